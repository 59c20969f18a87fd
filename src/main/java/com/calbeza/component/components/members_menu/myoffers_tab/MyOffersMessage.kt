/*
 * Carries a message type and optional payload as a parcelable UI event, forwarding UiEvent members
 * to a UIEventMessageImpl built from the same values. New messages come from the companion invoke.
 * Unparcelled ones come from ParcelCreator, which reads the type name, data and delegate back in
 * write order and reuses the restored delegate.
 */
package com.calbeza.component.components.members_menu.myoffers_tab

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class MyOffersMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    /**
     * The enum is stored by name, so renaming a constant breaks reading messages that were
     * parcelled earlier.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    /**
     * Returns 0 because none of the written fields are file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        /**
         * Lets callers write MyOffersMessage(type, data) despite the private constructor; data
         * defaults to null.
         */
        operator fun <T> invoke(
            messageType: UIEventMessageType,
            data: T? = null
        ) : MyOffersMessage<T> {
            return MyOffersMessage(messageType, data)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<MyOffersMessage<*>> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<MyOffersMessage<*>> {
        override fun createFromParcel(parcel: Parcel): MyOffersMessage<*> {
            val uiEventMessageType = UIEventMessageType.valueOf(parcel.readString())
            val data = parcel.readValue(MyOffersMessage::class.java.classLoader)
            // The original T is erased, so the rebuilt message is MyOffersMessage<Any?> wrapping
            // whatever readValue returned.
            val uiEventMessageImpl = parcel.readParcelable(MyOffersMessage::class.java.classLoader) as UIEventMessageImpl<Any?>
            return MyOffersMessage<Any?>(uiEventMessageType, data, uiEventMessageImpl)
        }

        override fun newArray(size: Int): Array<MyOffersMessage<*>?> = arrayOfNulls(size)
    }

}
