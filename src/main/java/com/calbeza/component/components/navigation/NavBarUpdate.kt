/*
 * Holds one navigation bar update, made of an optional event and an optional url, as a Parcelable.
 * writeToParcel and the creator must read and write the fields in the same order.
 */
package com.calbeza.component.components.navigation

import android.os.Parcel
import android.os.Parcelable

class NavBarUpdate(
    var event: Event? = null,
    var url: String? = null
) : Parcelable {

    enum class Event {
        MEMBERS_DROPDOWN_REMOVED,
        DISPLAY_PROGRESS_INDICATOR,
        INITIALISE,
        ENABLED_FEATURES_UPDATED,
        CURRENCY_FORMAT_UPDATED,
        SHOW_OFFERS_PAGE,
        SELECT_FEATURED_TAB,
        SELECT_GAMES_TAB,
        SELECT_ROOMS_TAB,
        SELECT_OFFERS_TAB,
        SELECT_SEARCH_TAB,
        RESET
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is an int flag (0 for a null event, 1 otherwise), then the enum name only when
     * the flag is 1, then the url. For example, SHOW_OFFERS_PAGE with no url writes 1,
     * "SHOW_OFFERS_PAGE", null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (event == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(event!!.name)
        }
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavBarUpdate> = NavBarUpdateCreator()
    }

    class NavBarUpdateCreator : Parcelable.Creator<NavBarUpdate> {
        override fun createFromParcel(parcel: Parcel): NavBarUpdate {
            // Reads the flag, the optional name and then the url in the order they were written.
            // valueOf throws if the stored name is not an Event constant.
            return NavBarUpdate(if (parcel.readInt() == 0) null else Event.valueOf(parcel.readString()!!), parcel.readString())
        }

        override fun newArray(size: Int): Array<NavBarUpdate?> {
            return arrayOfNulls(size)
        }
    }
}
