/*
 * A parcelable UI event that carries an optional Bundle and hands its UiEvent behaviour to a
 * UIEventMessageImpl built from the same type and arguments. Both the companion factory and the
 * parcel creator go through the private constructor, whose init registers the new instance with
 * its delegate. The field order in writeToParcel and createFromParcel must stay the same.
 */
package app.messages

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class BundleEventMessage private constructor(
    val messageType: UIEventMessageType,
    val args: Bundle? = null,
    private val delegate: UIEventMessageImpl<Bundle> = UIEventMessageImpl(messageType, args)
) : UiEvent by delegate, Parcelable {

    init {
        // This also runs for instances rebuilt by BundleEventMessageCreator, so the delegate read
        // back from the parcel is handed the new wrapper.
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeBundle(args)
        out.writeParcelable(delegate, flags)
    }

    companion object {

        /**
         * Builds the only event this class offers publicly: LOCALIZED_STRINGS_UPDATED with null
         * args, which writeBundle and readBundle carry across as null.
         */
        operator fun invoke(): BundleEventMessage {
            return BundleEventMessage(
                UIEventMessageType.LOCALIZED_STRINGS_UPDATED
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BundleEventMessage> = BundleEventMessageCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    class BundleEventMessageCreator : Parcelable.Creator<BundleEventMessage> {
        override fun createFromParcel(parcel: Parcel): BundleEventMessage {
            return BundleEventMessage(
                UIEventMessageType.valueOf(parcel.readString()),
                parcel.readBundle(BundleEventMessage::class.java.classLoader),
                parcel.readParcelable<Parcelable>(BundleEventMessage::class.java.classLoader) as UIEventMessageImpl<Bundle>
            )
        }

        override fun newArray(size: Int): Array<BundleEventMessage?> {
            return arrayOfNulls(size)
        }


    }
}
