/*
 * Holds the two nullable integer fields of a step-up verification push, read from JSON keys "SS"
 * and "SR". It implements Parcelable so the value can be stored in a Bundle.
 */
package app.dorlevex

import android.os.Parcel
import android.os.Parcelable
import h2.ParcelIntWriter
import com.google.gson.annotations.SerializedName

data class StepUpVerificationPushMessage(
    @SerializedName("SS") val stuvStatus: Int? = null,
    @SerializedName("SR") val stuvRequired: Int? = null
) : Parcelable {

    /**
     * A null field is written as a single 0. A non-null field goes through ParcelIntWriter.write
     * with 1. createFromParcel reads the fields in this same order, so the two must change
     * together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (stuvStatus == null) {
            out.writeInt(0)
        } else {
            ParcelIntWriter.write(out, 1, stuvStatus)
        }

        if (stuvRequired == null) {
            out.writeInt(0)
        } else {
            ParcelIntWriter.write(out, 1, stuvRequired)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StepUpVerificationPushMessage> {

        /**
         * For each field it reads one int; zero means null, and otherwise the next int is the
         * value. Arguments are evaluated left to right, which keeps stuvStatus ahead of
         * stuvRequired.
         */
        override fun createFromParcel(parcel: Parcel) = StepUpVerificationPushMessage(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<StepUpVerificationPushMessage?> {
            return arrayOfNulls(size)
        }
    }
}
