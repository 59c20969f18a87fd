/*
 * Makes a stateless call-to-action dictionary parcelable: writing stores one int, and the creator
 * builds a fresh instance, so no field survives the round trip.
 */
package app.components.callaction

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.call_to_action.CallToActionDictionary

class DefaultCallToAction : CallToActionDictionary() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultCallToAction> = CallToActionCreator()
    }

    class CallToActionCreator : Parcelable.Creator<DefaultCallToAction> {

        override fun createFromParcel(parcel: Parcel): DefaultCallToAction {
            // Consumes the int that writeToParcel wrote, so later reads from a shared parcel stay
            // aligned.
            parcel.readInt()
            return DefaultCallToAction()
        }

        override fun newArray(size: Int): Array<DefaultCallToAction?> {
            return arrayOfNulls(size)
        }

    }

}
