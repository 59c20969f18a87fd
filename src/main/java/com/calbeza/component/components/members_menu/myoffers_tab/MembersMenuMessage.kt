/*
 * Wraps a typed payload as a UI event message that can be passed through a Parcel. UiEvent calls
 * are forwarded to a UIEventMessageImpl delegate, which is built from the same type and data
 * unless one is supplied. Callers build instances through the companion invoke. ParcelCreator
 * rebuilds them by reading back the type name, the data and the delegate in the order
 * writeToParcel wrote them.
 */
package com.calbeza.component.components.members_menu.myoffers_tab

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * The constructor is private, so outside code must go through invoke; only ParcelCreator passes
 * the third argument, to reuse an unparcelled delegate.
 */
class MembersMenuMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        // Runs for both new and unparcelled instances, so a restored delegate is also handed its
        // new wrapper.
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        // writeValue handles only types Parcel supports, so a payload of any other type makes this
        // call throw.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents() = 0

    companion object {
        operator fun <T> invoke(
            messageType: UIEventMessageType,
            data: T? = null
        ) : MembersMenuMessage<T> {
            return MembersMenuMessage(messageType, data)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<MembersMenuMessage<*>> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<MembersMenuMessage<*>> {
        override fun createFromParcel(parcel: Parcel): MembersMenuMessage<*> {
            // valueOf throws if the stored name matches no UIEventMessageType constant.
            val uiEventMessageType = UIEventMessageType.valueOf(parcel.readString())
            val data = parcel.readValue(MembersMenuMessage::class.java.classLoader)
            val uiEventMessageImpl = parcel.readParcelable(MembersMenuMessage::class.java.classLoader) as UIEventMessageImpl<Any?>
            return MembersMenuMessage<Any?>(uiEventMessageType, data, uiEventMessageImpl)
        }

        override fun newArray(size: Int): Array<MembersMenuMessage<*>?> = arrayOfNulls(size)
    }
}
