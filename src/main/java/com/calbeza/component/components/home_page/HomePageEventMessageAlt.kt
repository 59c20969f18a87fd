/*
 * Defines a home-page UI event that holds a message type and an optional payload, and forwards its
 * UiEvent members to a UIEventMessageImpl delegate. Unless a delegate is passed in, that delegate
 * is created from the type. The companion invoke builds instances with null data, while the parcel
 * creator rebuilds the type, payload and delegate from a parcel.
 */
package com.calbeza.component.components.home_page

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class HomePageEventMessageAlt<T> private constructor(val messageType: UIEventMessageType,
                                                     val data: T? = null,
                                                     private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType))
                                                     : UiEvent by delegate, Parcelable {

    /**
     * Runs for every construction, including restores in createFromParcel, so the delegate
     * receives each instance.
     */
    init {
        delegate.createMessage(this)
    }

    /**
     * Fields are written as enum name, payload, then delegate, and createFromParcel must read them
     * in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * With the constructor private, this is the only way to build an instance outside
         * parceling; data stays null and a new delegate is made from messageType.
         */
        operator fun invoke(messageType: UIEventMessageType): HomePageEventMessageAlt<Any> {
            return HomePageEventMessageAlt(
                messageType = messageType
            )
        }

        @JvmField val CREATOR: Parcelable.Creator<HomePageEventMessageAlt<*>>
                = HomePageEventMessageAltCreator()
    }

    class HomePageEventMessageAltCreator : Parcelable.Creator<HomePageEventMessageAlt<*>> {
        override fun createFromParcel(parcel: Parcel): HomePageEventMessageAlt<*> {
            // UIEventMessageType.valueOf throws IllegalArgumentException when the stored name
            // matches no enum constant.
            return HomePageEventMessageAlt<Any?>(
                UIEventMessageType.valueOf(parcel.readString()),
                parcel.readValue(HomePageEventMessageAlt::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Any?>>(HomePageEventMessageAlt::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<HomePageEventMessageAlt<*>?> {
            return arrayOfNulls(size)
        }
    }
}
