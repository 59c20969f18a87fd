package com.calbeza.component.uiEvents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent

/**
 * URL UI Event Message:
 * This event carries a URL in a Bundle under the LINK_URL key, with an additional type identifier.
 *
 * Persistent and transient state is handled by the delegate.
 *
 * @param messageType UIEventMessageType identifies messages received by listeners.
 * @param data Bundle holding the URL.
 * @param delegate A UiEvent implementation the interface calls are delegated to.
 */

class UrlUIEventMessage private constructor(
    val messageType: UIEventMessageType,
    val data: Bundle,
    private val delegate: UIEventMessageImpl<Bundle> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        delegate.createMessage(this)
    }

    val url: String
        get() {
            // dataObject comes through the UiEvent delegation; the cast throws if it is not a
            // Bundle.
            val dataObject = dataObject as Bundle
            // Yields an empty string when the bundle has no LINK_URL entry.
            return dataObject.getString(LINK_URL, "")
        }

    companion object {
        private const val LINK_URL = "LINK_URL"
        /**
         * Always tagged MEMBERS_LOAD_URL; other types only arrive through a parcel.
         */
        operator fun invoke(url: String): UrlUIEventMessage {
            val bundle = Bundle()
            bundle.putString(LINK_URL, url)
            return UrlUIEventMessage(UIEventMessageType.MEMBERS_LOAD_URL, bundle)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<UrlUIEventMessage> {
            // The bundle is read with readBundle to match writeBundle, in the same order
            // writeToParcel uses.
            override fun createFromParcel(parcel: Parcel): UrlUIEventMessage {
                return UrlUIEventMessage(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readBundle(UrlUIEventMessage::class.java.classLoader)!!,
                    parcel.readParcelable(UrlUIEventMessage::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<UrlUIEventMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        // Preferably leave this to 0 unless sending file descriptors.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeBundle(data)
        out.writeParcelable(delegate, flags)
    }
}
