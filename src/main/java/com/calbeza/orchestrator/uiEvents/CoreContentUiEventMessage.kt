/*
 * Wraps a payload that is read back as a FeedConfiguration in a UI event that is marked persistent
 * and can be sent as a Parcelable. Callers build it through the companion invoke. The private
 * constructor hands the type and payload to a UIEventMessageImpl delegate, which answers every
 * UiEvent call, and the init block then registers the finished wrapper with that delegate.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.calbeza.component.feeds.FeedConfiguration
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * The default delegate is built only when none is passed, so the Parcel constructor reuses the
 * restored delegate instead of creating a new persistent one.
 */
class CoreContentUiEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
        _uiEventType = messageType,
        _dataObject = data,
        _isPersistent = true
    )
) : UiEvent by delegate, Parcelable {

    /**
     * Unchecked cast: it throws when data is null or is not FeedConfiguration.
     */
    val coreContent : FeedConfiguration
        get() {
            return dataObject as FeedConfiguration
        }

    /**
     * Runs on every construction, including restore from a parcel, so a restored delegate is also
     * pointed at its new wrapper.
     */
    init {
        delegate.createMessage(this)
    }

    // Restores an event written by writeToParcel.
    @Suppress("UNCHECKED_CAST")
    private constructor(source: Parcel) : this (
        UIEventMessageType.valueOf(source.readString()!!),
        source.readValue(CoreContentUiEventMessage::class.java.classLoader) as T?,
        source.readParcelable<UIEventMessageImpl<T>>(CoreContentUiEventMessage::class.java.classLoader)!!
    )

    override fun describeContents() = 0

    /**
     * Writes the type name, the payload and then the delegate, in the same order the Parcel
     * constructor reads them; reordering either side breaks restore.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(messageType.name)
        writeValue(data)
        writeParcelable(delegate, flags)
    }

    internal companion object : Creator<CoreContentUiEventMessage<*>> {
        override fun createFromParcel(source: Parcel): CoreContentUiEventMessage<*> {
            // The generic type is erased at runtime, so a restored event is typed Any? and callers
            // must cast its payload.
            return CoreContentUiEventMessage<Any?>(source)
        }

        override fun newArray(size: Int): Array<CoreContentUiEventMessage<*>?> {
            return arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Creator<CoreContentUiEventMessage<*>> = this

        val TAG: String = CoreContentUiEventMessage::class.java.canonicalName ?: ""


        operator fun <T>invoke(messageType: UIEventMessageType, data: T? = null): CoreContentUiEventMessage<T>{
            return CoreContentUiEventMessage(messageType, data)
        }

    }
}
