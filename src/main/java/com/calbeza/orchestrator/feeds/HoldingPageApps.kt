/*
 * Holds one app entry, a package name and a URL, mapped from JSON by Gson and passed between
 * components as a Parcelable.
 */
package com.calbeza.orchestrator.feeds

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HoldingPageApps(
        @SerializedName("packageName") var packageName: String? = null,
        @SerializedName("url") var url: String? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * packageName is written before url, which matches the argument order read back in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.packageName)
        parcel.writeString(this.url)
    }

    class HoldingPageAppsCreator : Parcelable.Creator<HoldingPageApps> {
        override fun createFromParcel(parcel: Parcel): HoldingPageApps {
            return HoldingPageApps(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<HoldingPageApps?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * A static field lets Android find the creator when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HoldingPageApps> = HoldingPageAppsCreator()
    }
}
