/*
 * Wraps a UIEventMessageImpl as a Parcelable UI event and forwards every UiEvent member to it by
 * delegation. New messages come from the companion invoke, which fixes the type to NAVBAR_UPDATE,
 * and restored ones come from CREATOR. Writing and reading must keep one field order: type name,
 * data, then delegate.
 */
package com.calbeza.component.components.navigation

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class NavBarUiEventMessage<out T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        // Runs for both new and parcel-restored instances, passing this wrapper to the delegate.
        delegate.createMessage(this)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        // Data must be a type that Parcel.writeValue supports.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    companion object {
        operator fun <T> invoke(data: T? = null): NavBarUiEventMessage<T> =
            NavBarUiEventMessage(UIEventMessageType.NAVBAR_UPDATE, data)

        @JvmField
        val CREATOR: Parcelable.Creator<NavBarUiEventMessage<*>> = object : Parcelable.Creator<NavBarUiEventMessage<*>> {
            override fun createFromParcel(parcelIn: Parcel): NavBarUiEventMessage<Any> {
                // The delegate read back from the parcel replaces the default one, so its state
                // comes from the parcel.
                return NavBarUiEventMessage(
                    UIEventMessageType.valueOf(parcelIn.readString()!!),
                    parcelIn.readValue(NavBarUiEventMessage::class.java.classLoader),
                    parcelIn.readParcelable<UIEventMessageImpl<Any>>(NavBarUiEventMessage::class.java.classLoader) as UIEventMessageImpl<Any>
                )
            }

            override fun newArray(size: Int): Array<NavBarUiEventMessage<*>?> {
                return arrayOfNulls(size)
            }
        }
    }
}
