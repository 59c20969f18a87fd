/*
 * Holds a package name and URL that Gson maps from the JSON keys "PN" and "URL", and lets the pair
 * travel in a Parcel, where the creator reads them back in the order writeToParcel wrote them.
 */
package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AuxiliaryData() : Parcelable {

    @SerializedName("PN")
    var packageName: String? = null

    @SerializedName("URL")
    var url: String? = null

    constructor(packageName: String?, url: String?) : this() {
        this.packageName = packageName
        this.url = url
    }

    override fun toString(): String {
        return "AuxiliaryData{" +
                "packageName='" + packageName + '\'' +
                ", url='" + url + '\'' +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, or the two strings are
     * swapped on the other side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuxiliaryData> = AuxiliaryDataCreator()
    }

    class AuxiliaryDataCreator : Parcelable.Creator<AuxiliaryData> {

        override fun createFromParcel(inParcel: Parcel): AuxiliaryData {
            // Kotlin evaluates arguments left to right, so packageName is read first, matching the
            // write order.
            return AuxiliaryData(inParcel.readString(), inParcel.readString())
        }

        override fun newArray(size: Int): Array<AuxiliaryData?> {
            return arrayOfNulls(size)
        }

    }
}
