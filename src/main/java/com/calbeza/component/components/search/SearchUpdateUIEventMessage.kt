/*
 * Builds SEARCH_UPDATE UiEvents with an optional typed payload, forwarding UiEvent behaviour to a
 * UIEventMessageImpl delegate that receives this instance at construction. Parceling writes the
 * type name, payload and delegate, and the creator reads them back in that order; the rebuilt
 * message is typed Any, so the payload's static type is lost after a round trip.
 */
package com.calbeza.component.components.search

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class SearchUpdateUIEventMessage<T> private constructor(val messageType: UIEventMessageType, val data: T? = null, private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
): UiEvent by delegate, Parcelable {

    override fun describeContents() = 0

    init{
        delegate.createMessage(this)
    }

    companion object {

        /**
         * Fixes the type to SEARCH_UPDATE; the type argument is inferred from data, and calling
         * with no argument gives a null payload.
         */
        operator fun <T> invoke(data: T? = null): SearchUpdateUIEventMessage<T> {
            return SearchUpdateUIEventMessage(UIEventMessageType.SEARCH_UPDATE, data)
        }

        @JvmField val CREATOR: Parcelable.Creator<SearchUpdateUIEventMessage<*>> = SearchUpdateUIEventMessageCreator()
    }

    class SearchUpdateUIEventMessageCreator : Parcelable.Creator<SearchUpdateUIEventMessage<*>> {

        override fun createFromParcel(parcel: Parcel): SearchUpdateUIEventMessage<*> {

            return SearchUpdateUIEventMessage<Any>(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(SearchUpdateUIEventMessage::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Any>>(SearchUpdateUIEventMessage::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<SearchUpdateUIEventMessage<*>>(size)
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(messageType.name)
        parcel.writeValue(data)
        parcel.writeParcelable(delegate, flags)
    }

}
