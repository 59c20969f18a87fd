/*
 * Pairs a UIEventMessageType with an optional payload and exposes it as a UiEvent whose calls go
 * to a UIEventMessageImpl delegate. That delegate is told about the wrapper through createMessage
 * during construction. In a Parcel the wrapper stores the enum name, the payload and the delegate,
 * in that order. CREATOR restores them in the same sequence, so any new field must be added at
 * matching positions on both sides.
 */
package app.session

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class UIEventMessageWrapperCopy<T> private constructor(
        val messageType: UIEventMessageType,
        val data: T? = null,
        private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    /**
     * Also runs when CREATOR builds an instance, which binds the unparceled delegate to the new
     * wrapper.
     */
    init {
        delegate.createMessage(this)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is written by name, so reading uses valueOf, which throws
        // IllegalArgumentException if no constant has that name.
        dest.writeString(messageType.name)
        dest.writeValue(data)
        dest.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UIEventMessageWrapperCopy<*>> {
            override fun createFromParcel(parcel: Parcel): UIEventMessageWrapperCopy<*> {

                // Because the generic type is lost in the parcel, the restored wrapper is
                // star-projected and its data is Any?.
                return UIEventMessageWrapperCopy(
                        messageType = parcel.readString().let { UIEventMessageType.valueOf(it) },
                        data = parcel.readValue(UIEventMessageWrapperCopy::class.java.classLoader),
                        delegate = parcel.readParcelable<UIEventMessageImpl<Any?>>(UIEventMessageWrapperCopy::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<UIEventMessageWrapperCopy<*>?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Offers a public way to build a wrapper from a type alone, with null data and a newly
         * created delegate.
         */
        operator fun invoke(messageType: UIEventMessageType) = UIEventMessageWrapperCopy<Any?>(messageType)
    }
}
