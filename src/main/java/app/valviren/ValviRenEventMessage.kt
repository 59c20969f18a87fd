/*
 * Wraps a UI event type as a parcelable message whose UiEvent behaviour comes from a
 * UIEventMessageImpl delegate, and hands each new instance to that delegate's createMessage.
 * writeToParcel stores the type name, the payload and the delegate in that order. MessageCreator
 * reads them back in the same order, and any change to one side must match the other.
 */
package app.valviren

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class ValviRenEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
        messageType, data
    )
) : UiEvent by delegate, Parcelable {

    init {
        //noinspection LeakingThis
        delegate.createMessage(this)
    }

    companion object {
        /**
         * Only the type is accepted, so every message built here has a null payload typed as Any.
         */
        operator fun invoke(messageType: UIEventMessageType) =
            ValviRenEventMessage<Any>(messageType)

        @JvmField
        val CREATOR: Parcelable.Creator<ValviRenEventMessage<*>> = MessageCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(messageType.name)
        writeValue(data)
        writeParcelable(delegate, flags)
    }

    class MessageCreator: Parcelable.Creator<ValviRenEventMessage<*>> {
        /**
         * A null or unknown type name, or a missing delegate, throws here.
         */
        override fun createFromParcel(parcel: Parcel) = ValviRenEventMessage<Any>(
            messageType = UIEventMessageType.valueOf(parcel.readString()!!),
            data = parcel.readValue(ValviRenEventMessage::class.java.classLoader),
            delegate = parcel.readParcelable<UIEventMessageImpl<Any>>(ValviRenEventMessage::class.java.classLoader)!!,
        )
        override fun newArray(size: Int): Array<ValviRenEventMessage<*>?> = arrayOfNulls(size)
    }
}
