/*
 * Wraps a redirection-to-open-account UI event so it can cross Parcel boundaries, with the UiEvent
 * members served by a UIEventMessageImpl built from the message type and payload. Callers put a
 * RedirectionOpenAccount into a Bundle with getDataBundle and pass that Bundle to invoke, and
 * openAccountRedirectionData reads it back.
 */
package app.messages

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.bridge.RedirectionOpenAccount
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class OpenAccountRedirectionMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable
{

    init {
        // Kotlin runs init blocks and property initialisers in declaration order, so this call
        // runs before openAccountRedirectionData reads dataObject.
        delegate.createMessage(this)
    }

    // Read once from the data bundle when the message is created
    val openAccountRedirectionData: RedirectionOpenAccount? = (dataObject as? Bundle)?.getParcelable(
        REDIRECTION_OPEN_ACCOUNT_KEY
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        // The order is type name, then payload, then delegate, and createFromParcel reads the same
        // three in the same order, so any change must be made in both.
        dest.writeString(messageType.name)
        dest.writeValue(data)
        dest.writeParcelable(delegate, flags)
    }

    companion object {
        private const val REDIRECTION_OPEN_ACCOUNT_KEY = "REDIRECTION_OPEN_ACCOUNT_KEY"

        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenAccountRedirectionMessage<*>> {
            override fun createFromParcel(source: Parcel): OpenAccountRedirectionMessage<*>
            {
                // The delegate read back from the parcel is passed in explicitly, so a new
                // UIEventMessageImpl is built only on the invoke path.
                return OpenAccountRedirectionMessage(
                    UIEventMessageType.valueOf(source.readString()),
                    source.readValue(OpenAccountRedirectionMessage::class.java.classLoader),
                    source.readParcelable(OpenAccountRedirectionMessage::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<OpenAccountRedirectionMessage<*>?> = arrayOfNulls(size)
        }

        fun getDataBundle(openAccountRedirectionData: RedirectionOpenAccount): Bundle {
            return Bundle().also {
                it.putParcelable(REDIRECTION_OPEN_ACCOUNT_KEY, openAccountRedirectionData)
            }
        }

        operator fun <T> invoke(data: T? = null): OpenAccountRedirectionMessage<T> {
            // The lookup in openAccountRedirectionData finds data only when this payload is the
            // Bundle made by getDataBundle.
            return OpenAccountRedirectionMessage(UIEventMessageType.REDIRECTION_OPEN_ACCOUNT, data)
        }
    }
}
