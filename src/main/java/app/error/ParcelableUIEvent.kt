/*
 * Wraps an event type and an optional Bundle so they can travel as a Parcelable, forwarding the
 * UiEvent members to a UIEventMessageImpl delegate. The constructor is private: the companion
 * invoke always builds a fresh delegate from the type and bundle, while CREATOR reads the delegate
 * back from a parcel. Every construction, including unparcelling, calls
 * delegate.createMessage(this).
 */
package app.error

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class ParcelableUIEvent private constructor(
    val messageType: UIEventMessageType,
    val args: Bundle? = null,
    private val delegate: UIEventMessageImpl<Bundle> = UIEventMessageImpl(messageType, args)
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    /**
     * Null whenever the delegate's dataObject is not a Bundle.
     */
    val errorBundle: Bundle? get() = dataObject as? Bundle

    /**
     * Write order is type name, bundle, delegate; createFromParcel must read them back in that
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(this@ParcelableUIEvent.messageType.name)
            writeBundle(this@ParcelableUIEvent.args)
            writeParcelable(this@ParcelableUIEvent.delegate, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        operator fun invoke(messageType: UIEventMessageType, bundle: Bundle? = null): ParcelableUIEvent =
            ParcelableUIEvent(messageType, bundle)

        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableUIEvent> {

            // valueOf throws IllegalArgumentException for an unknown name, and each !! throws when
            // the string or the delegate read back is null.
            override fun createFromParcel(parcel: Parcel): ParcelableUIEvent = ParcelableUIEvent(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readBundle(ParcelableUIEvent::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Bundle>>(ParcelableUIEvent::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<ParcelableUIEvent?> = arrayOfNulls(size)
        }
    }
}
