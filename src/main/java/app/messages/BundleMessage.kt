/*
 * Wraps a UIEventMessageType and an optional Bundle as a UiEvent that can cross a Parcel,
 * forwarding every UiEvent member to a UIEventMessageImpl delegate. The public factory sets only
 * the type, so args stays null, while the Parcelable creator rebuilds the full state, including
 * the delegate, in the order writeToParcel wrote it.
 */
package app.messages

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class BundleMessage private constructor(
        val messageType: UIEventMessageType,
        val args: Bundle? = null,
        private val delegate: UIEventMessageImpl<Bundle> = UIEventMessageImpl(messageType, args)
): UiEvent by delegate, Parcelable {

    init {
        // Runs on every construction, including a parcel restore, so a restored delegate receives
        // createMessage again with the new wrapper.
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeBundle(args)
        // Written last; createFromParcel must read the type name, the Bundle and the delegate in
        // this same order.
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        operator fun invoke(
                messageType: UIEventMessageType
        ): BundleMessage = BundleMessage(messageType)

        @JvmField
        val CREATOR: Parcelable.Creator<BundleMessage> = object : Parcelable.Creator<BundleMessage> {
            override fun createFromParcel(parcel: Parcel): BundleMessage {
                return BundleMessage(
                        UIEventMessageType.valueOf(parcel.readString()),
                        parcel.readBundle(BundleMessage::class.java.classLoader),
                        parcel.readParcelable<UIEventMessageImpl<Bundle>>(BundleMessage::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<BundleMessage?> {
                return arrayOfNulls<BundleMessage>(size)
            }
        }
    }
}
