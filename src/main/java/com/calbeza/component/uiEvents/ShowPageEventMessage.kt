/*
 * Wraps a message type and an optional payload as a Parcelable UiEvent, and forwards all UiEvent
 * members to a UIEventMessageImpl delegate. The public invoke turns loose arguments into a Bundle
 * payload, and the creator rebuilds instances from a parcel. Every construction, including one
 * from a parcel, passes the new instance to its delegate's createMessage.
 */
package com.calbeza.component.uiEvents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent

class ShowPageEventMessage<T> private constructor(val messageType: UIEventMessageType,
                                                  val data: T? = null,
                                                  private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data))
    : Parcelable, UiEvent by delegate {

    init {
        delegate.createMessage(this)
    }

    companion object {

        operator fun invoke(messageType: UIEventMessageType, vararg arguments: Any?): ShowPageEventMessage<Bundle> {
            // The varargs are spread again so the resolver receives each argument separately
            // rather than as one array.
            val argument  = UIEventBundleResolver.getShowPageArguments(messageType, *arguments)
            return ShowPageEventMessage(messageType, argument)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ShowPageEventMessage<*>> = ShowPageEventMessageCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * The field order here (type name, payload, delegate) must match the reads in
     * createFromParcel, because a Parcel carries no field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(messageType.name)
            writeValue(data)
            writeParcelable(delegate, flags)
        }
    }

    class ShowPageEventMessageCreator : Parcelable.Creator<ShowPageEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): ShowPageEventMessage<*> {
            // Throws NullPointerException if no string was written, and IllegalArgumentException
            // if the name is not a UIEventMessageType constant.
            val messageType = UIEventMessageType.valueOf(parcel.readString()!!)
            val data: Any? = parcel.readValue(ShowPageEventMessage::class.java.classLoader)
            val delegate =
                parcel.readParcelable<UIEventMessageImpl<Any?>>(ShowPageEventMessage::class.java.classLoader)!!
            return ShowPageEventMessage(messageType, data, delegate)
        }

        override fun newArray(size: Int): Array<ShowPageEventMessage<*>?> = arrayOfNulls(size)
    }
}
