/*
 * Wraps a UI event of a given type with optional PlayerLimits data so it can cross Android
 * component boundaries as a Parcelable. UiEvent calls are forwarded to a UIEventMessageImpl built
 * from the same type and data. Each new instance registers itself with that delegate. Parcelling
 * writes the type name, the data and the delegate, and CREATOR reads them back in that same order.
 */
package app.events

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class UiEventLimitsMessage< T : Any? > private constructor( val messageType: UIEventMessageType, val data : T? = null, private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data) ) : UiEvent by delegate, Parcelable {
    init {
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents() : Int = 0

    companion object {
        operator fun invoke(messageType: UIEventMessageType, playerLimits: PlayerLimits?) : UiEventLimitsMessage< PlayerLimits? > {
            return UiEventLimitsMessage< PlayerLimits? >(messageType, playerLimits)
        }

        @JvmField val CREATOR = object : Parcelable.Creator< UiEventLimitsMessage< * > > {
            override fun createFromParcel(parcel : Parcel) : UiEventLimitsMessage< * > {
                // An unknown type name makes valueOf throw. A null string or a null delegate fails
                // at the !! operator.
                return UiEventLimitsMessage< Any >(
                        UIEventMessageType.valueOf( parcel.readString()!! ),
                        parcel.readValue( UiEventLimitsMessage::class.java.classLoader ),
                        parcel.readParcelable( UiEventLimitsMessage::class.java.classLoader )!!
                )
            }
            override fun newArray(size : Int) = arrayOfNulls< UiEventLimitsMessage< * > >( size )
        }
    }
}
