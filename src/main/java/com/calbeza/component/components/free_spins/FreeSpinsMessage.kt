/*
 * Wraps an optional payload as a UI event that hands its UiEvent behaviour to a UIEventMessageImpl
 * delegate and can be passed through Android Parcels. The typed getters cast the delegated
 * dataObject and return null when the payload has another type. Parcel reads in ParcelCreator must
 * follow the same order as writeToParcel: type name, data, delegate.
 */
package com.calbeza.component.components.free_spins

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class FreeSpinsMessage<out T : Any?> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
        messageType,
        data
    )
) : UiEvent by delegate, Parcelable {
    val freeSpinsContent: FreeSpinsResponse?
        get() = dataObject as? FreeSpinsResponse

    val freeSpinsEligibility: FreeSpinsEligibility?
        get() = dataObject as? FreeSpinsEligibility

    val freeSpinsClaim: FreeSpinsClaimResponse?
        get() = dataObject as? FreeSpinsClaimResponse

    val newPlayerOfferContent: FreeSpinsBannerContent?
        get() = (dataObject as? FreeSpinsResponse)?.newPlayerOfferBannerResponse

    init {
        // Runs after all constructor properties are set, so the delegate receives a fully built
        // message.
        delegate.createMessage(this)
    }

    companion object MessageFactory {
        /**
         * Allows FreeSpinsMessage(type, data) call syntax despite the private constructor, always
         * creating a new delegate.
         */
        operator fun <T : Any?> invoke(messageType: UIEventMessageType, dataObject: T? = null): FreeSpinsMessage<T> {
            return FreeSpinsMessage(messageType, dataObject)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FreeSpinsMessage<*>> = ParcelCreator()
    }

    override fun describeContents(): Int = 0

    class ParcelCreator : Parcelable.Creator<FreeSpinsMessage<*>> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcelIn: Parcel): FreeSpinsMessage<*> {
            // Throws if the stored name is null or no longer matches an enum constant.
            val type = parcelIn.readString()!!.let { UIEventMessageType.valueOf(it) }
            val data = parcelIn.readValue(FreeSpinsMessage::class.java.classLoader)
            // Reuses the parcelled delegate rather than building a new one.
            val delegate = parcelIn.readParcelable<Parcelable>(FreeSpinsMessage::class.java.classLoader) as UIEventMessageImpl<Any?>
            return FreeSpinsMessage(type, data, delegate)
        }

        override fun newArray(size: Int): Array<FreeSpinsMessage<*>?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }
}
