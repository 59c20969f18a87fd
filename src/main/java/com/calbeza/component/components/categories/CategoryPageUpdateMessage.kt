package com.calbeza.component.components.categories

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * Message sent to a UI event receiver to update a category page
 *
 *  @param messageType - the message type
 *  @param data - optional data for the message, see getCategoryUpdateCommand
 */
class CategoryPageUpdateMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate : UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this as UiEvent)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryPageUpdateMessage<*>> = CategoryPageUpdateCreator()

        /**
         * Creates a CATEGORY_PAGE_UPDATE message.
         *
         * @param data custom data packet for the message
         *
         * @see CategoryPageUpdateMessage
         *
         */
        operator fun <T> invoke(data: T? = null) =
            CategoryPageUpdateMessage(UIEventMessageType.CATEGORY_PAGE_UPDATE, data)

    }

    class CategoryPageUpdateCreator :
        Parcelable.Creator<CategoryPageUpdateMessage<*>> {

        /**
         * The stored type name is used as is, not forced to CATEGORY_PAGE_UPDATE. valueOf throws
         * on a name the enum lacks, and a null delegate fails at !!.
         */
        override fun createFromParcel(parcel: Parcel): CategoryPageUpdateMessage<*> =
                CategoryPageUpdateMessage<Any?>(
                        UIEventMessageType.valueOf(parcel.readString()!!),
                        parcel.readValue(CategoryPageUpdateMessage::class.java.classLoader),
                        parcel.readParcelable(CategoryPageUpdateMessage::class.java.classLoader)!!
                )

        override fun newArray(size: Int) = arrayOfNulls<CategoryPageUpdateMessage<*>>(size)
    }

    override fun describeContents(): Int = 0

    /**
     * The write order (type name, data, delegate) is the read order in createFromParcel, so keep
     * them in step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    /**
     *  Returns the data object as a CategoryUpdate, or null if it is not one
     */
    val categoryUpdateCommand: CategoryUpdate<*>? get() {
        // as? yields null when dataObject is null or of another type, so callers handle null
        // rather than a cast failure.
        return dataObject as? CategoryUpdate<*>
    }
}
