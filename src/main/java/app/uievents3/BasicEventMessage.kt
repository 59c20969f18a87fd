/*
 * Wraps a UI event message type and an optional payload in a Parcelable object. Its UiEvent
 * behaviour is delegated to a UIEventMessageImpl built from those two values, and the init block
 * registers the wrapper with that delegate. Parceling writes the type name, the payload and the
 * delegate, and the nested creator reads them back in that order.
 */
package app.uievents3

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class BasicEventMessage<T> private constructor(val messageType: UIEventMessageType, val data: T? = null, private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)) : UiEvent by delegate, Parcelable  {

    init {
        // This runs on every construction, including parcel restore, so a restored delegate is
        // handed this new wrapper too.
        delegate.createMessage(this)
    }

    override fun describeContents() = 0

    /**
     * The order here must match the reads in createFromParcel; a mismatch shifts every field read
     * after it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BasicEventMessage<*>> = BasicEventMessageCreator()

        /**
         * The constructor is private and this is the only public factory, so callers always get a
         * BasicEventMessage<Any> with null data.
         */
        operator fun invoke(messageType: UIEventMessageType)  = BasicEventMessage<Any>(
                messageType,
                null)
    }

    class BasicEventMessageCreator : Parcelable.Creator<BasicEventMessage<*>> {
        /**
         * valueOf throws IllegalArgumentException if the stored name is no longer a
         * UIEventMessageType constant. Passing the read delegate keeps the default one from being
         * rebuilt.
         */
        override fun createFromParcel(parcel: Parcel) = BasicEventMessage(
                UIEventMessageType.valueOf (parcel.readString()),
                parcel.readValue(BasicEventMessage::class.java.classLoader),
                parcel.readParcelable(BasicEventMessage::class.java.classLoader))

        override fun newArray(size: Int) = arrayOfNulls<BasicEventMessage<*>>(size)

    }
}
