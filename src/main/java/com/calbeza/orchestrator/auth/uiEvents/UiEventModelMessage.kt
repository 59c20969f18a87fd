/*
 * A parcelable UI event whose payload factory turns a DialogModel into a Bundle through
 * ModelBundleProvider. UiEvent calls go to a UIEventMessageImpl delegate, which is handed this
 * instance on every construction. Parceling writes the type name, the payload and the delegate,
 * and Creator reads them back in that same order.
 */
package com.calbeza.orchestrator.auth.uiEvents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.providers.ModelBundleProvider
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class UiEventModelMessage<T> private constructor(val messageType: UIEventMessageType, val data: T? = null,
                                                 private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data))
    : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    class Creator : Parcelable.Creator<UiEventModelMessage<*>> {
        override fun createFromParcel(parcel: Parcel): UiEventModelMessage<*> {
            // Rebuilt through the private constructor, so the restored delegate replaces the
            // default one built from type and payload.
            return UiEventModelMessage(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(UiEventModelMessage::class.java.classLoader),
                parcel.readParcelable(UiEventModelMessage::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<UiEventModelMessage<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        operator fun <T> invoke(uiEventMessageType: UIEventMessageType): UiEventModelMessage<T> = UiEventModelMessage(uiEventMessageType)

        /**
         * The argument is any DialogModel, possibly null, despite the parameter name; the
         * resulting Bundle is whatever ModelBundleProvider returns.
         */
        operator fun invoke(uiEventMessageType: UIEventMessageType, error: DialogModel?): UiEventModelMessage<Bundle> {
            return UiEventModelMessage(uiEventMessageType, ModelBundleProvider.createBundleFromModel(error))
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UiEventModelMessage<*>> = Creator()
    }
}
