package app.check

import kotlinx.serialization.Serializable

/**
 * Version fields are nullable but have no defaults, so decoding needs their keys present, even as
 * null.
 */
@Serializable
data class SystemInfo(
    val platform: String,
    val mobileVersion: String?,
    val jsVersion: String?,
    val sdkVersion: String?
)
