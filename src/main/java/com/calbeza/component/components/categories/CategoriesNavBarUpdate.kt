/*
 * Parcelable message telling the categories nav bar which of four events happened. The event may
 * be null.
 */
package com.calbeza.component.components.categories

import android.os.Parcel
import android.os.Parcelable

class CategoriesNavBarUpdate(var event: Event? = null) : Parcelable {

    enum class Event { CORE_CONTENT_UPDATED, INIT_CATEGORIES_BUTTONS, UPDATE_SELECTED_ITEM, NAVBAR_FULLY_SHOW }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoriesNavBarUpdate> = CategoriesNavBarUpdateCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes a presence flag, then the enum name only when an event is present. The creator
        // reads them in the same order, so the two must change together.
        event.let { event -> if(event == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(event.name) }
        }
    }


    class CategoriesNavBarUpdateCreator : Parcelable.Creator<CategoriesNavBarUpdate> {
        override fun createFromParcel(parcel: Parcel): CategoriesNavBarUpdate {
            // A name that matches no Event constant makes valueOf throw.
            return CategoriesNavBarUpdate(
                    parcel.readInt().let { temp -> if(temp == 0) null else Event.valueOf(parcel.readString()!!) }
            )
        }

        override fun newArray(size: Int): Array<CategoriesNavBarUpdate?> {
            return arrayOfNulls(size)
        }
    }

}
