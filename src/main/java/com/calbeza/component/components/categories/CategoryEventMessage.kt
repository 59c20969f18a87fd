/*
 * Wraps a UI event type and optional payload as a parcelable UiEvent, forwarding every UiEvent
 * call to a UIEventMessageImpl built from the same type and data. Callers go through the
 * companion's invoke because the constructor is private. The creator rebuilds a message by reading
 * the fields in the order writeToParcel writes them.
 */
package com.calbeza.component.components.categories

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * Message carrying a category event of the given type
 *
 *  @param messageType - the message type
 *  @param data -  optional data for the message
 */
class CategoryEventMessage<T> private constructor(
        val messageType: UIEventMessageType,
        val data: T? = null,
        private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        // Runs on every construction, parcel recreation included, handing the delegate this outer
        // wrapper.
        delegate.createMessage(this as UiEvent)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryEventMessage<*>> = CategoryEventCreator()

        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null) = CategoryEventMessage(messageType, data)
    }

    class CategoryEventCreator :
            Parcelable.Creator<CategoryEventMessage<*>> {

        /**
         * valueOf throws if the stored name matches no UIEventMessageType. The delegate is read
         * back from the parcel, not rebuilt from the type and data.
         */
        override fun createFromParcel(parcel: Parcel): CategoryEventMessage<*> =
                CategoryEventMessage<Any?>(
                        UIEventMessageType.valueOf(parcel.readString()!!),
                        parcel.readValue(CategoryEventMessage::class.java.classLoader),
                        parcel.readParcelable(CategoryEventMessage::class.java.classLoader)!!
                )

        override fun newArray(size: Int) = arrayOfNulls<CategoryEventMessage<*>>(size)
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel. writeValue throws at runtime if data is a type
     * Parcel cannot write.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }
}
