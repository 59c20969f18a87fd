/*
 * Wraps a message type and an optional payload as a Parcelable UiEvent, and adds accessors that
 * read a request code, a PendingIntent and a ResultReceiver out of a Bundle payload. UiEvent
 * members are delegated to a UIEventMessageImpl that is given this instance in init. The parcel
 * holds the type name, payload and delegate in that order, matching what CREATOR reads back.
 */
package com.calbeza.orchestrator.uiEvents

import android.app.PendingIntent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class ResultUIEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate,
    Parcelable {
    init {
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    /**
     * The hard cast throws when dataObject is not a Bundle, and for a Bundle without the key
     * getInt returns 0.
     */
    fun getRequestCode(): Int = (dataObject as Bundle).getInt("requestCode")
    /**
     * The safe cast makes this return null rather than throw when dataObject is not a Bundle or
     * has no entry under the key.
     */
    fun getResolutionPendingIntent(): PendingIntent? =  (dataObject as? Bundle)?.getParcelable("locationSettingsResult")
    fun getResultReceiver(): ResultReceiver? =  (dataObject as? Bundle)?.getParcelable("resultReceiver")

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultUIEventMessage<*>> =
            object : Parcelable.Creator<ResultUIEventMessage<*>> {
                override fun createFromParcel(parcel: Parcel): ResultUIEventMessage<*> {
                    val theMessageType =
                        UIEventMessageType.valueOf(parcel.readString()!!)
                    // readValue is given the class loader so that Parcelable payloads such as a
                    // Bundle can be re-created.
                    val dataObject =
                        parcel.readValue(ResultUIEventMessage::class.java.classLoader)
                    val delegate = parcel.readParcelable<UIEventMessageImpl<*>>(
                        ResultUIEventMessage::class.java.classLoader
                    )!!
                    return ResultUIEventMessage(
                        theMessageType,
                        dataObject,
                        delegate as UIEventMessageImpl<Any?>
                    )
                }

                override fun newArray(size: Int): Array<ResultUIEventMessage<*>?> {
                    return arrayOfNulls(size)
                }
            }

        operator fun <T> invoke(
            messageType: UIEventMessageType,
            data: T? = null
        ): ResultUIEventMessage<T> {
            return ResultUIEventMessage(messageType, data)
        }
    }
}
