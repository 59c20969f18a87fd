/*
 * Abstract Parcelable base whose subclasses report eventFired; it writes nothing when parcelled.
 */
package app.callbacks

import android.os.Parcel
import android.os.Parcelable

abstract class EventParcelable : Parcelable {

    abstract fun eventFired(): Boolean

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) { }
}
