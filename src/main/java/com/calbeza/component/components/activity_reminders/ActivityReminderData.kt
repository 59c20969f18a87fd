/*
 * Carries one feed setting, the number of seconds until the next activity check, which Gson reads
 * from the JSON key time_until_check_secs. The class is passed between Android components as a
 * Parcelable. writeToParcel and the creator must stay in step: one Int is written, and the same
 * Int is read back into the constructor.
 */
package com.calbeza.component.components.activity_reminders

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class ActivityReminderData(@SerializedName("time_until_check_secs") var timeUntilCheckSecs: Int = 0) : BaseFeedData(), Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only timeUntilCheckSecs goes into the parcel, so no other state of the object is carried
        // across.
        out.writeInt(timeUntilCheckSecs);
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActivityReminderData> = ActivityReminderDataCreator()
    }

    class ActivityReminderDataCreator : Parcelable.Creator<ActivityReminderData> {
        override fun createFromParcel(parcel: Parcel): ActivityReminderData {
            return ActivityReminderData(parcel.readInt());
        }

        override fun newArray(size: Int): Array<ActivityReminderData?> {
            return arrayOfNulls(size)
        }
    }
}
