/*
 * Carries any UIEventMessageType with optional data as a parcelable UiEvent, forwarding the
 * UiEvent members to a UIEventMessageImpl built from the same pair. The private constructor leaves
 * the companion invoke and CREATOR as the only ways to get an instance. The init block passes each
 * new or restored instance to its delegate.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class GenericUiEvent<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
        _uiEventType = messageType,
        _dataObject = data
    )
) : UiEvent by delegate,
    Parcelable {

    init {
        delegate.createMessage(this)
    }

    /**
     * Parcel order is type name, data, then delegate, matching createFromParcel. Data that
     * Parcel.writeValue cannot handle makes this throw.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(messageType.name)
        writeValue(data)
        writeParcelable(delegate, flags)
    }

    override fun describeContents() = 0

    class ParcelCreator : Parcelable.Creator<GenericUiEvent<*>> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            // Data comes back typed as Any?, whatever type argument the event was first built
            // with.
            GenericUiEvent<Any?>(
                messageType = UIEventMessageType.valueOf(readString()!!),
                data = readValue(GenericUiEvent::class.java.classLoader),
                delegate = readParcelable(GenericUiEvent::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<GenericUiEvent<*>?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GenericUiEvent<*>> = ParcelCreator()

        operator fun <T> invoke(
            messageType: UIEventMessageType,
            data: T? = null
        ) = GenericUiEvent(
            messageType = messageType,
            data = data
        )
    }

}
