/*
 * Works like the limits wrapper, but its public factory takes only a message type, so data starts
 * as null. Data can still be non-null after the object is rebuilt from a parcel.
 */
package app.events

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class UiEventMessage< T : Any? > private constructor ( val messageType : UIEventMessageType, val data : T? = null, private val delegate : UIEventMessageImpl< T > = UIEventMessageImpl( messageType, data ) ) : UiEvent by delegate, Parcelable {

    /**
     * This runs on every construction, including the one in CREATOR, so the delegate always
     * receives the current wrapper.
     */
    init { delegate.createMessage( this ) }

    override fun writeToParcel( out: Parcel, flags: Int ) {
        out.writeString( messageType.name )
        // writeValue only marshals types that Parcel supports, so data must be one of them or
        // writing fails at runtime.
        out.writeValue( data )
        out.writeParcelable( delegate, flags )
    }

    override fun describeContents() : Int = 0

    companion object {
        operator fun invoke( messageType : UIEventMessageType ) = UiEventMessage< Any >( messageType )

        @JvmField val CREATOR = object : Parcelable.Creator< UiEventMessage< * > > {
            override fun createFromParcel( parcel : Parcel ) : UiEventMessage< * > {
                return UiEventMessage< Any >(
                    UIEventMessageType.valueOf( parcel.readString()!! ),
                    parcel.readValue( UiEventMessage::class.java.classLoader ),
                    parcel.readParcelable( UiEventMessage::class.java.classLoader )!!
                )
            }
            override fun newArray( size : Int ) = arrayOfNulls< UiEventMessage< * > >( size )
        }
    }
}
