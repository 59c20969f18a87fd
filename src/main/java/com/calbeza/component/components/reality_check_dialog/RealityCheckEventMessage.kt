/*
 * Pairs a UI event type with an optional payload, hands the UiEvent contract to a
 * UIEventMessageImpl built from them, and makes the pair Parcelable. Callers create instances
 * through the companion invoke. The typed accessors cast the delegate's dataObject to the payload
 * each event carries. writeToParcel and the creator must handle the same three values in the same
 * order.
 */
package com.calbeza.component.components.reality_check_dialog

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class RealityCheckEventMessage<T> private constructor (val messageType: UIEventMessageType,
                                                       val data: T? = null,
                                                       private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)): UiEvent by delegate, Parcelable {
    companion object {

        @JvmField
        val CREATOR = RealityCheckEventCreator()

        /**
         * Stands in for the private constructor, so callers pass only the type and data and always
         * get a new delegate.
         */
        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null) = RealityCheckEventMessage(messageType, data)
    }

    init {
        delegate.createMessage(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each accessor casts unchecked, so reading the wrong one for an event, or a null payload,
     * throws.
     */
    val realityCheckData: RealityCheckData get() {
        return dataObject as RealityCheckData
    }

    val realityCheckWinLossData: RealityCheckWinLossData get() {
        return dataObject as RealityCheckWinLossData
    }

    val logoutTimeout: Int get() {
        return dataObject as Int
    }
    val isSuppress: Boolean get() {
        return dataObject as Boolean
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    class RealityCheckEventCreator : Parcelable.Creator<RealityCheckEventMessage<*>> {
        /**
         * Reads the name, the data and the delegate in the order writeToParcel wrote them; an
         * unknown name makes valueOf throw.
         */
        override fun createFromParcel(`in`: Parcel) =
                RealityCheckEventMessage(UIEventMessageType.valueOf(`in`.readString()),
                        `in`.readValue(RealityCheckEventMessage::class.java.classLoader),
                        `in`.readParcelable<UIEventMessageImpl<Any?>>(RealityCheckEventMessage::class.java.classLoader)
                                as UIEventMessageImpl<Any?>)

        override fun newArray(size: Int): Array<RealityCheckEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }
}
