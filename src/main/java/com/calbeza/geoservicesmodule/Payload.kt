/*
 * Exposes location and device fields on one shared instance, next to a native encrypt entry point
 * that takes a Context. The property accessors read and write the underscore fields, so both names
 * share the same storage. The native side reports back through Complete, which hands the encrypted
 * string to the delegate's sendPayload. The delegate must be set on Instance before Complete
 * arrives, or the result is dropped.
 */
package com.calbeza.geoservicesmodule

import android.content.Context
import androidx.annotation.Keep
import app.location.GeoServicesListener
import java.io.IOException

@Keep
class Payload {

    /**
     * These public backing fields are the real storage, so writing _latitude or latitude changes
     * the same value.
     */
    var _latitude: String? = null
    var _longitude: String? = null
    var _altitude: String? = null

    var _country: String? = null
    var _state: String? = null

    var _speed: String? = null
    var _uqid: String? = null

    // Data around how this location data was harvested
    var _locationSource: String? = null

    /**
     * Declared nullable but starts as false, not null.
     */
    var _jailbreak: Boolean? = false
    var _simulator: Boolean? = false
    /**
     * Non-null, and starts as "0" rather than empty.
     */
    var _tnt: String = "0"

    var _platform: String? = null

    // Callback for native code
    var delegate: GeoServicesListener? = null

    var latitude: String?
        set(value) { _latitude = value }
        get() = _latitude

    var longitude: String?
        set(value) { _longitude = value }
        get() = _longitude

    var altitude: String?
        set(value) { _altitude = value }
        get() = _altitude
    var country: String?
        set(value) { _country = value }
        get() = _country

    var state: String?
        set(value) { _state = value }
        get() = _state

    var speed: String?
        set(value) { _speed = value }
        get() = _speed

    var uqid: String?
        set(value) { _uqid = value }
        get() = _uqid

    var locationSource: String?
        set(value) { _locationSource = value }
        get() = _locationSource

    var jailbreak: Boolean?
        set(value) { _jailbreak = value }
        get() = _jailbreak

    var simulator: Boolean?
        set(value) { _simulator = value }
        get() = _simulator

    var tnt: String
        set(value) { _tnt = value }
        get() = _tnt

    var platform: String?
        set(value) { _platform = value }
        get() = _platform

    @Keep private external fun encrypt(context: Context)

    /**
     * An internal wrapper, so code elsewhere in the module can trigger the private native call.
     */
    internal fun encryptPayload(context: Context) = encrypt(context)

    companion object {
        // @JvmField exposes this as a static field. It is a var, so assigning a new Payload
        // changes what getInstance and Complete use.
        @JvmField @Keep var Instance: Payload = Payload()
        @JvmStatic fun getInstance() = Instance

        fun noOp () {
        }

        // Callback from native code
        @JvmStatic @Keep @Throws(IOException::class) fun Complete (encrypted: String) {
            // Looks up Instance at call time. If delegate is null, the safe call does nothing and
            // the string is lost. @Throws declares IOException for Java callers.
            Payload.getInstance().delegate?.sendPayload(encrypted)
        }
    }
}
