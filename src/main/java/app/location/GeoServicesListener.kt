package app.location

import java.io.IOException

/**
 * Receives the encrypted location payload from the native encryption (Payload.Complete) and sends
 * it to the geo store.
 */
interface GeoServicesListener {
    @Throws(IOException::class)
    fun sendPayload(payload: String)
}
