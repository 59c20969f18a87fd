/*
 * Wraps a message type and an optional payload as a Parcelable UiEvent, forwarding every UiEvent
 * member to a UIEventMessageImpl built from the same type and payload. Both the factory and the
 * parcel creator go through the private constructor, whose init block passes the new wrapper to
 * the delegate's createMessage. Parceling writes the type name, then the payload, then the
 * delegate, and the creator reads them back in that same order.
 */
package com.calbeza.component.components.casino.prefs

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class UIEventMessageWrapper2<out T> private constructor(
    val messageType: UIEventMessageType,
    val data: T?,
    private val delegate: UIEventMessageImpl<T?>,
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    companion object {
        /**
         * Gives callers constructor-like syntax, such as UIEventMessageWrapper2(type), while the
         * delegate is always built here from the same type and payload.
         */
        operator fun <T> invoke(
            messageType: UIEventMessageType,
            payload: T? = null,
        ): UIEventMessageWrapper2<T> =
            UIEventMessageWrapper2(
                messageType,
                payload,
                UIEventMessageImpl(messageType, payload),
            )

        @JvmField
        val CREATOR: Parcelable.Creator<UIEventMessageWrapper2<*>> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<UIEventMessageWrapper2<*>> {
        /**
         * Throws if the stored name is missing, and valueOf throws IllegalArgumentException when
         * the name matches no UIEventMessageType constant.
         */
        override fun createFromParcel(parcel: Parcel): UIEventMessageWrapper2<Any?> =
            UIEventMessageWrapper2<Any?>(
                messageType = UIEventMessageType.valueOf(parcel.readString()!!),
                data = parcel.readValue(UIEventMessageWrapper2::class.java.classLoader),
                delegate = parcel.readParcelable(UIEventMessageWrapper2::class.java.classLoader)!!,
            )

        override fun newArray(size: Int): Array<UIEventMessageWrapper2<*>?> =
            arrayOfNulls(size)
    }

    /**
     * The cast fails at runtime when the delegate's data object is null or is not a GamesViewType.
     */
    @Suppress("UNCHECKED_CAST")
    fun getType(): GamesViewType = getDataObject() as GamesViewType

    override fun describeContents(): Int =
        0

    /**
     * The write order must match the read order in ParcelCreator.createFromParcel, or the fields
     * are read back from the wrong positions.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }
}
