/*
 * Builds a UiEvent with a caller-chosen type and no data, parcelable so it can pass through
 * Bundles or Intents. UiEvent behaviour is delegated to a UIEventMessageImpl that receives the
 * wrapper at construction. CREATOR reads back the type name, data and delegate in the order
 * writeToParcel wrote them.
 */
package com.calbeza.component.components.offers

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class OfferTypedMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writing the enum name, not its ordinal, means restoring fails in valueOf if the name no
        // longer exists.
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    companion object {

        // Message that carries only its type, without data
        operator fun invoke(messageType: UIEventMessageType) =
            OfferTypedMessage<Any>(messageType)

        @JvmField
        val CREATOR = object : Parcelable.Creator<OfferTypedMessage<*>?> {
            // Always restored as OfferTypedMessage<Any>, whatever T was when written.
            override fun createFromParcel(parcel: Parcel) = OfferTypedMessage<Any>(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(OfferTypedMessage::class.java.classLoader),
                parcel.readParcelable(OfferTypedMessage::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<OfferTypedMessage<Any>>(size)
        }
    }
}
