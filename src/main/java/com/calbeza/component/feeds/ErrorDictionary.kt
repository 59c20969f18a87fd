/*
 * Holds an error's numeric code, description, optional auxiliary entries and a domain string. Gson
 * fills the first three from the JSON keys C, D and A, and the domain keeps its default unless it
 * is set. writeToParcel and ErrorDictionaryCreator share one field order. The auxiliary list is
 * preceded by a presence flag, so null and empty lists are restored as different values.
 */
package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ErrorDictionary(
    @SerializedName(value = "C")
    var errorCode: Int = 0,
    @SerializedName("D")
    var errorDescription: String? = null,
    @SerializedName("A")
    var auxiliaryData : List<AuxiliaryData>? = null,
    var errorDomain: String = "com.calbeza.bet365APIErrorDomain"
) : Parcelable {

    /**
     * Delegates to the no-argument form for defaults and then overwrites three fields, so
     * auxiliaryData stays null.
     */
    constructor(domain : String, errorCode : Int, errorDescription : String?) : this() {
        this.errorDomain = domain
        this.errorCode = errorCode
        this.errorDescription = errorDescription
    }

    override fun toString(): String {
        return "ErrorDictionary{" +
                "errorCode=" + errorCode +
                ", errorDomain='" + errorDomain + '\''.toString() +
                ", errorDescription='" + errorDescription + '\''.toString() +
                ", auxilaryData=" + auxiliaryData +
                '}'.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(errorCode)
        dest.writeString(errorDescription)
        with(auxiliaryData) {
            // A null list is written as a single 0. An empty list writes 1 and then 0, so the
            // reader rebuilds an empty list rather than null.
            if (this == null) {
                dest.writeInt(0)
            } else {
                // 1 marks a present list, followed by its size and entries
                dest.writeInt(1)
                dest.writeInt(this.size)
                forEach {
                    // Each entry writes itself inline, so the reader must decode it with
                    // AuxiliaryData.CREATOR to consume the same bytes.
                    it.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeString(errorDomain)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ErrorDictionary> = ErrorDictionaryCreator()
    }

    class ErrorDictionaryCreator : Parcelable.Creator<ErrorDictionary> {
        override public fun createFromParcel(source: Parcel): ErrorDictionary {
            var errorCode = source.readInt()
            val errorDescription = source.readString()
            val auxiliaryData = with (source) {
                // Only 0 means absent, and any other flag value is read as a present list.
                when(readInt()) {
                    0 -> null
                    else -> {
                        val auxiliarySize = readInt()
                        val list = ArrayList<AuxiliaryData>(auxiliarySize)
                        for(i in 0 until auxiliarySize) {
                            list.add(AuxiliaryData.CREATOR.createFromParcel(source))
                        }
                        list
                    }
                }
            }
            // The domain is read last because the writer puts it after the auxiliary block;
            // reading it earlier would misalign every following value.
            val errorDomain = source.readString()
            return ErrorDictionary(
                    errorCode,
                    errorDescription,
                    auxiliaryData,
                    errorDomain!!)
        }

        override public fun newArray(size: Int): Array<ErrorDictionary?> {
            return arrayOfNulls(size)
        }
    }

}
