package com.calbeza.component.components.download_provider

import android.os.Parcel
import android.os.Parcelable

class DownloadData(
    /**
     * The url to use when downloading.
     * */
    var url: String? = null,
    /**
     * The MimeType of the file being downloaded.
     *
     * @return the MimeType string
     * */
    var mimeType: String? = null,
    /**
     * The title to be given to the download.
     * */
    var title: String? = null,
    /**
     * The cookie associated with the download.
     *
     * @return cookie string
     * */
    var cookies: String? = null
) : Parcelable {

    /**
     * True only when url is non-null and non-empty. The other fields may stay null.
     */
    fun isValid(): Boolean {
        url?.let {
            return it.isNotEmpty()
        }
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must match the read order in createFromParcel: url, mimeType, title, cookies.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(mimeType)
        dest.writeString(title)
        dest.writeString(cookies)
    }

    /**
     * Rebuilds fields in writeToParcel order. Each read may return null.
     */
    private class DownloadDataCreator : Parcelable.Creator<DownloadData> {

        override fun createFromParcel(parcel: Parcel): DownloadData {
            return DownloadData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DownloadData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadData> = DownloadDataCreator()
    }

}
