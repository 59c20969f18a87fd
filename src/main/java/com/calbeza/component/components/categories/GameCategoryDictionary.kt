/*
 * One game category as parsed from JSON, also passed between components as a Parcelable.
 * hasActiveImagePath is computed from activeImagePath only when the object is constructed, so
 * later changes to activeImagePath do not update it. The parcel layout is a nullable id, four
 * strings, then the flag, and CREATOR must read in that same order.
 */
package com.calbeza.component.components.categories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GameCategoryDictionary(
    @SerializedName("category_id")
    var id: Int?= null,
    @SerializedName("description")
    var description: String?= null,
    @SerializedName("url_friendly_name")
    var urlFriendlyName: String?= null,
    @SerializedName("image_path")
    var imagePath:String? = null,
    @SerializedName("active_image_path")
    var activeImagePath:String? = null,
    var hasActiveImagePath:Boolean = !activeImagePath.isNullOrEmpty(),
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The id goes out as a presence flag plus value so null survives: id 7 writes 1 then 7, a
        // null id writes only 0.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        }
        parcel.writeString(description)
        parcel.writeString(urlFriendlyName)
        parcel.writeString(imagePath)

        parcel.writeString(activeImagePath)
        // The flag is stored rather than recomputed, so a restored object keeps the same flag even
        // if it no longer matches activeImagePath.
        parcel.writeInt(if(hasActiveImagePath) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GameCategoryDictionary> {
            // Kotlin evaluates arguments left to right, so these inline reads consume the parcel
            // in write order: flag and id, description, urlFriendlyName, imagePath,
            // activeImagePath, flag.
            override fun createFromParcel(parcel: Parcel): GameCategoryDictionary {
                return GameCategoryDictionary(
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),

                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<GameCategoryDictionary?> {
                return arrayOfNulls(size)
            }
        }
    }
}
