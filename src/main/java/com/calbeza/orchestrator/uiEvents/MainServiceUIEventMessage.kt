/*
 * Builds Parcelable UiEvents whose message type the public factory fixes at MAIN_SERVICE_MESSAGE,
 * so callers supply only the payload. UiEvent calls go to a UIEventMessageImpl delegate, which
 * receives this wrapper through createMessage when init runs. writeToParcel and CREATOR share one
 * field order, type name then payload then delegate, and changing one side without the other
 * breaks restoring.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class MainServiceUIEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate,
    Parcelable {
    init {
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        // writeValue accepts null and the value types that Parcel supports, so the payload must be
        // one of those or the write throws at runtime.
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainServiceUIEventMessage<*>> =
            object : Parcelable.Creator<MainServiceUIEventMessage<*>> {
                override fun createFromParcel(parcel: Parcel): MainServiceUIEventMessage<*> {
                    val theMessageType =
                        UIEventMessageType.valueOf(parcel.readString()!!)
                    val dataObject =
                        parcel.readValue(MainServiceUIEventMessage::class.java.classLoader)
                    val delegate = parcel.readParcelable<UIEventMessageImpl<*>>(
                        MainServiceUIEventMessage::class.java.classLoader
                    )!!
                    // The cast to UIEventMessageImpl<Any?> is unchecked, because the generic type
                    // of a delegate read from a parcel is erased.
                    return MainServiceUIEventMessage(
                        theMessageType,
                        dataObject,
                        delegate as UIEventMessageImpl<Any?>
                    )
                }

                override fun newArray(size: Int): Array<MainServiceUIEventMessage<*>?> {
                    return arrayOfNulls(size)
                }
            }

        operator fun <T> invoke(
            data: T? = null
        ): MainServiceUIEventMessage<T> {
            return MainServiceUIEventMessage(UIEventMessageType.MAIN_SERVICE_MESSAGE, data)
        }
    }
}
