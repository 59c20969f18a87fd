/*
 * Defines the UI event that asks for the members menu info popup, carrying a PopupInfo payload
 * with the anchor view, horizontal position and text. UiEvent behaviour is delegated to a
 * UIEventMessageImpl. The companion invoke always sets the type to MEMBERS_MENU_SHOW_INFO_POPUP.
 * ParcelCreator restores whichever type name was written, so unparcelled messages keep their
 * original type. The popupInfo property reads the payload back from the delegate's dataObject.
 */
package com.calbeza.component.components.members_menu.myoffers_tab

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class PopupInfoMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate, Parcelable {

    init {
        // Also runs when ParcelCreator rebuilds the message, so the restored delegate is given the
        // new instance.
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        // The delegate is written after the type and data, matching the read order in
        // createFromParcel.
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents() = 0

    /**
     * A safe cast, so this yields null when dataObject is missing or holds anything other than a
     * PopupInfo.
     */
    val popupInfo get() = dataObject as? PopupInfo


    /**
     * Data for the members menu info popup.
     * [anchorView] view the popup is anchored to
     * [anchorPosX] horizontal anchor position of the popup
     * [popupInfoText] text shown in the popup
     */
    data class PopupInfo(val anchorView: View, val anchorPosX: Float, val popupInfoText: String)

    companion object {
        /**
         * Unlike the sibling message classes, this takes no type argument; only the payload
         * varies.
         */
        operator fun <T> invoke(
            data: T? = null
        ) : PopupInfoMessage<T> {
            return PopupInfoMessage(UIEventMessageType.MEMBERS_MENU_SHOW_INFO_POPUP, data)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<PopupInfoMessage<*>> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PopupInfoMessage<*>> {
        override fun createFromParcel(parcel: Parcel): PopupInfoMessage<*> {
            val uiEventMessageType = UIEventMessageType.valueOf(parcel.readString())
            // The class loader lets readValue resolve payload classes from this app when it
            // rebuilds Parcelable values.
            val data = parcel.readValue(PopupInfoMessage::class.java.classLoader)
            val uiEventMessageImpl = parcel.readParcelable(PopupInfoMessage::class.java.classLoader) as UIEventMessageImpl<Any?>
            return PopupInfoMessage<Any?>(uiEventMessageType, data, uiEventMessageImpl)
        }

        /**
         * The array slots start as null and are filled by the framework.
         */
        override fun newArray(size: Int): Array<PopupInfoMessage<*>?> = arrayOfNulls(size)
    }
}
