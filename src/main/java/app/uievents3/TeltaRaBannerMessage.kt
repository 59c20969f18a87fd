/*
 * Carries a banner UI event type and an optional payload as a Parcelable, with UiEvent calls
 * delegated to a UIEventMessageImpl built from those values. The teltaRaStatus property reads the
 * payload back through the delegate's dataObject as a TeltaRa. Companion factories build it with
 * or without data, and the nested creator rebuilds it from the type name, payload and delegate
 * written by writeToParcel.
 */
package app.uievents3

import android.os.Parcel
import android.os.Parcelable
import app.teltara.TeltaRa
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class TeltaRaBannerMessage<T> private constructor(val messageType: UIEventMessageType, val data: T? = null, private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)) : UiEvent by delegate, Parcelable {

    init {
        // The delegate is registered with this wrapper on every construction, including when the
        // wrapper comes from a parcel.
        delegate.createMessage(this)
    }

    override fun describeContents() = 0

    /**
     * The cast throws if dataObject is null or not a TeltaRa, so only read this on messages
     * created with a TeltaRa payload.
     */
    val teltaRaStatus : TeltaRa
        get() = dataObject as TeltaRa

    /**
     * Same order as the reads in the creator: type name, payload, delegate.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeltaRaBannerMessage<*>> = TeltaRaBannerMessageCreator()

        operator fun invoke(messageType: UIEventMessageType) = TeltaRaBannerMessage<Any>(
                messageType,
                null)

        /**
         * With data given, T follows its type; the one-argument call picks the overload above
         * instead.
         */
        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null) = TeltaRaBannerMessage(
                messageType,
                data)
    }

    class TeltaRaBannerMessageCreator : Parcelable.Creator<TeltaRaBannerMessage<*>> {
        /**
         * valueOf fails with IllegalArgumentException on a type name that no longer exists.
         */
        override fun createFromParcel(parcel: Parcel) = TeltaRaBannerMessage(
                UIEventMessageType.valueOf (parcel.readString()),
                parcel.readValue(TeltaRaBannerMessage::class.java.classLoader),
                parcel.readParcelable(TeltaRaBannerMessage::class.java.classLoader))

        override fun newArray(size: Int) = arrayOfNulls<TeltaRaBannerMessage<*>>(size)

    }
}
