/*
 * Pairs an event type string with a jackpot poll payload as feed data. Its parcel form is the
 * eventType string followed by the payload's fields written inline, so reading takes the string
 * first and then hands the same parcel to JackpotClubPollData.CREATOR.
 */
package app.jackpot

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

data class JackpotClubPollDataWrapper(
    @SerializedName("event_type")
    val eventType: String,
    @SerializedName("payload")
    val payload: JackpotClubPollData
): BaseFeedData(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        out.writeString(eventType)
        // The payload is written without a class-name header, so the reader must call
        // JackpotClubPollData.CREATOR directly rather than readParcelable.
        payload.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<JackpotClubPollDataWrapper> {
        override fun createFromParcel(parcel: Parcel): JackpotClubPollDataWrapper =
            JackpotClubPollDataWrapper(
                parcel.readString()!!,
                JackpotClubPollData.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<JackpotClubPollDataWrapper?> = arrayOfNulls(size)
    }
}
