package app.callback

/**
 * Told how the geo services session is doing: starting and stopping, the boundary answers of the
 * geo store, and when the service is unavailable or the device looks tampered with.
 */
interface GeoServicesDelegate {
    fun geoServicesStarting()
    fun geoServicesStopping()
    fun geoServicesWithinBoundary()
    fun geoServicesOutsideBoundary()
    fun geoServicesUnavailable()
    fun geoServicesDeviceTampered()
    fun geoServicesNoUpdate()
}
