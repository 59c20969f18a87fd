package app.location

/**
 * A running geo services session: the tracker submits each location to it and reports when
 * location services go away; dispose ends it.
 */
interface GeoServicesSession {
    fun submitLocation(locationData: LocationData?)
    fun postStatusCheck()
    fun dispose()
}
