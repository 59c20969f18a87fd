package app.googlepay

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * A Google Pay request or response between the members web page bridge and GooglePayProvider.
 * Creating one posts it on the event bus. message is the request payload, the readiness level or
 * the payment token, depending on the type.
 */
class GooglePaySupportedEvent private constructor(
    val messageType: UIEventMessageType,
    val message: String?,
    val creditCardsAllowed: Boolean,
    private val delegate: UIEventMessageImpl<String>
) : UiEvent by delegate, Parcelable {

    @JvmOverloads
    constructor(messageType: UIEventMessageType, message: String?, creditCardsAllowed: Boolean = false) :
            this(messageType, message, creditCardsAllowed, UIEventMessageImpl(messageType, message))

    init {
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeString(message)
        out.writeInt(if (creditCardsAllowed) 1 else 0)
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GooglePaySupportedEvent> = object : Parcelable.Creator<GooglePaySupportedEvent> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): GooglePaySupportedEvent = GooglePaySupportedEvent(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readParcelable<Parcelable>(GooglePaySupportedEvent::class.java.classLoader) as UIEventMessageImpl<String>
            )

            override fun newArray(size: Int): Array<GooglePaySupportedEvent?> = arrayOfNulls(size)
        }
    }
}
