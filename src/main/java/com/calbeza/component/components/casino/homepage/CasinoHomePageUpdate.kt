/*
 * Carries an optional Event through a Parcel. The writer emits a flag int (1 or 0) followed by the
 * enum name only when an event is present. The creator reads the flag, then the name, and maps it
 * back with valueOf.
 */
package com.calbeza.component.components.casino.homepage

import android.os.Parcel
import android.os.Parcelable

class CasinoHomePageUpdate(var event: Event? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        event?.let { event ->
            out.writeInt(1)
            out.writeString(event.name)
        } ?: run {
            out.writeInt(0)
        }
    }

    /**
     * Constants travel by name, so renaming one makes valueOf throw IllegalArgumentException for
     * parcels written with the old name.
     */
    enum class Event {
        NOTIFY_DATASET_CHANGED,
        UPDATED_SELECTED_CATEGORIES,
        UPDATED_SELECTED_SORT_OPTION,
        UPDATED_SELECTED_GAMES_VIEW_TYPE,
        HIDE_DISPLAY_SORT_MENU,
        UPDATE_NAV_BAR_HEIGHT,
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CasinoHomePageUpdate> = CasinoHomePageUpdateCreator()
    }

    class CasinoHomePageUpdateCreator : Parcelable.Creator<CasinoHomePageUpdate> {
        override fun createFromParcel(inp: Parcel): CasinoHomePageUpdate {
            val event = inp.readInt()
            return CasinoHomePageUpdate(
                event = if (event != 0) Event.valueOf(inp.readString()!!) else null
            )
        }

        override fun newArray(size: Int): Array<CasinoHomePageUpdate?> {
            return arrayOfNulls(size)
        }
    }
}
