/*
 * Wraps a UIEventMessageType and an optional payload as a UiEvent that can be put in a Parcel.
 * UiEvent calls are forwarded to a UIEventMessageImpl delegate, which receives this wrapper at
 * construction. Parceling writes the type's enum name, then the payload through writeValue, then
 * the delegate as a Parcelable. CREATOR reads the three values in that order and passes the
 * restored delegate to the private constructor.
 */
package app.session

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class UIEventMessageWrapper<T> private constructor(
        val messageType: UIEventMessageType,
        val data: T? = null,
        private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    /**
     * Runs for new and for unparceled instances alike, so a restored delegate is given the new
     * wrapper as well.
     */
    init {
        delegate.createMessage(this)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(messageType.name)
        // writeValue handles only types Parcel knows, such as primitives, String, Parcelable and
        // Serializable; any other payload throws at write time.
        dest.writeValue(data)
        dest.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UIEventMessageWrapper<*>> {
            override fun createFromParcel(parcel: Parcel): UIEventMessageWrapper<*> {

                // The type argument is not stored, so the result uses a star projection and data
                // comes back as Any?.
                return UIEventMessageWrapper(
                        messageType = parcel.readString().let { UIEventMessageType.valueOf(it) },
                        data = parcel.readValue(UIEventMessageWrapper::class.java.classLoader),
                        delegate = parcel.readParcelable<UIEventMessageImpl<Any?>>(UIEventMessageWrapper::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<UIEventMessageWrapper<*>?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Lets callers write UIEventMessageWrapper(type) despite the private constructor, which
         * gives null data and a fresh delegate.
         */
        operator fun invoke(messageType: UIEventMessageType) = UIEventMessageWrapper<Any?>(messageType)
    }
}
