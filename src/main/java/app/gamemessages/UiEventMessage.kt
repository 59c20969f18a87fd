/*
 * Wraps a UI event type and an optional payload as a parcelable message whose UiEvent behaviour is
 * delegated to a UIEventMessageImpl. Each new instance is handed to that delegate's createMessage,
 * and the companion invoke is the public way to build one. Parcelling writes the type name, then
 * the payload, then the delegate, and MessageCreator must read them back in that same order.
 */
package app.gamemessages

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class UiEventMessage<T> private constructor(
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
        val TAG = UiEventMessage::class.java.canonicalName ?: ""

        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null) =
            UiEventMessage<T>(messageType, data)

        @JvmField
        val CREATOR: Parcelable.Creator<UiEventMessage<*>> = MessageCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(messageType.name)
        writeValue(data)
        writeParcelable(delegate, flags)
    }

    class MessageCreator: Parcelable.Creator<UiEventMessage<*>> {
        /**
         * Rebuilding through the constructor runs init again, so the restored delegate gets
         * createMessage with this new instance.
         */
        override fun createFromParcel(parcel: Parcel) = UiEventMessage<Any>(
            messageType = UIEventMessageType.valueOf(parcel.readString()!!),
            data = parcel.readValue(UiEventMessage::class.java.classLoader),
            delegate = parcel.readParcelable<UIEventMessageImpl<Any>>(UiEventMessage::class.java.classLoader)!!,
        )
        override fun newArray(size: Int): Array<UiEventMessage<*>?> = arrayOfNulls(size)
    }
}
