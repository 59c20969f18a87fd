/*
 * Wraps a payload in an event of type DATE_TIME_UPDATED, exposes the UiEvent interface through a
 * UIEventMessageImpl delegate, and adds Parcel support for both.
 */
package app.datetime

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class UIEventMessageWrapper<T> private constructor(val data : T? = null,
                               private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(UIEventMessageType.DATE_TIME_UPDATED, data))
    : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(data)
        dest.writeParcelable(delegate, flags)
    }

    companion object {
        /**
         * The constructor is private, so this operator is how callers build one, written like a
         * constructor call with a DateTimeDictionary.
         */
        operator fun invoke(data: DateTimeDictionary): UIEventMessageWrapper<Any> {
            return UIEventMessageWrapper(data)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UIEventMessageWrapper<*>> = object : Parcelable.Creator<UIEventMessageWrapper<*>> {

            override fun createFromParcel(parcel: Parcel): UIEventMessageWrapper<*> {
                // Reads data and then the delegate in the order writeToParcel wrote them, and
                // reuses the restored delegate instead of building a new one.
                val data = parcel.readValue(UIEventMessageWrapper::class.java.classLoader)
                val delegate : UIEventMessageImpl<Any?> = parcel.readParcelable(UIEventMessageWrapper::class.java.classLoader)!!
                return UIEventMessageWrapper(data, delegate)
            }

            override fun newArray(size: Int): Array<UIEventMessageWrapper<*>?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
