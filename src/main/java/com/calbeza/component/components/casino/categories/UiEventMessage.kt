/*
 * A parcelable UI event that carries a message type and a data payload and delegates the `UiEvent`
 * interface to a `UIEventMessageImpl`. Callers create it through the companion `invoke`. Every
 * instance, including one rebuilt from a Parcel, passes itself to the delegate's `createMessage`
 * during init. `categoryIdList` reads the payload back as a list of category ids.
 */
package com.calbeza.component.components.casino.categories

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * The constructor is private, so outside code goes through invoke, which always builds the
 * delegate from the same type and data.
 */
class UiEventMessage<T : Any?> private constructor(
      val messageType: UIEventMessageType,
      val data: T,
      private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiEventMessage<*>> = UiEventMessageCreator()

        /**
         * Makes UiEventMessage(type, data) read like a constructor call at call sites.
         */
        operator fun <T> invoke(messageType: UIEventMessageType, data: T): UiEventMessage<T> {
            return UiEventMessage(messageType, data)
        }
    }

    init {
        delegate.createMessage(this)
    }

    /**
     * Falls back to an empty list when the payload is not an ArrayList; the element type is not
     * checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    val categoryIdList: ArrayList<Int>
        get() = dataObject as? ArrayList<Int> ?: arrayListOf()

    class UiEventMessageCreator : Parcelable.Creator<UiEventMessage<*>> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): UiEventMessage<*> {
            // Reads in the order writeToParcel writes: the type name, the raw data value, then the
            // parcelled delegate, which replaces the default one.
            return UiEventMessage<Any?>(
                UIEventMessageType.valueOf(source.readString()!!),
                source.readValue(UiEventMessage::class.java.classLoader),
                    source.readParcelable(UiEventMessage::class.java.classLoader) as UIEventMessageImpl<Any?>
            )
        }

        override fun newArray(size: Int): Array<UiEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The enum is stored by name, so the read side's valueOf needs that name to still exist.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(messageType.name)
        dest.writeValue(data)
        dest.writeParcelable(delegate, flags)
    }

}
