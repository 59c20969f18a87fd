/*
 * Builds a UiEvent whose delegate UIEventMessageImpl is created with _isPersistent set to true,
 * and forwards all flag, id, cache-tag and persistence calls to that delegate. The companion
 * invoke is the public entry point; after the properties are set, the init block passes the
 * wrapper to the delegate through createMessage. Parceling stores the type name, the payload
 * through writeValue and the delegate as a nested Parcelable. The nested creator restores those
 * three values in the same order and reuses the unparceled delegate, so no new default delegate is
 * created on restore.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

/**
 * Only the companion invoke and the creator can reach this private constructor; the default
 * delegate applies only when invoke calls it.
 */
class PersistentUiEventMessage<out T> private constructor(

	val messageType: UIEventMessageType,

	val data: T? = null,

	private val delegate : UIEventMessageImpl<T> = UIEventMessageImpl<T>(messageType, data, _isPersistent = true)) : UiEvent, Parcelable {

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
	 * This runs after the constructor properties are set, so createMessage always receives a
	 * wrapper whose delegate is already present.
	 */
	init {
		delegate.createMessage(this)
	}

	override fun describeContents() = 0

	/**
	 * createFromParcel depends on this exact sequence; reordering these writes would make it read
	 * the wrong values.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
		writeString(messageType.name)
		writeValue(data)
		writeParcelable(delegate, flags)
	}

	class PersistentUiEventMessageCreator : Parcelable.Creator<PersistentUiEventMessage<*>> {
		/**
		 * The !! calls make a null name or null delegate throw NullPointerException, and valueOf
		 * throws on an unknown name; the explicit Any? type argument reflects that readValue
		 * returns an untyped payload.
		 */
		override fun createFromParcel(parcel: Parcel): PersistentUiEventMessage<*> = PersistentUiEventMessage(UIEventMessageType.valueOf(parcel.readString()!!), parcel.readValue(PersistentUiEventMessage::class.java.classLoader), parcel.readParcelable<UIEventMessageImpl<Any?>>(PersistentUiEventMessage::class.java.classLoader)!!)
		override fun newArray(size: Int): Array<PersistentUiEventMessage<*>?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PersistentUiEventMessage<*>> = PersistentUiEventMessageCreator()

		/**
		 * With data defaulting to null, a message can be created from a type alone.
		 */
		operator fun <T> invoke(messageType: UIEventMessageType, data: T?= null) = PersistentUiEventMessage(messageType, data)

		/**
		 * Falls back to the empty string when the class has no canonical name.
		 */
		val TAG = PersistentUiEventMessage::class.java.canonicalName ?: ""
	}
}
