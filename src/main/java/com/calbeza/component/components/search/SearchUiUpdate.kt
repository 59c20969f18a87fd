/*
 * Carries an optional Event and optional payload between search UI parts. writeToParcel writes a
 * presence flag, then the event name if present, then the data. The creator reads these back in
 * the same order.
 */
package com.calbeza.component.components.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class SearchUiUpdate<T>(
    var event: Event? = null,
    var data: T? = null
) : Parcelable {

    enum class Event {
        SET_PROGRESS_BAR_VISIBLE,
        REQUEST_SEARCH_FOCUS,
        SHOW_GAME_INFO,
        ON_APPLICATION_ERROR_SCREEN,
        ON_DATA_SET_CHANGED,
        SHOW_SUGGESTED_SEARCH,
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 marks a null event, and otherwise the enum name follows. On reading, valueOf
        // throws for a name that matches no constant.
        if (event == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(event!!.name)
        }
        // writeValue accepts only types Parcel can write and throws at runtime for any other
        // payload type.
        dest.writeValue(data)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchUiUpdate<*>> = SearchUiUpdateCreator()
    }

    class SearchUiUpdateCreator : Parcelable.Creator<SearchUiUpdate<*>> {
        override fun createFromParcel(source: Parcel): SearchUiUpdate<*> = SearchUiUpdate(
            if (source.readInt() == 0) null else Event.valueOf(source.readString()!!),
            source.readValue(SearchUiUpdate::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<SearchUiUpdate<*>?> = arrayOfNulls(size)
    }
}
