/*
 * Holds the jackpot club poll state, which Gson fills from the snake_case JSON keys, and lets it
 * pass through Android Parcels. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order and encoding. Phases go as enum names, the boolean goes as a 0/1 int, and each
 * nullable ticket count goes as a flag int followed by its value only when it is present.
 */
package app.jackpot

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.dualdrop_slider.JackpotClubPhase
import com.google.gson.annotations.SerializedName

data class JackpotClubPollData(
    @SerializedName("weekly_jackpot_club_phase")
    override var weeklyJackpotClubPhase : JackpotClubPhase,
    @SerializedName("weekly_jackpot_amount")
    override var weeklyJackpotAmount: Float,
    @SerializedName("weekly_draw_date")
    override var weeklyDrawDate: String,
    @SerializedName("community_jackpot_club_phase")
    override var communityJackpotClubPhase : JackpotClubPhase,
    @SerializedName("community_jackpot_amount")
    override var communityJackpotAmount: Float,
    @SerializedName("community_draw_date")
    override var communityDrawDate: String,
    @SerializedName("above_1_million_paid_out")
    override var above1MillionPaidOut: Boolean,
    @SerializedName("total_amount_paid_out")
    override var totalAmountPaidOut: Float,
    @SerializedName("step_amount")
    override var stepAmount: Float,
    @SerializedName("weekly_ticket_amount")
    override val weeklyTicketAmount: Int?,
    @SerializedName("community_ticket_amount")
    override val communityTicketAmount: Int?
) : JackpotClubPoll, Parcelable{
    override fun writeToParcel(out: Parcel, flags: Int) = with(out){
        // The phase is written by name, and valueOf throws IllegalArgumentException on reading if
        // that name matches no JackpotClubPhase constant.
        writeString(weeklyJackpotClubPhase.name)
        writeFloat(weeklyJackpotAmount)
        writeString(weeklyDrawDate)
        writeString(communityJackpotClubPhase.name)
        writeFloat(communityJackpotAmount)
        writeString(communityDrawDate)
        // Parcel has no plain boolean writer here, so the flag is stored as an int and read back
        // as "!= 0".
        writeInt(if(above1MillionPaidOut) 1 else 0)
        writeFloat(totalAmountPaidOut)
        writeFloat(stepAmount)
        // Nullable ints are written as a presence flag followed by the value
        weeklyTicketAmount?.let {
            // For example, a null weeklyTicketAmount writes a single 0, while 7 writes 1 then 7,
            // so the reader consumes one or two ints depending on the flag.
            writeInt(1)
            out.writeInt(it)
        } ?: writeInt(0)
        communityTicketAmount?.let {
            writeInt(1)
            out.writeInt(it)
        } ?: writeInt(0)
        // The with block returns its last expression, and Unit makes the body match
        // writeToParcel's Unit return type.
        Unit
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<JackpotClubPollData> {
        /**
         * Reads run in exactly the write order, and each "!!" throws NullPointerException if a
         * string slot was null.
         */
        override fun createFromParcel(parcel: Parcel): JackpotClubPollData = JackpotClubPollData(
            JackpotClubPhase.valueOf(parcel.readString()!!),
            parcel.readFloat(),
            parcel.readString()!!,
            JackpotClubPhase.valueOf(parcel.readString()!!),
            parcel.readFloat(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readFloat(),
            parcel.readFloat(),
            if(parcel.readInt() == 0) null else parcel.readInt(),
            if(parcel.readInt() == 0) null else parcel.readInt(),
        )

        /**
         * Supplies an unfilled array that Android uses when unparcelling typed arrays.
         */
        override fun newArray(size: Int): Array<JackpotClubPollData?> = arrayOfNulls(size)
    }
}
