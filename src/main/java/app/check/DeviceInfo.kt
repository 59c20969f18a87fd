/*
 * Gives a device's brand, model and OS version; apiLevel may be null.
 */
package app.check

import kotlinx.serialization.Serializable

@Serializable
data class DeviceInfo(
    val brand: String,
    val model: String,
    val osVersion: String,
    val apiLevel: Int?
)
