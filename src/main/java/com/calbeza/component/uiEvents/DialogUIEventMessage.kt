/*
 * Wraps a dialog model as a parcelable UI event. The factories turn an optional
 * DialogModelInterface into a Bundle through DialogModelProvider and store it as the data, and
 * every UiEvent call is forwarded to a UIEventMessageImpl delegate. Parcelling writes the type
 * name, the data and the delegate, and ParcelCreator reads them back in that order, reusing the
 * stored delegate instead of building a new one.
 */
package com.calbeza.component.uiEvents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.DialogModelInterface
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.providers.DialogModelProvider
import java.util.concurrent.atomic.AtomicLong

@Suppress("UNCHECKED_CAST")
class DialogUIEventMessage<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent, Parcelable {

    init {
        // Runs on every construction path, parcel restore included, so the delegate receives this
        // wrapper before any forwarded call.
        delegate.createMessage(this)
    }

    override fun isPersistent(): Boolean {
        return delegate.isPersistent()
    }

    override fun isTransient(): Boolean {
        return delegate.isTransient()
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean {
        return delegate.isAllowedToBeStoredInOnSavedInstanceState()
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        delegate.setUniqueEventId(uniqueEventId)
    }

    override fun persistEvent(message: UiEvent) {
        delegate.persistEvent(message)
    }

    override fun persistEvent() {
        delegate.persistEvent()
    }

    override fun setTransient(isTransient: Boolean) {
        delegate.setTransient(isTransient)
    }

    override fun setPersistent(isPersistent: Boolean) {
        delegate.setPersistent(isPersistent)
    }

    override fun getUniqueEventId(): Long {
        return delegate.getUniqueEventId()
    }

    override fun getUiEventCacheTag(): String {
        return delegate.getUiEventCacheTag()
    }

    override fun getUIEventType(): UIEventMessageType? {
        return delegate.getUIEventType()
    }

    override fun getDataObject(): Any? {
        return delegate.getDataObject()
    }

    /**
     * Casts the delegate's data object back to Bundle on each read; null stays null, and data of
     * any other type would throw ClassCastException.
     */
    val dialogBundle: Bundle?
        get() = getDataObject() as Bundle?
    val stackingDialogModel: DialogModelInterface?
        get() = DialogModelProvider.getDialogModelFromBundle(dialogBundle)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Stores the enum name so valueOf can restore it; renaming a constant makes parcels
        // written under the old name unreadable.
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    companion object {
        operator fun invoke(messageType: UIEventMessageType) = fireEvent(messageType, null)

        /**
         * The model is passed through withEventType with the same type before conversion, so the
         * bundle is built from that result rather than from the caller's model as given.
         */
        operator fun invoke(messageType: UIEventMessageType,
                            dialogModelInterface: DialogModelInterface) = fireEvent(messageType, dialogModelInterface.withEventType(messageType))

        private fun fireEvent(type: UIEventMessageType, data: DialogModelInterface?) = DialogUIEventMessage(type, DialogModelProvider.createBundleFromModel(data))

        @JvmField
        val CREATOR: Parcelable.Creator<DialogUIEventMessage<out Any?>> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DialogUIEventMessage<out Any?>> {
        override fun createFromParcel(parcel: Parcel): DialogUIEventMessage<Any?> {
            // Reads in the order writeToParcel wrote: name, data, delegate. A missing name or
            // delegate fails at !! with NullPointerException.
            return DialogUIEventMessage(UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(DialogUIEventMessage::class.java.classLoader),
                parcel.readParcelable(DialogUIEventMessage::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<DialogUIEventMessage<out Any?>?> {
            return arrayOfNulls(size)
        }
    }
}
