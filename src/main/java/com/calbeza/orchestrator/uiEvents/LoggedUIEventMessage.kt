/*
 * Packages a message type and an optional payload as a Parcelable UiEvent whose interface members
 * are delegated to a UIEventMessageImpl, and also exposes a class-name TAG constant. Construction,
 * whether from the invoke factory or from a parcel, ends by passing the new instance to the
 * delegate's createMessage. The parcel layout is the type name, then the payload via writeValue,
 * then the delegate, and reading must follow that sequence.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class LoggedUIEventMessage<T> private constructor(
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

    override fun describeContents() = 0

    companion object {
        /**
         * Falls back to an empty string because canonicalName is nullable in the Java API.
         */
        val TAG = LoggedUIEventMessage::class.java.canonicalName ?: ""

        @JvmField
        val CREATOR: Parcelable.Creator<LoggedUIEventMessage<*>> =
            object : Parcelable.Creator<LoggedUIEventMessage<*>> {
                override fun createFromParcel(parcel: Parcel): LoggedUIEventMessage<*> {
                    val theMessageType =
                        UIEventMessageType.valueOf(parcel.readString()!!)
                    val dataObject =
                        parcel.readValue(LoggedUIEventMessage::class.java.classLoader)
                    // The !! turns a null delegate in the parcel into a NullPointerException
                    // instead of building a message without one.
                    val delegate = parcel.readParcelable<UIEventMessageImpl<*>>(
                        LoggedUIEventMessage::class.java.classLoader
                    )!!
                    return LoggedUIEventMessage(
                        theMessageType,
                        dataObject,
                        delegate as UIEventMessageImpl<Any?>
                    )
                }

                // For example, newArray(4) returns an array of four nulls for the framework to
                // fill.
                override fun newArray(size: Int): Array<LoggedUIEventMessage<*>?> {
                    return arrayOfNulls(size)
                }
            }

        operator fun <T> invoke(
            messageType: UIEventMessageType,
            data: T? = null
        ): LoggedUIEventMessage<T> {
            return LoggedUIEventMessage(messageType, data)
        }
    }
}
