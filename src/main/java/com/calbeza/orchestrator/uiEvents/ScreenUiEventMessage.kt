/*
 * Wraps a UIEventMessageImpl built with only the type and data, so its persistence flag keeps
 * whatever default UIEventMessageImpl gives it. Every UiEvent member forwards to that delegate,
 * and getScreenName reads the payload back through the forwarded data object. New messages come
 * from the companion invoke, and init registers the wrapper with the delegate through
 * createMessage. writeToParcel stores the type name, the data and the delegate, and the nested
 * creator rebuilds the message from those values in that order using the restored delegate.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

/**
 * The private constructor leaves the companion invoke and the creator as the only ways to build an
 * instance.
 */
class ScreenUiEventMessage<out T> private constructor(

	val messageType: UIEventMessageType,

	val data: T? = null,

	private val delegate : UIEventMessageImpl<T>  = UIEventMessageImpl<T>(messageType, data)) : UiEvent, Parcelable {

	override fun isPersistent(): Boolean = delegate.isPersistent
	override fun setPersistent(value: Boolean) {
			delegate.isPersistent = value
		}

	override fun isTransient(): Boolean = delegate.isTransient
	override fun setTransient(value: Boolean) {
			delegate.isTransient = value
		}


	override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean = delegate.isAllowedToBeStoredInOnSavedInstanceState

	override fun getUniqueEventId(): Long = delegate.uniqueEventId

	override fun setUniqueEventId(uniqueEventId: AtomicLong) = delegate.setUniqueEventId(uniqueEventId)

	override fun persistEvent() = delegate.persistEvent()

	override fun persistEvent(message: UiEvent) = delegate.persistEvent(message)

	override fun getUiEventCacheTag(): String = delegate.uiEventCacheTag


	override fun getDataObject(): Any? = delegate.dataObject

	override fun getUIEventType(): UIEventMessageType = delegate.uiEventType

	/**
	 * By the time this block runs, the delegate property is set, so createMessage can use it;
	 * restored messages pass through this step too.
	 */
	init {
		delegate.createMessage(this)
	}

	override fun describeContents() = 0

	/**
	 * The read order in ScreenUiEventMessageCreator must match this: name, data, delegate.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
		writeString(messageType.name)
		writeValue(data)
		writeParcelable(delegate, flags)
	}

	class ScreenUiEventMessageCreator : Parcelable.Creator<ScreenUiEventMessage<*>> {
		/**
		 * A missing name or delegate fails at !!, and an unknown name fails in valueOf, so a bad
		 * parcel throws instead of yielding a partial message.
		 */
		override fun createFromParcel(parcel: Parcel): ScreenUiEventMessage<*> = ScreenUiEventMessage(UIEventMessageType.valueOf(parcel.readString()!!), parcel.readValue(ScreenUiEventMessage::class.java.classLoader), parcel.readParcelable(ScreenUiEventMessage::class.java.classLoader)!!)
		override fun newArray(size: Int): Array<ScreenUiEventMessage<*>?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ScreenUiEventMessage<*>> = ScreenUiEventMessageCreator()

		operator fun <T> invoke(messageType: UIEventMessageType, data: T?= null) = ScreenUiEventMessage(messageType, data)
	}

	/**
	 * Returns the payload only when it is a String; any other payload, or null, gives null, so
	 * ScreenUiEventMessage(type, 5) has no screen name.
	 */
	fun getScreenName(): String? = dataObject as? String
}
