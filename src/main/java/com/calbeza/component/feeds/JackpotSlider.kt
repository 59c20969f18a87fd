/*
 * Models a jackpot slider as a CuratedCategoriesSlider with background and logo image strings and
 * three jackpot strings. writeToParcel writes the five strings in a fixed order, and the creator
 * reads them back in that order into the constructor. Equality and hashing combine the superclass
 * result with the five fields.
 */
package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable

class JackpotSlider(
    var backgroundImage: String? = null,
    var logoImage: String? = null,
    var largeJackpot: String? = null,
    var mediumJackpot: String? = null,
    var smallJackpot: String? = null
) : CuratedCategoriesSlider() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JackpotSlider> = JackpotSliderCreator()
    }

    class JackpotSliderCreator : Parcelable.Creator<JackpotSlider> {
        override fun createFromParcel(parcel: Parcel): JackpotSlider {
            return JackpotSlider(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<JackpotSlider?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Only these five fields are written here. After unparceling, superclass state comes only from
     * the no-argument CuratedCategoriesSlider() call in the constructor.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(backgroundImage)
        out.writeString(logoImage)
        out.writeString(largeJackpot)
        out.writeString(mediumJackpot)
        out.writeString(smallJackpot)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares runtime classes instead of using is, so a subclass instance never equals a
        // plain JackpotSlider and equals stays symmetric.
        if (javaClass != other?.javaClass) return false
        // Superclass state must match as well. This stays consistent with hashCode, which also
        // starts from super.hashCode().
        if (!super.equals(other)) return false

        other as JackpotSlider

        if (backgroundImage != other.backgroundImage) return false
        if (logoImage != other.logoImage) return false
        if (largeJackpot != other.largeJackpot) return false
        if (mediumJackpot != other.mediumJackpot) return false
        if (smallJackpot != other.smallJackpot) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Folds each field with the usual 31 multiplier, and a null field adds 0. Example: with
        // all five fields null the result is super.hashCode() times 31 to the fifth, wrapping in
        // Int arithmetic.
        result = 31 * result + (backgroundImage?.hashCode() ?: 0)
        result = 31 * result + (logoImage?.hashCode() ?: 0)
        result = 31 * result + (largeJackpot?.hashCode() ?: 0)
        result = 31 * result + (mediumJackpot?.hashCode() ?: 0)
        result = 31 * result + (smallJackpot?.hashCode() ?: 0)
        return result
    }

}
