/*
 * Carries one event for an offer dialog's UI together with an optional payload of any type, and
 * can pass through a Parcel.
 */
package com.calbeza.component.components.offers

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class OfferDialogUiUpdate<T>(@JvmField var event: Event? = null, @JvmField var data: T? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // A flag of 0 marks a null event; otherwise the event follows by name, for
            // Event.valueOf to restore.
            if (event == null) writeInt(0) else {
                writeInt(1)
                writeString(event?.name)
            }
            // Parcel.writeValue accepts only the types Parcel knows how to write and throws for
            // any other.
            writeValue(data)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun get(): Event? {
        return event
    }

    enum class Event {
        CLOSE,
        SET_PROGRESS_BAR_VISIBLE,
        SET_CLAIMED_LOADING_STATE,
        ON_OFFER_WITH_MULTIPLE_GAMES_CLAIMED
    }

    companion object CREATOR : Parcelable.Creator<OfferDialogUiUpdate<*>> {
        override fun createFromParcel(parcel: Parcel): OfferDialogUiUpdate<*> {
            // The parcel does not keep the type argument, so the result is built as
            // OfferDialogUiUpdate<Any> and callers must cast data.
            return OfferDialogUiUpdate<Any>(
                if (parcel.readInt() == 0) null else Event.valueOf(parcel.readString()!!),
                parcel.readValue((OfferDialogUiUpdate::class.java).classLoader)
            )
        }

        override fun newArray(size: Int): Array<OfferDialogUiUpdate<*>?> {
            return arrayOfNulls(size)
        }
    }
}
