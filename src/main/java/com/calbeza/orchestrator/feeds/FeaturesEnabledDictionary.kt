/*
 * Holds an optional list of feature names, compares instances by that list, and carries it across
 * Parcels as a string list.
 */
package com.calbeza.orchestrator.feeds

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData

open class FeaturesEnabledDictionary(var features: List<String>? = null) : BaseFeedData(), Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // Matching on javaClass means an instance of a subclass of this open class never equals a
        // base instance.
        if (javaClass != other?.javaClass)
            return false
        other as FeaturesEnabledDictionary
        if (features != other.features)
            return false
        return true
    }

    override fun hashCode(): Int {
        return features?.hashCode() ?: 0
    }

    //--- Parcelable

    companion object CREATOR : Parcelable.Creator<FeaturesEnabledDictionary> {
        override fun createFromParcel(parcel: Parcel): FeaturesEnabledDictionary {
            // A null list written by writeStringList reads back as null here, so null survives the
            // round trip.
            return FeaturesEnabledDictionary(parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<FeaturesEnabledDictionary?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(features)
    }
}
