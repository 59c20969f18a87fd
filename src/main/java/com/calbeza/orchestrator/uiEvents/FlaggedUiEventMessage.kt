/*
 * Wraps a UIEventMessageImpl created with _isPersistent set to true and forwards every UiEvent
 * call to it, so the event state lives in that delegate rather than in this class. Callers build
 * messages through the companion invoke, and the init block then hands the new wrapper to the
 * delegate through createMessage. For parceling, the enum name, the raw data and the delegate are
 * written in that order. The nested creator reads them back in the same order and passes the
 * restored delegate to the private constructor instead of building a fresh one.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

/**
 * The constructor is private, so outside code goes through the companion invoke, which always
 * takes the default delegate; only the creator supplies a delegate read from a parcel.
 */
class FlaggedUiEventMessage<out T> private constructor(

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
	 * Constructor properties are set before this block runs, so the delegate exists here;
	 * createMessage(this) runs for new messages and again for ones restored from a parcel.
	 */
	init {
		delegate.createMessage(this)
	}

	override fun describeContents() = 0

	/**
	 * The write order must match the read order in createFromParcel: name, then data, then
	 * delegate.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
		writeString(messageType.name)
		writeValue(data)
		writeParcelable(delegate, flags)
	}

	class FlaggedUiEventMessageCreator : Parcelable.Creator<FlaggedUiEventMessage<*>> {
		/**
		 * valueOf throws IllegalArgumentException if the stored name matches no constant, and
		 * readValue yields Any?, so a restored message is typed with T as Any?.
		 */
		override fun createFromParcel(parcel: Parcel): FlaggedUiEventMessage<*> = FlaggedUiEventMessage(UIEventMessageType.valueOf(parcel.readString()), parcel.readValue(FlaggedUiEventMessage::class.java.classLoader), parcel.readParcelable(FlaggedUiEventMessage::class.java.classLoader))
		override fun newArray(size: Int): Array<FlaggedUiEventMessage<*>?> = arrayOfNulls(size)
	}

	companion object {
		/**
		 * JvmField exposes CREATOR as a static field, which Android needs to find when it
		 * unparcels this type.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<FlaggedUiEventMessage<*>> = FlaggedUiEventMessageCreator()

		operator fun <T> invoke(messageType: UIEventMessageType, data: T?= null) = FlaggedUiEventMessage(messageType, data)

		/**
		 * canonicalName is null for local or anonymous classes, so the empty string is the
		 * fallback.
		 */
		val TAG = FlaggedUiEventMessage::class.java.canonicalName ?: ""
	}
}
