/*
 * Wraps a message type and an optional payload as a UI event, forwarding the UiEvent members to a
 * UIEventMessageImpl built from the same type and data. The whole wrapper is Parcelable. Callers
 * build it through the companion invoke, since the constructor is private. writeToParcel and
 * CREATOR must keep the same field order: the type name, then the data value, then the delegate.
 */
package com.calbeza.component.components.stepup_verification

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class StepUpVerificationMessage<out T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
): UiEvent by delegate, Parcelable {

    init {
        // This runs on every construction, including when CREATOR rebuilds a message from a parcel
        // and passes in the restored delegate instead of a fresh one.
        delegate.createMessage(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        // writeValue handles only the value types that Parcel supports, so an unsupported payload
        // fails at runtime here.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    companion object {
        const val VERIFICATION_PUSH_MESSAGE: String = "STEP_UP_VERIFICATION_PUSH_MESSAGE"

        /**
         * Lets callers write StepUpVerificationMessage(type, data) while the delegate always comes
         * from the constructor default.
         */
        operator fun <T> invoke(
            messageType: UIEventMessageType,
            data: T?
        ): StepUpVerificationMessage<T> {
            return StepUpVerificationMessage(messageType, data)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<StepUpVerificationMessage<*>> {
            override fun createFromParcel(parcel: Parcel): StepUpVerificationMessage<*> {
                // The three reads must mirror writeToParcel. A null type name makes readString()!!
                // throw, and a name with no matching UIEventMessageType constant makes valueOf
                // throw.
                return StepUpVerificationMessage(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(
                        StepUpVerificationMessage::class.java.classLoader
                    ),
                    parcel.readParcelable<UIEventMessageImpl<Any>>(
                        StepUpVerificationMessage::class.java.classLoader
                    )!!
                )
            }

            override fun newArray(size: Int): Array<StepUpVerificationMessage<*>?> {
                return arrayOfNulls(size)
            }
        }
    }
}
