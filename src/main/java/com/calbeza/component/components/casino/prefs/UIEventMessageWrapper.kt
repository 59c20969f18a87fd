/*
 * Wraps a typed payload as a UI event message, delegating the UiEvent behaviour to a
 * UIEventMessageImpl and making the whole message parcelable. Instances come from the companion
 * invoke, which lets callers write UIEventMessageWrapper(type, obj).
 */
package com.calbeza.component.components.casino.prefs

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class UIEventMessageWrapper<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        // Hands this wrapper to the delegate before construction finishes, which is why the
        // leaking-this warning is suppressed.
        @Suppress("LeakingThis")
        delegate.createMessage(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UIEventMessageWrapper<*>> = object : Parcelable.Creator<UIEventMessageWrapper<*>> {
            // Reads fields in the order writeToParcel writes them: type name, then payload, then
            // delegate. A missing type name or delegate throws a NullPointerException.
            override fun createFromParcel(source: Parcel): UIEventMessageWrapper<*> =
                UIEventMessageWrapper<Any?>(UIEventMessageType.valueOf(source.readString()!!), source.readValue(UIEventMessageWrapper::class.java.classLoader),
                    source.readParcelable<UIEventMessageImpl<Any?>>(UIEventMessageWrapper::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<out UIEventMessageWrapper<*>?> = arrayOfNulls(size)
        }

        operator fun <T> invoke(messageType: UIEventMessageType, obj: T): UIEventMessageWrapper<T> {
            return UIEventMessageWrapper(messageType, obj)
        }
    }

    override fun describeContents(): Int = 0

    override fun getDataObject(): Any? = delegate.dataObject

    /**
     * Null when the payload is not a SortOption.
     */
    val sortListItem: SortOption?
        get() = dataObject as? SortOption

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(messageType.name)
        // writeValue accepts only types that Parcel supports, so the payload must be one of them.
        dest.writeValue(data)
        dest.writeParcelable(delegate, flags)
    }
}
