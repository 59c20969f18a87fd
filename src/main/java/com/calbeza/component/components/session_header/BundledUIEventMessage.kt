/*
 * Wraps a UIEventMessageType and an optional Bundle of arguments as a Parcelable UiEvent, with
 * UiEvent calls forwarded to a UIEventMessageImpl delegate. Callers create it through invoke,
 * which sets only the type, while CREATOR uses the private constructor to rebuild all three fields
 * from a Parcel.
 */
package com.calbeza.component.components.session_header

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class BundledUIEventMessage private constructor(
    val messageType: UIEventMessageType,
    val args: Bundle? = null,
    private val delegate: UIEventMessageImpl<Bundle> = UIEventMessageImpl(
        messageType,
        args
    )
) : UiEvent by delegate, Parcelable {

    /**
     * Runs on every construction, including rebuilding from a Parcel, so the delegate always
     * receives the new wrapper.
     */
    init {
        delegate.createMessage(this)
    }

    /**
     * Fields are written as type name, args, then delegate, and createFromParcel reads them in
     * that same order, so the two methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType.name)
        parcel.writeBundle(args)
        parcel.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        operator fun invoke(
            messageType: UIEventMessageType,
        ) = BundledUIEventMessage(messageType)

        @JvmField
        val CREATOR: Parcelable.Creator<BundledUIEventMessage> = object : Parcelable.Creator<BundledUIEventMessage> {

            override fun createFromParcel(parcel: Parcel): BundledUIEventMessage {
                // valueOf throws if the stored name matches no enum constant, and each !! throws
                // if that value reads back null.
                return BundledUIEventMessage(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readBundle(BundledUIEventMessage::class.java.classLoader),
                    parcel.readParcelable<UIEventMessageImpl<Bundle>>(BundledUIEventMessage::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<BundledUIEventMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
