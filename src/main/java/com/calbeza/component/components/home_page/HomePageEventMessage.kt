/*
 * Defines a generic home-page UI event that carries a message type and an optional payload, and
 * forwards every UiEvent member to a UIEventMessageImpl delegate. Instances come either from the
 * companion invoke or from the parcel creator. Parceling writes the type name, the payload and
 * then the delegate, and the creator reads them back in that same order.
 */
package com.calbeza.component.components.home_page

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class HomePageEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType)
) : UiEvent by delegate, Parcelable {

    /**
     * Runs on every construction, including restores in createFromParcel, so the delegate is
     * handed each new instance.
     */
    init {
        @Suppress("LeakingThis")
        delegate.createMessage(this)
    }

    /**
     * The write order must match the read order in createFromParcel: enum name, then payload, then
     * delegate.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Because the constructor is private, this gives the call syntax
         * HomePageEventMessage(type), with null data and a new delegate built from the type.
         */
        operator fun invoke(
            messageType: UIEventMessageType
        ) = HomePageEventMessage<Any>(
            messageType = messageType
        )

        @JvmField val CREATOR: Parcelable.Creator<HomePageEventMessage<*>>
                = HomePageEventMessageCreator()
    }

    class HomePageEventMessageCreator : Parcelable.Creator<HomePageEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): HomePageEventMessage<*> {
            return HomePageEventMessage<Any?>(
                UIEventMessageType.valueOf(parcel.readString()),
                parcel.readValue(HomePageEventMessage::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Any?>>(HomePageEventMessage::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<HomePageEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }
}
