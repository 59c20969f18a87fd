/*
 * Generic form of the same Parcelable UiEvent wrapper. It keeps a message type and a value of any
 * type, and delegates UiEvent to a UIEventMessageImpl built from both. It parcels the type name,
 * the value and the delegate in a fixed order that the creator reads back.
 */
package com.calbeza.component.components.offers

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class UIEventMessageWrapper<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T,
    private val delegate: UIEventMessageImpl<T>,
) :
    UiEvent by
    delegate,
    Parcelable {

    init {
        // Runs on every construction, including restores from a parcel, so the delegate always
        // receives this wrapper.
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(messageType.name)
            // writeValue handles only the types Parcel supports and throws at runtime for any
            // other, so T must be one of them.
            writeValue(data)
            writeParcelable(delegate, flags)
        }
    }

    override fun describeContents() = 0

    companion object UIEventMessageWrapperFactory {
        @JvmField
        val CREATOR: Parcelable.Creator<UIEventMessageWrapper<*>> = UIEventMessageWrapperCreator()

        class UIEventMessageWrapperCreator : Parcelable.Creator<UIEventMessageWrapper<*>> {
            override fun createFromParcel(parcel: Parcel) =
                UIEventMessageWrapper(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(UIEventMessageWrapper::class.java.classLoader),
                    parcel.readParcelable(
                        UIEventMessageWrapper::class.java.classLoader
                    )!!,
                )

            override fun newArray(size: Int): Array<UIEventMessageWrapper<*>?> =
                arrayOfNulls(size)
        }

        /**
         * data defaults to null and is cast to T unchecked, so a wrapper built without data holds
         * null even when T is a non-null type.
         */
        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null): UIEventMessageWrapper<T> {
            return UIEventMessageWrapper(
                messageType,
                data as T,
                UIEventMessageImpl(messageType, data)
            )
        }
    }

}
