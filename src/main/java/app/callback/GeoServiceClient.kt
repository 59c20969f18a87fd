/*
 * Reports the device's location to a geo-boundary service and relays the outcome to a
 * GeoServicesDelegate on the main thread. The init block derives a per-install id, checks it
 * against a copy kept in a private file, publishes the result in the shared UQID, then starts a
 * GeoLocationTracker that calls back into this class as its GeoServicesListener. submitLocation
 * fills the shared Payload.Instance with location, id and device checks before calling
 * encryptPayload. sendPayload posts a payload string over HTTPS and maps the reply to one delegate
 * callback. dispose stops the tracker's updates and its handler thread.
 */
package app.callback

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.location.GeoLocationTracker
import app.location.GeoServicesListener
import app.location.GeoServicesSession
import app.location.LocationData
import com.calbeza.geoservicesmodule.Payload
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

class GeoServiceClient(
    private val domain: URL,
    private val delegate: GeoServicesDelegate,
    private val tnt: String? = null,
    private val context: Context
) : GeoServicesSession, GeoServicesListener {

    private var locationHelper: GeoLocationTracker? = null

    init {
        System.loadLibrary("geoservices365")
        val key = "uqid2"
        val signature = "com.calbeza.gen6.util.UserPreferences"
        val prefs = context.getSharedPreferences(signature, Context.MODE_PRIVATE)
        // The id is kept in private shared preferences, so it is derived only on the first run, or
        // again after the app's data is cleared.
        var uqid = prefs.getString(key, null)

        if (uqid == null) {
            // The first 32 characters are grouped 8-4-4-4-12, so 32 hex digits become a
            // UUID-shaped string. Input shorter than 32 characters has no regex match and is
            // stored unchanged.
            uqid = (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "").take(32).let {
                "(.{8})(.{4})(.{4})(.{4})(.{12})".toRegex().replace(it, "$1-$2-$3-$4-$5")
            }
            prefs.edit().putString(key, uqid).apply()
        }

        // checks file
        val filename = "a.txt"
        // Lines are joined in reverse order with no separators, so a one-line file reads back as
        // exactly what was written below; a missing file counts as empty.
        var oldValue = try{
            context.openFileInput(filename)
                .bufferedReader()
                .useLines { lines ->
                lines.fold("") { file, new -> "$new$file" }
            }
        }
        catch (e: FileNotFoundException){
            ""
        }

        // writes the id when the file is missing or empty
        if (oldValue.isEmpty()) {
            // The file is written only when missing or empty, so later runs compare the stored
            // value against the preferences copy.
            context.openFileOutput(filename, Context.MODE_PRIVATE).use {
                it.write(uqid.toByteArray(Charsets.UTF_8))
            }
            oldValue = uqid
        }

        // A mismatch between the file and the preferences id replaces the id with a fixed constant
        // rather than either stored value.
        UQID = if (oldValue == uqid) uqid else "00000000-0000-0000-0000-000000000000"
        // The delegate hears geoServicesStarting before the tracker is built, since the tracker
        // may call back into this client as soon as it exists.
        delegate.geoServicesStarting()
        locationHelper = GeoLocationTracker(this, context)
    }

    companion object{
        /**
         * Shared by every instance and assigned only in init, so reading it before any client is
         * constructed throws UninitializedPropertyAccessException.
         */
        lateinit var UQID: String
    }

    override fun postStatusCheck() {
        val mainHandler = Handler(Looper.getMainLooper())
        // Delegate callbacks are posted to the main looper, so they run on the UI thread whatever
        // thread calls this.
        val runnable = Runnable { delegate.geoServicesUnavailable() }
        mainHandler.post(runnable)
    }

    override fun dispose() {
        delegate.geoServicesStopping()
        // Stops location updates and ends the tracker's thread. Clearing the reference makes a
        // repeated dispose skip this block, though geoServicesStopping still fires each time.
        locationHelper?.apply {
            fusedClient.removeLocationUpdates(locationCallback)
            handlerThread.quitSafely()
        }
        locationHelper = null
    }

    @Throws(IOException::class)
    override fun sendPayload(payload: String) {
        // Only the host of domain is kept; its scheme, port and path are replaced by a fixed HTTPS
        // path.
        val conn = (URL("https://${domain.host}/geostoreapi/update").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            val pm = context.packageManager
            val appName = pm.getApplicationLabel(context.applicationInfo).toString()

            val versionName = try {
                pm.getPackageInfo(context.packageName, 0).versionName
            }
            catch (e: PackageManager.NameNotFoundException){
                "Unknown"
            }
            setRequestProperty(
                "User-Agent",
                "Mozilla (Linux; Android ${Build.VERSION.RELEASE} ${Build.MODEL}) examplebook ${appName}/${versionName}"
            )
        }
        val osw = OutputStreamWriter(conn.outputStream)
        osw.write(payload)
        osw.flush()
        // A non-200 status reports unavailable. Network errors escape as IOException to the
        // caller, and no callback is posted for them.
        when (conn.responseCode){
            200 -> BufferedReader(InputStreamReader(conn.inputStream)).use {
                val response = StringBuffer()

                var inputLine = it.readLine()
                while (inputLine != null) {
                    response.append(inputLine)
                    inputLine = it.readLine()
                }
                when {
                    response.isEmpty()          -> Handler(Looper.getMainLooper()).post { delegate.geoServicesNoUpdate() }
                    // Only the first character of the concatenated body is checked: a body of "2"
                    // or "21" means within the boundary, and any other non-empty body means
                    // outside it.
                    response[0].toString() == "2" -> Handler(Looper.getMainLooper()).post { delegate.geoServicesWithinBoundary() }
                    else                        -> Handler(Looper.getMainLooper()).post { delegate.geoServicesOutsideBoundary() }
                }
            }
            else -> Handler(Looper.getMainLooper()).post{ delegate.geoServicesUnavailable() }
        }
    }

    override fun submitLocation(locationData: LocationData?) {
        val mainHandler = Handler(Looper.getMainLooper())
        val dev = Build.TYPE

        // The fallback is 1 on "eng" builds, so a missing setting counts as enabled there.
        // Tampering is reported, but the submission still continues.
        val devProgress = Settings.Secure.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, if(dev == "eng") 1 else 0)
        if(devProgress != 0){
            mainHandler.post { delegate.geoServicesDeviceTampered() }
        }

        // A null location reports unavailable and returns before the shared payload is touched.
        locationData ?: run {
            mainHandler.post { delegate.geoServicesUnavailable() }
            return
        }

        // Payload.Instance is one shared object; this client is set as its delegate and every
        // field is overwritten before encryption.
        Payload.Instance.run {
            delegate = this@GeoServiceClient
            latitude = locationData.latitude.toString()
            longitude = locationData.longitude.toString()
            altitude = locationData.altitude.toString()
            country = locationData.countryCode
            state = locationData.stateCode
            speed = locationData.speed.toString()
            this.uqid = UQID
            locationSource = locationData.locationSource.payloadValue()
            // The simulator flag below groups its && terms before ||, so the leading six checks,
            // the board-and-manufacturer pair and the brand-and-device pair each act as a single
            // alternative.
            this.jailbreak = Settings.Secure.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, if(dev == "eng") 1 else 0) != 0
            // emulator build heuristics
            this.simulator = Build.FINGERPRINT.startsWith("google/sdk_gphone_")
                    && Build.FINGERPRINT.endsWith(":user/release-keys")
                    && Build.MANUFACTURER == "Google" && Build.PRODUCT.startsWith("sdk_gphone_")
                    && Build.BRAND == "google"
                    && Build.MODEL.startsWith("sdk_gphone_")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.FINGERPRINT.contains("generic")
                    || Build.BOARD == "QC_Reference_Phone" && !Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.HOST.startsWith("Build")
                    || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    || "google_sdk" == Build.PRODUCT
            // A null tnt is sent as "0".
            this.tnt = this@GeoServiceClient.tnt ?: "0"
            platform = context.packageManager.let {
                it.getApplicationLabel(context.applicationInfo).toString()
            }
            // Runs last, after every field above is set.
            encryptPayload(context)
        }

    }
}
