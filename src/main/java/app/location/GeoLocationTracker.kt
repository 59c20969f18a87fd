/*
 * Receives fused location updates on its own HandlerThread and turns each fix into LocationData
 * for the delegate. Registration starts at construction and only happens when coarse or fine
 * permission is granted. Each fix goes through onLocationChanged, which drops stale fixes and
 * submits mock ones as null. Other fixes are reverse-geocoded, and the first address supplies the
 * country code and admin area. Otherwise the country comes from a ray-casting search of the
 * bundled border GeoJSON, with the state set to "Error". When the provider is disabled, updates
 * are removed and the delegate is asked for a status check; when it is enabled, registration runs
 * again.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.os.HandlerThread
import app.positioning.PositionSource
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Date

/*
 * Collects location updates in the background and passes them to the delegate.
 */

class GeoLocationTracker constructor(val delegate : GeoServicesSession, val context: Context) :
    LocationListener {

    companion object {

        /**
         * Scans features in file order and returns the ADMIN property of the first polygon that
         * contains the point. A MultiPolygon is tested one polygon at a time, and "Error" comes
         * back when nothing matches.
         */
        fun findCountry(lat: Double, long: Double): String {

            // The country borders Json is parsed on every call
            val gson = Gson()

            val features = gson.fromJson(CountryBorders.geoJson, JsonObject::class.java).getAsJsonArray("features")

            for (feature in features) {

                val geometry = feature.asJsonObject.getAsJsonObject("geometry")
                val coordinates = geometry.getAsJsonArray("coordinates")
                val countryName = feature.asJsonObject.getAsJsonObject("properties").get("ADMIN").asString

                when (geometry.get("type").asString) {
                    "Polygon" -> {
                        if (isInsidePolygon(lat, long, coordinates)) {
                            return countryName
                        }
                    }
                    "MultiPolygon" -> {
                        for (polygon in coordinates) {
                            if (isInsidePolygon(lat, long, polygon.asJsonArray)) {
                                return countryName
                            }
                        }
                    }
                }
            }
            return "Error"
        }

        // Ray casting test against the polygon's outer ring
        fun isInsidePolygon(lat: Double, long: Double, polygonCoordinates: JsonArray): Boolean {
            var inside = false
            // j starts at the last vertex, so the first edge tested is the one that closes the
            // ring from the last point back to the first.
            var j = polygonCoordinates[0].asJsonArray.size() - 1
            for (i in 0 until polygonCoordinates[0].asJsonArray.size()) {
                // GeoJSON positions are stored as [longitude, latitude], so index 1 gives the
                // latitude (x) and index 0 the longitude (y).
                val xi = polygonCoordinates[0].asJsonArray[i].asJsonArray[1].asDouble
                val yi = polygonCoordinates[0].asJsonArray[i].asJsonArray[0].asDouble
                val xj = polygonCoordinates[0].asJsonArray[j].asJsonArray[1].asDouble
                val yj = polygonCoordinates[0].asJsonArray[j].asJsonArray[0].asDouble

                // An edge counts when it straddles the point's longitude and crosses it at a
                // latitude above the point. For a square with latitude and longitude 0..10 and the
                // point (5,5), only the edge at latitude 10 counts, so there is one crossing and
                // the point is inside.
                val intersect = yi > long != yj > long && lat < (xj - xi) * (long - yi) / (yj - yi) + xi
                if (intersect) inside = !inside
                j = i
            }
            return inside
        }
    }

    val fusedClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    /**
     * The thread is started here so that its looper exists when registerUpdates passes it;
     * location callbacks run on this thread.
     */
    val handlerThread = HandlerThread("geoServicesModule").apply { start() }

    val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.locations.forEach { location -> onLocationChanged(location) }
        }
    }

    /**
     * This runs after the property initializers above it, so fusedClient, the thread and the
     * callback already exist when updates are requested.
     */
    init {
        registerUpdates()
    }

    fun registerUpdates() {

        val perm1 = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        val perm2 = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)

        if (perm1 == PackageManager.PERMISSION_GRANTED || perm2 == PackageManager.PERMISSION_GRANTED) {

            // Requests high-accuracy fixes every 3 s, no faster than every 2 s, batched for at
            // most 5 s. The flush call that follows delivers any locations already batched.
            val locationRequest = LocationRequest.create()
                .setInterval(3000)
                .setFastestInterval(2000)
                .setMaxWaitTime(5000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

            fusedClient.requestLocationUpdates(locationRequest, locationCallback, handlerThread.looper)
            fusedClient.flushLocations()
        }
    }

    override fun onLocationChanged(location: Location) {

        // Ignore locations that are older than one minute.
        if (location.time < Date().time - 1 * 60 * 1000) return

        // Mock locations are reported as null, whatever the geocoder returns
        if (location.isFromMockProvider) {
            delegate.submitLocation(null)
            return
        }

        // Reverse-geocode the position to get the country and state
        var addresses: List<Address>?
        try {
            val gcd = Geocoder(context)
            // Any exception from the Geocoder leaves addresses null, which sends control to the
            // border-file fallback at the end.
            addresses = gcd.getFromLocation(location.latitude, location.longitude, 1)
        } catch (e: Exception) {
            addresses = null
        }

        // There are three outcomes. A non-empty list uses the geocoder result, while an empty list
        // or null both end up submitting findCountry's result with state "Error".
        if (addresses?.isNotEmpty() == true) {
            try {
                val placemark = addresses[0]

                // Get Source
                var locationSource = PositionSource.CellTower
                // Mock locations are also rejected before geocoding.
                if (location.isFromMockProvider) {
                    // Mock locations are reported as null
                    delegate.submitLocation(null)
                    return
                } else if (location.accuracy < 100) {
                    locationSource = PositionSource.GPS
                } else if (location.accuracy < 1414) {
                    locationSource = PositionSource.WiFi
                } else locationSource = PositionSource.CellTower

                // Location time is in milliseconds and is divided by 1000, so 5000 ms becomes
                // timestamp 5. If this throws, the empty catch lets control reach the fallback.
                delegate.submitLocation(LocationData(location.latitude, location.longitude, location.altitude, placemark.countryCode, placemark.adminArea, location.speed, locationSource, (location.time/1000).toUInt()))
                return
            }
            catch(e : Exception) {
            }
        } else if (addresses != null) {
            // No address found: look the country up in the bundled borders
            try {
                delegate.submitLocation(LocationData(
                    location.latitude,
                    location.longitude,
                    location.altitude,
                    findCountry(location.latitude, location.longitude),
                    "Error",
                    location.speed,
                    PositionSource.CellTower,
                    (location.time/1000).toUInt()
                ))
                return
            }
            catch(e : Exception) {
            }
        }

        // Fall back to the bundled country borders

        delegate.submitLocation(LocationData(
            location.latitude,
            location.longitude,
            location.altitude,
            findCountry(location.latitude, location.longitude),
            "Error",
            location.speed,
            PositionSource.CellTower,
            (location.time/1000).toUInt()
        ))
    }

    /**
     * Updates stop until onProviderEnabled registers them again, which repeats the permission
     * check.
     */
    override fun onProviderDisabled(provider: String) {
        fusedClient.removeLocationUpdates(locationCallback)
        delegate.postStatusCheck()
    }

    override fun onProviderEnabled(provider: String) {
        registerUpdates()
    }
}
