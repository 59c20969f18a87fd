/*
 * Carries a modal UI event type and an optional payload as a Parcelable, with UiEvent calls
 * delegated to a UIEventMessageImpl built from those values. The teltaRaModalsContent property
 * reads the payload back through the delegate's dataObject as a TeltaRa2. Companion factories
 * build it with or without data, and the nested creator rebuilds it from the type name, payload
 * and delegate written by writeToParcel.
 */
package app.uievents3

import android.os.Parcel
import android.os.Parcelable
import app.teltara.TeltaRa2
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class TeltaRaModalMessage<T> private constructor(val messageType: UIEventMessageType, val data: T? = null, private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)) : UiEvent by delegate, Parcelable {

    init {
        // Registration with the delegate runs on each construction, so a message restored from a
        // parcel is registered again.
        delegate.createMessage(this)
    }

    override fun describeContents() = 0

    /**
     * The cast throws when dataObject is null or another type, so this is only usable when the
     * payload is a TeltaRa2.
     */
    val teltaRaModalsContent : TeltaRa2
        get() = dataObject as TeltaRa2

    /**
     * The write order of type name, payload and delegate must stay in step with createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeltaRaModalMessage<*>> = TeltaRaModalMessageCreator()

        operator fun invoke(messageType: UIEventMessageType) = TeltaRaModalMessage<Any>(
                messageType,
                null)

        /**
         * A call with a data argument lands here; without one, the non-generic overload returns
         * TeltaRaModalMessage<Any>.
         */
        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null) = TeltaRaModalMessage(
                messageType,
                data)
    }

    class TeltaRaModalMessageCreator : Parcelable.Creator<TeltaRaModalMessage<*>> {
        /**
         * An unknown stored type name makes valueOf throw before any object is created.
         */
        override fun createFromParcel(parcel: Parcel) = TeltaRaModalMessage(
                UIEventMessageType.valueOf (parcel.readString()),
                parcel.readValue(TeltaRaModalMessage::class.java.classLoader),
                parcel.readParcelable(TeltaRaModalMessage::class.java.classLoader))

        override fun newArray(size: Int) = arrayOfNulls<TeltaRaModalMessage<*>>(size)

    }
}
