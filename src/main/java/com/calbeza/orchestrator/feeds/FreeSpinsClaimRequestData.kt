/*
 * Holds an optional product id and offer type as a request payload that Gson maps to the
 * snake_case keys below and that Android can pass between components as a Parcelable.
 * writeToParcel and the nested creator must use the same order, product id then offer type, and
 * the same flag encoding, or fields would be read into the wrong slots.
 */
package com.calbeza.orchestrator.feeds

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FreeSpinsClaimRequestData(

    @SerializedName("product_id")
    val productId: Int? = null,

    @SerializedName("offer_type")
    val offerType: Int? = null
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FreeSpinsClaimRequestData> = FreeSpinsClaimRequestDataCreator()
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is written as a presence flag (0/1) followed by the value itself.
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // For example, productId = 7 and offerType = null write the ints 1, 7, 0.
        if (productId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(productId)
        }
        if (offerType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(offerType)
        }
    }

    class FreeSpinsClaimRequestDataCreator : Parcelable.Creator<FreeSpinsClaimRequestData> {

        override fun createFromParcel(
            source: Parcel
        ): FreeSpinsClaimRequestData {
            // Reads run in the same order as writeToParcel, and a value int is read only after a
            // nonzero flag, so any nonzero flag counts as present; the ints 1, 7, 0 give productId
            // = 7 and offerType = null.
            return FreeSpinsClaimRequestData(
                productId =
                    if (source.readInt() == 0) {
                        null
                    } else {
                        source.readInt()
                    },
                offerType =
                    if (source.readInt() == 0) {
                        null
                    } else {
                        source.readInt()
                    }
            )
        }

        override fun newArray(size: Int): Array<FreeSpinsClaimRequestData?> {
            // Slots stay null until the Parcel machinery fills them.
            return arrayOfNulls(size)
        }
    }
}
