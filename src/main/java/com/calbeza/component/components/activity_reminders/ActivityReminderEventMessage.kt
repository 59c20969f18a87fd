/*
 * Wraps a UI event type and an optional payload into a UiEvent that can be passed through a
 * Parcel. All UiEvent behaviour is delegated to a UIEventMessageImpl built from the same type and
 * payload. The message is parceled with its delegate and restored with that same delegate.
 */
package com.calbeza.component.components.activity_reminders

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class ActivityReminderEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    /**
     * Every instance, including one rebuilt from a parcel, hands itself to the delegate here,
     * after all constructor properties are set.
     */
    init {
        delegate.createMessage(this)
    }

    /**
     * Gives dataObject back only when it is an ActivityReminderData; null or any other payload
     * class yields null, so callers can read it without checking the type.
     */
    val activityReminderData: ActivityReminderData?
        get(){
            dataObject?.let {
                if(it is ActivityReminderData) {
                    return it
                }
            }
            return null
        }

    override fun describeContents(): Int = 0

    /**
     * Writes the type name, the payload and the delegate in the order createFromParcel reads them
     * back; the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityReminderEventMessage<*>> =
            object : Parcelable.Creator<ActivityReminderEventMessage<*>> {
                override fun createFromParcel(parcel: Parcel): ActivityReminderEventMessage<*> =
                    ActivityReminderEventMessage<Any?>(
                        UIEventMessageType.valueOf(parcel.readString()!!),
                        parcel.readValue(ActivityReminderEventMessage::class.java.classLoader),
                        parcel.readParcelable<UIEventMessageImpl<Any?>>(ActivityReminderEventMessage::class.java.classLoader)!!
                    )

                override fun newArray(size: Int): Array<ActivityReminderEventMessage<*>?> = arrayOfNulls(size)
            }

        val TAG: String = ActivityReminderEventMessage::class.java.canonicalName ?: ""

        /**
         * Callers create messages through this, since the constructor is private; the delegate is
         * then built from the same type and data.
         */
        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null): ActivityReminderEventMessage<T> =
            ActivityReminderEventMessage(messageType, data)
    }
}
