/*
 * A dismissal UI event whose payload is typed POSTLOGIN_MODAL_DISMISSED and whose UiEvent
 * behaviour comes from a wrapped UIEventMessageImpl. On every construction, including rebuilding
 * from a Parcel, the init block passes the event to the delegate's createMessage. Parcelling
 * writes the payload and then the delegate, and ParcelCreator reads them back in the same order.
 */
package loggedin

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * UI event created when a [BaseDialog] is dismissed by the user; its data tells
 * whether the user is redirected to the members area.
 */
class ParcelableUIEvent<T> private constructor(
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(UIEventMessageType.POSTLOGIN_MODAL_DISMISSED, data)
) : UiEvent by delegate, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableUIEvent<*>> = ParcelCreator()

        operator fun invoke(value: Boolean) = ParcelableUIEvent(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match createFromParcel: first the value, then the delegate.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(data)
        parcel.writeParcelable(delegate, flags)
    }

    init {
        delegate.createMessage(this)
    }

    /**
     * The cast fails for a null or non-Boolean payload.
     */
    val isRedirectingToMembers: Boolean
        get() = dataObject as Boolean

    class ParcelCreator : Parcelable.Creator<ParcelableUIEvent<*>> {
        override fun createFromParcel(parcel: Parcel): ParcelableUIEvent<*> = ParcelableUIEvent(
            parcel.readValue(ParcelableUIEvent::class.java.classLoader),
            parcel.readParcelable<UIEventMessageImpl<Any?>>(ParcelableUIEvent::class.java.classLoader) as UIEventMessageImpl<Any?>
        )

        override fun newArray(size: Int) = arrayOfNulls<ParcelableUIEvent<*>?>(size)
    }
}
