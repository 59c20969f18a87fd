/*
 * Carries a UI event type with optional data as a parcelable, and hands all UiEvent behaviour to a
 * UIEventMessageImpl built from the same values. It has no autoDispatch flag, so it parcels only
 * the type name, the data and the delegate, in that order, and UiEventMessageCreator must read
 * them back in the same order.
 */
package com.calbeza.orchestrator.auth.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

public class UiEventMessage2<out T> private constructor(
    public val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<@UnsafeVariance T> = UIEventMessageImpl<@UnsafeVariance T>(_uiEventType = messageType,
        _dataObject = data)
) : UiEvent by delegate, Parcelable {

    init {
        // Also runs for restored instances, so a delegate read from a parcel is bound to the new
        // wrapper.
        delegate.createMessage(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        // The delegate is written so that a restore reuses it instead of letting the default
        // parameter build a new one.
        out.writeParcelable(delegate, flags)
    }

    companion object {
        @JvmField
        @SuppressWarnings("DEPRECATION")
        val CREATOR: Parcelable.Creator<UiEventMessage2<*>> = UiEventMessageCreator()

        operator fun invoke(
            messageType: UIEventMessageType
        ): UiEventMessage2<*> {
            // Builds an event with null data, typed as Any? because there is no data to infer T
            // from.
            return UiEventMessage2<Any?>(messageType = messageType)
        }

        operator fun <T> invoke(
            messageType: UIEventMessageType,
            data: T? = null
        ): UiEventMessage2<T> {
            return UiEventMessage2(messageType = messageType, data = data)
        }
    }

    class UiEventMessageCreator : Parcelable.Creator<UiEventMessage2<*>> {
        override fun createFromParcel(parcel: Parcel): UiEventMessage2<*> {
            // valueOf throws if the stored name is not a current constant, and the !! throws if
            // the parcel held no string.
            val messageType = UIEventMessageType.valueOf(parcel.readString()!!)
            val data = parcel.readValue(UiEventMessage2::class.java.classLoader)
            val delegate =
                parcel.readParcelable<UIEventMessageImpl<Any?>>(UiEventMessage2::class.java.classLoader)
            // The delegate!! throws if the parcel held no delegate.
            return UiEventMessage2(
                messageType = messageType,
                data = data,
                delegate = delegate!!
            )
        }

        override fun newArray(size: Int): Array<UiEventMessage2<*>?> {
            return arrayOfNulls(size)
        }
    }
}
