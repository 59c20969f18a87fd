package app.check

import kotlinx.serialization.Serializable

/**
 * A ping sends only the client info.
 */
@Serializable
data class PingRequest(
    val clientInfo: ClientInfo
)
