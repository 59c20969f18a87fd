package com.calbeza.component.components.categories

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * Message sent to a UI event receiver to update the categories nav bar
 *
 *  @param messageType - the message type
 *  @param data -  optional data for the message
 */
class CategoriesNavbarUpdateMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate : UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this as UiEvent)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoriesNavbarUpdateMessage<*>> = CategoriesNavbarUpdateCreator()

        /**
         * Creates a CATEGORIES_NAVBAR_UPDATE message.
         *
         * @param data custom data packet for the message
         *
         * @see CategoriesNavbarUpdateMessage
         *
         */
        operator fun <T> invoke(data: T? = null) = CategoriesNavbarUpdateMessage(UIEventMessageType.CATEGORIES_NAVBAR_UPDATE, data)

    }

    class CategoriesNavbarUpdateCreator :
        Parcelable.Creator<CategoriesNavbarUpdateMessage<*>> {

        /**
         * Reuses the parcelled delegate instead of building a default one, and T is lost, hence
         * Any?. An unknown type name makes valueOf throw, and a null string or delegate fails at
         * !!.
         */
        override fun createFromParcel(parcel: Parcel): CategoriesNavbarUpdateMessage<*> =
            CategoriesNavbarUpdateMessage<Any?>(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(CategoriesNavbarUpdateMessage::class.java.classLoader),
                    parcel.readParcelable(CategoriesNavbarUpdateMessage::class.java.classLoader)!!
            )

        override fun newArray(size: Int) = arrayOfNulls<CategoriesNavbarUpdateMessage<*>>(size)
    }

    override fun describeContents(): Int = 0

    /**
     * The order is type name, data, delegate. createFromParcel reads in this same order, so change
     * both together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }
}
