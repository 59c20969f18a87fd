/*
 * Pairs a UI event type with a payload, hands the UiEvent contract to a UIEventMessageImpl built
 * from them, and makes the whole object Parcelable. Callers get instances through invoke, which
 * never attaches data. Only restoring from a parcel supplies a payload and an existing delegate.
 */
package com.calbeza.component.components.reality_check_dialog

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class RealityCheckUIEventMessage<T> private constructor (val messageType: UIEventMessageType,
                                                    val data: T? = null,
                                                    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)): UiEvent by delegate, Parcelable {
    companion object {
        @JvmField
        val CREATOR = UiEventMessageWrapperCreator()

        /**
         * Always builds a message with null data and a new delegate.
         */
        operator fun invoke(messageType: UIEventMessageType) = RealityCheckUIEventMessage<Any?>(messageType, null)
    }

    init {
        delegate.createMessage(this)
    }

    override fun describeContents(): Int { return 0 }

    /**
     * Writes the type name, the data and the delegate; the creator reads them back in exactly this
     * order, so both must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    class UiEventMessageWrapperCreator : Parcelable.Creator<RealityCheckUIEventMessage<*>> {
        /**
         * An unknown type name makes valueOf throw.
         */
        override fun createFromParcel(`in`: Parcel) =
                RealityCheckUIEventMessage(UIEventMessageType.valueOf(`in`.readString()),
                        `in`.readValue(RealityCheckUIEventMessage::class.java.classLoader),
                        `in`.readParcelable<UIEventMessageImpl<Any?>>(RealityCheckUIEventMessage::class.java.classLoader)
                                as UIEventMessageImpl<Any?>)

        override fun newArray(size: Int): Array<RealityCheckUIEventMessage<*>?> { return arrayOfNulls(size) }
    }
}
