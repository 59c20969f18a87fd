/*
 * Carries a nullable list of SessionEvent items as feed data that can be parceled. writeToParcel
 * writes a presence flag and the count, then each event through its own writeToParcel.
 * SessionEventsCreator reads the flag and count, then rebuilds each event with
 * SessionEvent.CREATOR, so the event's own write and read must stay matched.
 */
package app.session

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.slots.session_poll.SessionEvent
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class SessionEvents (
    @SerializedName("events")
    var events :List<SessionEvent>? = null

):BaseFeedData(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val events = this.events
        if(events == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // An empty list writes flag 1 and size 0, so it reads back as an empty list rather
            // than null.
            dest.writeInt(events.size)
            val it = events.iterator()
            while (it.hasNext()) {
                (it.next()).writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    class SessionEventsCreator : Parcelable.Creator<SessionEvents> {
        override fun createFromParcel(parcel: Parcel): SessionEvents {
            val `obj` = SessionEvents()
            // A zero flag means the list was null, so events keeps its default null.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val arr = ArrayList<SessionEvent>(size)
                var i = 0
                // Reads exactly size events; a count of 3 reads three consecutive events from the
                // parcel.
                while (i != size) {
                    arr.add(SessionEvent.CREATOR.createFromParcel(parcel))
                    i++
                }
                `obj`.events = arr
            }
            return `obj`
        }

        override fun newArray(size: Int): Array<SessionEvents?> {
            return arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<SessionEvents> by SessionEventsCreator()
}
