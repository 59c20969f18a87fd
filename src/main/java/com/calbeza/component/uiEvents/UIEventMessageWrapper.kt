/*
 * A Parcelable UiEvent that carries a message type and either no payload or a Boolean given as
 * isFromBackground, and forwards UiEvent members to a UIEventMessageImpl delegate. The
 * isFromBackground property reads the value back by casting dataObject. Parcelling writes the type
 * name, payload and delegate in a fixed order that the creator reads back in the same order. The
 * creator rebuilds through the private constructor, so init hands the delegate the new instance.
 */
package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent

class UIEventMessageWrapper<T> private constructor(val messageType: UIEventMessageType,
                                                   val data: T? = null,
                                                   private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data))
    : Parcelable, UiEvent by delegate {

    init {
        delegate.createMessage(this)
    }

    companion object {

        operator fun invoke(messageType: UIEventMessageType) : UIEventMessageWrapper<Any?> = UIEventMessageWrapper<Any?>(messageType, null)

        /**
         * The Boolean becomes the payload itself, which is what isFromBackground later casts back.
         */
        operator fun invoke(messageType: UIEventMessageType, isFromBackground: Boolean): UIEventMessageWrapper<Boolean>
            = UIEventMessageWrapper(messageType, isFromBackground)

        @JvmField
        val CREATOR: Parcelable.Creator<UIEventMessageWrapper<*>> = UIEventMessageCreator()
    }

    /**
     * This is only meaningful for the Boolean overload: when dataObject is null or not a Boolean,
     * the cast throws instead of returning false.
     */
    val isFromBackground: Boolean get() = dataObject as Boolean

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(messageType.name)
            writeValue(data)
            writeParcelable(delegate, flags)
        }
    }

    class UIEventMessageCreator : Parcelable.Creator<UIEventMessageWrapper<*>> {
        override fun createFromParcel(parcel: Parcel): UIEventMessageWrapper<*> {
            val messageType = UIEventMessageType.valueOf(parcel.readString()!!)
            val data: Any? = parcel.readValue(UIEventMessageWrapper::class.java.classLoader)
            val delegate =
                parcel.readParcelable<UIEventMessageImpl<Any?>>(UIEventMessageWrapper::class.java.classLoader)!!
            return UIEventMessageWrapper(messageType, data, delegate)
        }

        override fun newArray(size: Int): Array<UIEventMessageWrapper<*>?> = arrayOfNulls(size)
    }
}
