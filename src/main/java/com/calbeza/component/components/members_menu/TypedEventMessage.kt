/*
 * Builds generic, parcelable UI events whose payload is any value, with the UiEvent behaviour
 * delegated to a UIEventMessageImpl. The init block registers each wrapper with that delegate. The
 * companion overloads choose the payload: none for a bare type, or a MembersData.MembersScreenType
 * derived from a URL or given directly, always under MEMBERS_SHOW_CUSTOM_URL. A DialogPriorities
 * payload can also be paired with any message type. Parceling writes the type name, the payload
 * via writeValue and then the delegate, and CREATOR reads them back in that order.
 */
package com.calbeza.component.components.members_menu

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.providers.DialogPriorities
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class TypedEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
): UiEvent by delegate, Parcelable {
    init {
        delegate.createMessage(this)
    }

    /**
     * This is non-null only when dataObject is a DialogPriorities, as produced by the
     * dialogPriorities overload.
     */
    val priority: DialogPriorities?
        get() = dataObject as? DialogPriorities

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(messageType.name)
            // writeValue tags the payload with its type so readValue can rebuild it. This works
            // only for payload types that Parcel supports.
            writeValue(data)
            writeParcelable(delegate, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        operator fun invoke(messageType: UIEventMessageType): TypedEventMessage<Any> {
            return TypedEventMessage(messageType, null)
        }

        operator fun invoke(url: String, shouldAuthenticate: Boolean): TypedEventMessage<MembersData.MembersScreenType> {
            return TypedEventMessage(UIEventMessageType.MEMBERS_SHOW_CUSTOM_URL,
                createMembersScreenTypeFromUrl(url, shouldAuthenticate)
            )
        }

        operator fun invoke(membersScreenType: MembersData.MembersScreenType): TypedEventMessage<MembersData.MembersScreenType> {
            return TypedEventMessage(UIEventMessageType.MEMBERS_SHOW_CUSTOM_URL, membersScreenType)
        }

        /**
         * This is the same as the two-argument URL overload with shouldAuthenticate left at its
         * default of false.
         */
        operator fun invoke(url: String): TypedEventMessage<MembersData.MembersScreenType> {
            return TypedEventMessage(UIEventMessageType.MEMBERS_SHOW_CUSTOM_URL,
                createMembersScreenTypeFromUrl(
                    url
                )
            )
        }

        operator fun invoke(messageType: UIEventMessageType, dialogPriorities: DialogPriorities): TypedEventMessage<DialogPriorities> {
            return TypedEventMessage(messageType, dialogPriorities)
        }

        /**
         * apply sets shouldAuthenticate on the screen type object that MembersData returns, then
         * returns that same object as the payload.
         */
        private fun createMembersScreenTypeFromUrl(url: String, shouldAuthenticate: Boolean = false)
            = MembersData.getScreenTypeWithCustomURL(url).apply { this.shouldAuthenticate = shouldAuthenticate }

        @JvmField
        val CREATOR: Parcelable.Creator<TypedEventMessage<*>> = object : Parcelable.Creator<TypedEventMessage<*>> {
            override fun createFromParcel(parcel: Parcel): TypedEventMessage<*> {
                return TypedEventMessage(
                    UIEventMessageType.valueOf(parcel.readString()),
                    parcel.readValue(TypedEventMessage::class.java.classLoader),
                    parcel.readParcelable<UIEventMessageImpl<Any>>(TypedEventMessage::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<TypedEventMessage<*>?> {
                return arrayOfNulls(size)
            }
        }
    }
}
