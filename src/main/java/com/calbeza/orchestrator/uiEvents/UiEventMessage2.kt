/*
 * Builds a general UiEvent backed by a UIEventMessageImpl made from just the type and data, so it
 * keeps that class's default flags. All interface calls are forwarded to the delegate, and the
 * init block registers the wrapper with it through createMessage after construction. The companion
 * invoke is the public factory and needs an explicit data argument. Parceling writes the type
 * name, the payload and the delegate, and the nested UiEventMessageCreator reads them back in that
 * order and keeps the restored delegate.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

/**
 * The private constructor limits creation to the companion invoke and the creator; only the
 * creator passes its own delegate.
 */
class UiEventMessage2<out T> private constructor(

	val messageType: UIEventMessageType,

	val data: T? = null,

	private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl<T>(messageType, data)
) : UiEvent, Parcelable {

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
	 * The delegate is set by this point, so createMessage gets a complete wrapper for both new and
	 * restored messages.
	 */
	init {
		delegate.createMessage(this)
	}

	override fun describeContents() = 0

	/**
	 * UiEventMessageCreator reads these fields back in the same order: name, data, then delegate.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
		writeString(messageType.name)
		writeValue(data)
		writeParcelable(delegate, flags)
	}

	class UiEventMessageCreator : Parcelable.Creator<UiEventMessage2<*>> {
		/**
		 * valueOf throws on an unknown name, and !! throws if the name or delegate is null; the
		 * payload comes back as Any?, so restored messages are typed with T as Any?.
		 */
		override fun createFromParcel(parcel: Parcel): UiEventMessage2<*> = UiEventMessage2(UIEventMessageType.valueOf(parcel.readString()!!), parcel.readValue(UiEventMessage2::class.java.classLoader), parcel.readParcelable<UIEventMessageImpl<Any?>>(UiEventMessage2::class.java.classLoader)!!)
		override fun newArray(size: Int): Array<UiEventMessage2<*>?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<UiEventMessage2<*>> = UiEventMessageCreator()

		/**
		 * Unlike the other message factories, data has no default here, so callers must pass it
		 * even when it is null.
		 */
		operator fun <T> invoke(messageType: UIEventMessageType, data: T) = UiEventMessage2(messageType, data)

		/**
		 * Uses the empty string when canonicalName is null.
		 */
		val TAG = UiEventMessage2::class.java.canonicalName ?: ""
	}
}
