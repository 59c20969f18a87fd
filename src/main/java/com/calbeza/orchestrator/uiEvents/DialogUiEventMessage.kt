/*
 * Builds dismiss-dialog UI events whose payload is a Bundle that names the dialog to close, and
 * lets them be parcelled. The companion invoke always produces a DISMISS_DIALOG event and stores
 * the given type's value under DIALOG_TYPE; dialogTypeId reads that int back from the delegate's
 * dataObject. A UIEventMessageImpl delegate carries the UiEvent behaviour, and the init block
 * registers this wrapper with it.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class DialogUiEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
        _uiEventType = messageType,
        _dataObject = data
    )
) : UiEvent by delegate, Parcelable {

    /**
     * Throws when dataObject is null or not a Bundle, while a Bundle without DIALOG_TYPE yields 0.
     */
    val dialogTypeId: Int
        get() {
            return (dataObject as Bundle).getInt(DIALOG_TYPE)
        }

    init {
        delegate.createMessage(this)
    }

    // Restores an event written by writeToParcel.
    @Suppress("UNCHECKED_CAST")
    private constructor(source: Parcel) : this (
        UIEventMessageType.valueOf(source.readString()!!),
        source.readValue(DialogUiEventMessage::class.java.classLoader) as T?,
        source.readParcelable<UIEventMessageImpl<T>>(DialogUiEventMessage::class.java.classLoader)!!
    )

    override fun describeContents() = 0

    /**
     * The order must match the Parcel constructor: type name, then payload, then delegate.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(messageType.name)
        writeValue(data)
        writeParcelable(delegate, flags)
    }

    companion object : Creator<DialogUiEventMessage<*>> {
        override fun createFromParcel(source: Parcel): DialogUiEventMessage<*> {
            // T is erased, so a restored event is typed Any?.
            return DialogUiEventMessage<Any?>(source)
        }

        override fun newArray(size: Int): Array<DialogUiEventMessage<*>?> {
            return arrayOfNulls(size)
        }

        /**
         * Android finds the Creator through this static field, and unparcelling fails without it.
         */
        @JvmField
        val CREATOR: Creator<DialogUiEventMessage<*>> = this

        // Builds a DISMISS_DIALOG event carrying the type of the dialog to dismiss.
        operator fun invoke(messageType: UIEventMessageType): DialogUiEventMessage<Bundle?>{
            // The argument only chooses the dialog id. For a type whose value is 7, the event type
            // is DISMISS_DIALOG and dialogTypeId returns 7.
            return DialogUiEventMessage(UIEventMessageType.DISMISS_DIALOG, getBundle(messageType))
        }

        private const val DIALOG_TYPE = "DIALOG_TYPE"
        private fun getBundle(messageType: UIEventMessageType): Bundle{
            return Bundle().apply {
                putInt(
                    DIALOG_TYPE,
                    messageType.value
                )
            }
        }
    }
}
