/*
 * Holds a session's balance and timing figures, which Gson fills from the JSON keys named in the
 * annotations, and passes them between Android components as a Parcelable. writeToParcel writes
 * the six fields in declaration order, and BalanceCreator reads them back in that same order, so
 * the two must change together. The companion CREATOR delegates to a BalanceCreator instance, so
 * Android finds the creator under the static name it looks up.
 */
package app.session

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a message without one of these keys leaves that field null
 * rather than zero.
 */
data class MessageData(
    @SerializedName("balance")
    var balance: Float? = null,

    @SerializedName("total_staked")
    var total_staked :Float? = null,

    @SerializedName("total_returned")
    var total_returned :Float? = null,

    @SerializedName("elapsed_minutes")
    var elapsed_minutes :Int? = null,

    @SerializedName("remaining_minutes")
    var remaining_minutes :Int? = null,

    @SerializedName("remaining_seconds")
    var remaining_seconds :Int? = null

):Parcelable {

    // Each nullable field is preceded by a presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Float fields follow their flag with writeFloat and Int fields with writeInt; for
        // example, a balance of 12.5 writes int 1 and then float 12.5, while a null balance writes
        // only int 0.
        balance.let {
            if(it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeFloat(it)
            }
        }
        total_staked.let {
            if(it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeFloat(it)
            }
        }
        total_returned.let {
            if(it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeFloat(it)
            }
        }
        elapsed_minutes.let {
            if(it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }

        remaining_minutes.let {
            if(it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }

        remaining_seconds.let {
            if(it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
    }

    /**
     * Returns 0 because these contents hold only numbers and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }




    class BalanceCreator : Parcelable.Creator<MessageData> {
        override fun createFromParcel(parcel: Parcel): MessageData {
            // Arguments are positional, so each read must match the constructor order: balance,
            // total_staked, total_returned, elapsed_minutes, remaining_minutes, remaining_seconds.
            // Any nonzero flag counts as present, and a zero flag consumes no value.
            return MessageData(
                parcel?.readInt()?.let { v -> if(v == 0) null else parcel.readFloat() },
                parcel?.readInt()?.let { v -> if(v == 0) null else parcel.readFloat() },
                parcel?.readInt()?.let { v -> if(v == 0) null else parcel.readFloat() },
                parcel?.readInt()?.let { v -> if(v == 0) null else parcel.readInt() },
                parcel?.readInt()?.let { v -> if(v == 0) null else parcel.readInt() },
                parcel?.readInt()?.let { v -> if(v == 0) null else parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<MessageData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Naming the companion CREATOR exposes it as the static field that the Parcelable mechanism
     * reads reflectively.
     */
    companion object CREATOR : Parcelable.Creator<MessageData> by BalanceCreator()

}
