/*
 * Wraps a ClientInfo as the whole body of a request.
 */
package app.check

import kotlinx.serialization.Serializable

@Serializable
data class CommonRequest(
    val clientInfo: ClientInfo,
)
