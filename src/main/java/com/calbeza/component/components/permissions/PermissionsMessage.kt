/*
 * Wraps a UI event of a given UIEventMessageType with optional data, delegating the UiEvent
 * behaviour to a UIEventMessageImpl and passing itself to the delegate's createMessage when
 * constructed. The companion's invoke builds Bundle-backed messages. The accessors read a
 * permissions array, request code and ResultReceiver out of that Bundle under the companion's
 * keys. Parceling writes the type name, the data and the delegate, and PermissionsMessageCreator
 * reads them back in that same order to rebuild the message.
 */
package com.calbeza.component.components.permissions

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class PermissionsMessage<T> private constructor(val messageType: UIEventMessageType,
                                                val data: T? = null,
                                                private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data))
    : Parcelable, UiEvent by delegate {

    companion object {
        const val PERMISSIONS_REQUEST_ARRAY_KEY = "permissionsArray"
        const val PERMISSIONS_GRANT_RESULTS_KEY = "grantResultsArray"
        const val PERMISSIONS_REQUEST_CODE_KEY = "requestCode"
        const val PERMISSIONS_PENDING_INTENT = "locationSettingsResult"
        const val PERMISSIONS_RESULT_RECEIVER_KEY = "resultReceiver"

        val TAG = PermissionsMessage::class.java.canonicalName

        /**
         * Lets callers write PermissionsMessage(type, bundle) despite the private constructor, so
         * every message built this way carries a Bundle.
         */
        operator fun invoke(messageType: UIEventMessageType, data: Bundle) : PermissionsMessage<Bundle> {
            return PermissionsMessage<Bundle>(messageType, data)
        }

        @JvmField val CREATOR: Parcelable.Creator<PermissionsMessage<*>> = PermissionsMessageCreator()
    }

    init {
        delegate.createMessage(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel fields are read back sequentially, so this write order must match the reads in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(messageType.name)
            writeValue(data)
            writeParcelable(delegate, flags)
        }
    }

    override fun getDataObject(): T? {
        return delegate.getDataObject()
    }

    fun getPermissionsArray(): Array<out String> {
        return (this.getDataObject() as? Bundle)?.getStringArray(PERMISSIONS_REQUEST_ARRAY_KEY) ?: arrayOf()
    }

    fun getRequestCode() : Int {
        // Bundle.getInt returns 0 for a missing key, so the fallback 1 applies only when the data
        // is null or not a Bundle.
        return (this.getDataObject() as? Bundle)?.getInt(PERMISSIONS_REQUEST_CODE_KEY) ?: 1
    }

    fun getResultReceiver(): ResultReceiver? {
        return (this.getDataObject() as? Bundle)?.getParcelable(PERMISSIONS_RESULT_RECEIVER_KEY)
    }

    class PermissionsMessageCreator : Parcelable.Creator<PermissionsMessage<*>> {
        override fun createFromParcel(parcel: Parcel): PermissionsMessage<*> {
            // Throws if no type name was written, and valueOf also throws for a name that no
            // UIEventMessageType constant has.
            val messageType = UIEventMessageType.valueOf(parcel.readString()!!)
            val data = parcel.readValue(PermissionsMessage::class.java.classLoader)
            val delegate = parcel.readParcelable<UIEventMessageImpl<*>>(PermissionsMessage::class.java.classLoader)

            @Suppress("UNCHECKED_CAST")
            return PermissionsMessage<Any?>(messageType, data, delegate as UIEventMessageImpl<Any?>)
        }

        override fun newArray(size: Int): Array<PermissionsMessage<*>?> {
            return arrayOfNulls(size)
        }
    }
}
