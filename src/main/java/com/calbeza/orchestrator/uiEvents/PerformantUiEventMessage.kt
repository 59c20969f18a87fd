/*
 * Carries a CountryAllowedResponse payload as a parcelable UI event and exposes two of its fields
 * through lenient accessors. Events are created through the companion invoke, which passes the
 * type and payload to a UIEventMessageImpl delegate that handles every UiEvent call. The init
 * block then registers the wrapper with that delegate. Restore reads the fields back in the order
 * writeToParcel wrote them.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.feeds.CountryAllowedResponse

internal class PerformantUiEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
        _uiEventType = messageType,
        _dataObject = data
    )
) : UiEvent by delegate, Parcelable {

    /**
     * This is a safe cast, so a null payload or a payload of another type yields an empty domain
     * instead of an exception.
     */
    val performantDomain : String
        get() {
            return (dataObject as? CountryAllowedResponse)?.performantDomain ?: ""
        }

    /**
     * Uses the same fallback: any payload that is not a CountryAllowedResponse reads as not
     * allowed.
     */
    val isCountryAllowed : Boolean
        get() {
            return (dataObject as? CountryAllowedResponse)?.isCountryAllowed ?: false
        }

    init {
        delegate.createMessage(this)
    }

    // Restores an event written by writeToParcel.
    @Suppress("UNCHECKED_CAST")
    private constructor(source: Parcel) : this (
        UIEventMessageType.valueOf(source.readString()!!),
        source.readValue(PerformantUiEventMessage::class.java.classLoader) as T?,
        source.readParcelable<UIEventMessageImpl<T>>(PerformantUiEventMessage::class.java.classLoader)!!
    )

    override fun describeContents() = 0

    /**
     * data must be of a type that Parcel.writeValue can marshal, or writing fails at runtime.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(messageType.name)
        writeValue(data)
        writeParcelable(delegate, flags)
    }

    internal companion object : Creator<PerformantUiEventMessage<*>> {
        override fun createFromParcel(source: Parcel): PerformantUiEventMessage<*> {
            // The generic type is erased, so a restored event is typed Any?.
            return PerformantUiEventMessage<Any?>(source)
        }

        override fun newArray(size: Int): Array<PerformantUiEventMessage<*>?> {
            return arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Creator<PerformantUiEventMessage<*>> = this

        val TAG: String = PerformantUiEventMessage::class.java.canonicalName ?: ""


        operator fun <T>invoke(messageType: UIEventMessageType, data: T? = null): PerformantUiEventMessage<T>{
            return PerformantUiEventMessage(messageType, data)
        }

    }
}
