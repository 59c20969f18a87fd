/*
 * Wraps a UIEventMessageImpl so that an event with a UIEventMessageType and an optional payload
 * can act as a UiEvent and travel through a Parcel. UiEvent calls go to the wrapped delegate,
 * which is handed this wrapper in init. writeToParcel stores the type name, the payload and the
 * delegate, and Creator reads them back in that same order.
 */
package app.update

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * The constructor is private, so outside code builds messages only through invoke, which leaves
 * data null and creates a fresh delegate.
 */
class UiEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)

) :
    UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(messageType.name)
        parcel.writeValue(data)
        parcel.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<UiEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): UiEventMessage<*> {
            // Unparcelling runs init again, so the restored delegate is linked to the new wrapper.
            // A missing or unknown type name throws through !! or valueOf.
            return UiEventMessage<Any>(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(UiEventMessage::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Any>>(UiEventMessage::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<UiEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        // Android looks up this static field when unparcelling
        @JvmField
        val CREATOR: Parcelable.Creator<UiEventMessage<*>> = Creator()

        operator fun invoke(messageType: UIEventMessageType): UiEventMessage<Any> {
            return UiEventMessage(messageType)
        }
    }
}
