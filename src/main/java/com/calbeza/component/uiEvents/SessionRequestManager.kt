/*
 * Carries a message type and optional payload as a UI event whose UiEvent behaviour is delegated
 * to a UIEventMessageImpl, and can be written to and rebuilt from a Parcel. The companion's single
 * factory takes a message type alone, so new instances start with no payload, while ParcelCreator
 * restores both type and payload from a parcel.
 */
package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent

class SessionRequestManager<T> private constructor(val messageType: UIEventMessageType,
                                                val data: T? = null,
                                                private val delegate: UIEventMessageImpl<T> =
                                                    UIEventMessageImpl(messageType, data),
) : UiEvent by delegate, Parcelable {

    init {
        // Also runs for instances rebuilt by ParcelCreator, which pass in the delegate read from
        // the parcel.
        delegate.createMessage(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType.name)
        parcel.writeValue(data)
        parcel.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        operator fun invoke(messageType: UIEventMessageType) : SessionRequestManager<*>
                = SessionRequestManager<Any?>(messageType)

        @JvmField
        val CREATOR: Parcelable.Creator<SessionRequestManager<*>> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<SessionRequestManager<*>> {
        override fun createFromParcel(parcel: Parcel): SessionRequestManager<*> {
            // Reads back in the order writeToParcel wrote: name, payload, then delegate.
            return SessionRequestManager(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(SessionRequestManager::class.java.classLoader),
                parcel.readParcelable(SessionRequestManager::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<SessionRequestManager<*>?> {
            return arrayOfNulls(size)
        }
    }
}
