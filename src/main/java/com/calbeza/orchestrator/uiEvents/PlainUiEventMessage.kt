/*
 * Defines a parcelable UI event that carries only a type, with no payload, when it is built
 * through its companion. A UIEventMessageImpl delegate answers every UiEvent call, and the init
 * block registers this wrapper with it on each construction, including restore from a parcel.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

internal class PlainUiEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
        _uiEventType = messageType,
        _dataObject = data,
    )
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    // Restores an event written by writeToParcel.
    @Suppress("UNCHECKED_CAST")
    private constructor(source: Parcel) : this (
        UIEventMessageType.valueOf(source.readString()!!),
        source.readValue(PlainUiEventMessage::class.java.classLoader) as T?,
        source.readParcelable<UIEventMessageImpl<T>>(PlainUiEventMessage::class.java.classLoader)!!
    )

    override fun describeContents() = 0

    /**
     * The order mirrors the Parcel constructor. The null payload is still written so that the
     * later reads line up.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(messageType.name)
        writeValue(data)
        writeParcelable(delegate, flags)
    }

    companion object : Creator<PlainUiEventMessage<*>> {
        override fun createFromParcel(source: Parcel): PlainUiEventMessage<*> {
            // T is erased, so a restored event is typed Any?.
            return PlainUiEventMessage<Any?>(source)
        }

        override fun newArray(size: Int): Array<PlainUiEventMessage<*>?> {
            return arrayOfNulls(size)
        }

        /**
         * Android looks up this static field to unparcel the class.
         */
        @JvmField
        val CREATOR: Creator<PlainUiEventMessage<*>> = this

		/**
		 * Passes no data, so the delegate is built with a null payload.
		 */
		operator fun invoke(messageType: UIEventMessageType): PlainUiEventMessage<Any?>{
			return PlainUiEventMessage<Any?>(messageType)
		}

    }
}
