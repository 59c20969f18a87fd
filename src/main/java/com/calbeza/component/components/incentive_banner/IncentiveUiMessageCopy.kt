/*
 * Mirrors IncentiveUiMessage field for field under a separate, unrelated type, so an EventBus
 * subscriber whose parameter is one of the two classes does not receive the other. The incentive
 * provider builds this type when it announces INCENTIVE_DATA_UPDATED, constructing it without
 * keeping the result.
 */
package com.calbeza.component.components.incentive_banner

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class IncentiveUiMessageCopy<T>
constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        // This call is why constructing a message has an effect even when the caller drops the
        // instance.
        delegate.createMessage(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IncentiveUiMessageCopy<*>> = IncentiveUiMessageCopyCreator()

        /**
         * This overload lets callers pass only a type, and the payload is then null with T fixed
         * to Any?.
         */
        operator fun invoke(messageType: UIEventMessageType): IncentiveUiMessageCopy<*> = IncentiveUiMessageCopy<Any?>(messageType)

        operator fun <T> invoke(
            messageType: UIEventMessageType,
            data: T
        ): IncentiveUiMessageCopy<T> = IncentiveUiMessageCopy(messageType, data)
    }

    override fun describeContents() = 0

    /**
     * The field order here must match the reads in IncentiveUiMessageCopyCreator: name, then
     * payload, then delegate.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    class IncentiveUiMessageCopyCreator : Parcelable.Creator<IncentiveUiMessageCopy<*>> {
        /**
         * An unknown type name throws IllegalArgumentException from valueOf, and a null name or
         * delegate throws at the non-null assertions.
         */
        override fun createFromParcel(parcel: Parcel): IncentiveUiMessageCopy<*> =
            IncentiveUiMessageCopy(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(IncentiveUiMessageCopy::class.java.classLoader),
                parcel.readParcelable(IncentiveUiMessageCopy::class.java.classLoader)!!
            )

        override fun newArray(size: Int): Array<IncentiveUiMessageCopy<*>?> = arrayOfNulls(size)
    }
}
