/*
 * Wraps an optional payload as a Parcelable UI event of type CASINO_HOME_PAGE_UPDATE, handing the
 * UiEvent members to a UIEventMessageImpl built from the same type and data. Every construction,
 * including one rebuilt from a Parcel, passes the new instance to the delegate's createMessage.
 */
package com.calbeza.component.components.casino.homepage

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class CasinoHomePageMessage<out T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T?> = UIEventMessageImpl<T?>(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    companion object {
        operator fun <T> invoke(data: T? = null): CasinoHomePageMessage<T> {
            return CasinoHomePageMessage(UIEventMessageType.CASINO_HOME_PAGE_UPDATE, data)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CasinoHomePageMessage<*>> = Creator()
    }

    /**
     * Null whenever the delegate's dataObject is not a CasinoHomePageUpdate.
     */
    val command: CasinoHomePageUpdate?
        get() {
            return dataObject as? CasinoHomePageUpdate
        }

    override fun describeContents(): Int = 0

    /**
     * createFromParcel reads in this same order (type name, data, delegate), so both must change
     * together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.messageType.name)
        out.writeValue(this.data)
        out.writeParcelable(this.delegate, flags)
    }

    class Creator : Parcelable.Creator<CasinoHomePageMessage<*>> {
        override fun createFromParcel(parcel: Parcel): CasinoHomePageMessage<*> {
            // valueOf throws if the stored name is no UIEventMessageType constant, and each !!
            // throws on a null string or delegate.
            return CasinoHomePageMessage(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(CasinoHomePageMessage::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Any?>>(CasinoHomePageMessage::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<CasinoHomePageMessage<*>?> = arrayOfNulls(size)
    }
}
