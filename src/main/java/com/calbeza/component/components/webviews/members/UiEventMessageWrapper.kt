/*
 * Wraps a UI event of a given type with optional data, delegating the UiEvent behaviour to a
 * UIEventMessageImpl, and makes the whole message Parcelable. The invoke factory stores a members
 * URL in a Bundle under MEMBERS_URL, and membersURL reads it back from the delegate's dataObject.
 * writeToParcel writes the type name, the data and then the delegate, and Creator reads them back
 * in that same order.
 */
package com.calbeza.component.components.webviews.members

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * The constructor is private, so callers go through invoke. When no delegate is passed, a new one
 * is built from the same type and data.
 */
class MembersWebViewMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)): UiEvent by delegate, Parcelable{

    init {
        // Runs on every construction, including recreation from a parcel, so the delegate is
        // always bound to the current wrapper.
        delegate.createMessage(this)
    }

    /**
     * The write order must match the read order in createFromParcel, or fields will be read into
     * the wrong slots.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType.name)
        parcel.writeValue(data)
        parcel.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val MEMBERS_URL = "MEMBERS_URL"

        @JvmField
        val CREATOR: Parcelable.Creator<MembersWebViewMessage<*>> = Creator()

        private fun asBundle(membersUrl: String?):Bundle{
            return  bundleOf(MEMBERS_URL to membersUrl)
        }

        operator fun invoke(
            messageType: UIEventMessageType,
            membersUrl: String?
        ) :MembersWebViewMessage<Bundle>{
            // A null URL still produces a Bundle, holding a null value under MEMBERS_URL, so
            // membersURL returns null.
            return MembersWebViewMessage(messageType, membersUrl.let{ asBundle(it)})
        }
    }

    class Creator : Parcelable.Creator<MembersWebViewMessage<*>> {
        override fun createFromParcel(parcel: Parcel): MembersWebViewMessage<*> {
            // valueOf throws if the stored name matches no UIEventMessageType constant. The
            // delegate read from the parcel replaces the default one.
            return MembersWebViewMessage<Any?>(
                UIEventMessageType.valueOf(parcel.readString()),
                parcel.readValue(MembersWebViewMessage::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Any?>>(MembersWebViewMessage::class.java.classLoader) as UIEventMessageImpl<Any?>
            )
        }

        override fun newArray(size: Int): Array<MembersWebViewMessage<*>?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns null when the data is not a Bundle or has no MEMBERS_URL entry.
     */
    val membersURL: String?
        get() = (dataObject as? Bundle)?.getString(MEMBERS_URL)
 }
