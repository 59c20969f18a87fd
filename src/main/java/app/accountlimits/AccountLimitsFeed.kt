/*
 * Models one poll result: a title, a closing-in text template, a countdown start and a list of
 * breaches, filled by Gson and Parcelable. writeToParcel writes the scalar fields, then the breach
 * count, then each breach inline through its own writeToParcel. The creator reads the same
 * sequence back and calls AccountLimitsBreach.CREATOR once per counted record, so the two methods
 * must change together.
 */
package app.accountlimits

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class AccountLimitsFeed(
    @SerializedName("t")
    var title: String? = null,
    @SerializedName("cit")
    var closingInText: String? = null,
    @SerializedName("cs")
    var countdownStart: Int? = null,
    @SerializedName("b")
    var breaches: MutableList<AccountLimitsBreach> = arrayListOf()
) : BaseFeedData(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(closingInText)
        // A leading 1/0 flag marks whether the countdown value follows
        countdownStart.takeIf { it != null }?.run {
            out.writeInt(1)
            out.writeInt(this)
        } ?: out.writeInt(0)
        // The count tells the creator how many breach records follow. For example, two breaches
        // write 2 followed by two records. No per-item null flag or class name is written, so the
        // creator must call the breach creator directly.
        out.writeInt(breaches.size)
        breaches.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountLimitsFeed> = AccountLimitsFeedCreator()
    }

    class AccountLimitsFeedCreator : Parcelable.Creator<AccountLimitsFeed> {
        override fun createFromParcel(input: Parcel) = AccountLimitsFeed(
            title = input.readString(),
            closingInText = input.readString(),
            countdownStart = if (input.readInt() == 0) null else input.readInt(),
            breaches = mutableListOf<AccountLimitsBreach>().apply {
                // A count of 0 gives an empty list.
                repeat(input.readInt()) {
                    add(
                        AccountLimitsBreach.CREATOR.createFromParcel(
                            input
                        )
                    )
                }
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<AccountLimitsFeed>(size)
    }
}
