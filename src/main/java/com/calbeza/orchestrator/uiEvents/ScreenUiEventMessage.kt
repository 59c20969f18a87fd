package com.calbeza.orchestrator.uiEvents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

/**
 * The default delegate keeps its own persistEvents default, unlike PersistentUiEventMessage and
 * FlaggedUiEventMessage.
 */
class ScreenUiEventMessage<out T> private constructor(

	val messageType: UIEventMessageType,

	val data: T? = null,

	private val delegate : UIEventMessageImpl<T>  = UIEventMessageImpl<T>(messageType, data)) : UiEvent, Parcelable {

	override var isPersistent: Boolean
		get() = delegate.isPersistent
		set(value) {
			delegate.isPersistent = value
		}

	override var isTransient: Boolean
		get() = delegate.isTransient
		set(value) {
			delegate.isTransient = value
		}


	override val isAllowedToBeStoredInOnSavedInstanceState: Boolean
		get() = delegate.isAllowedToBeStoredInOnSavedInstanceState

	override val uniqueEventId: Long
		get() = delegate.uniqueEventId

	override fun setUniqueEventId(uniqueEventId: AtomicLong) = delegate.setUniqueEventId(uniqueEventId)

	override fun persistEvent() = delegate.persistEvent()

	override fun persistEvent(message: UiEvent) = delegate.persistEvent(message)

	override val uiEventCacheTag: String
		get() = delegate.uiEventCacheTag


	override val dataObject: Any? get() = delegate.dataObject

	override val uIEventType: UIEventMessageType
		get() = delegate.uIEventType

	init {
		// This also runs on restore from a parcel, where it acts on the delegate read back from
		// it.
		delegate.createMessage(this)
	}

	override fun describeContents() = 0

	/**
	 * ScreenUiEventMessageCreator reads these in the same order, so both must change together.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
		writeString(messageType.name)
		writeValue(data)
		writeParcelable(delegate, flags)
	}

	class ScreenUiEventMessageCreator : Parcelable.Creator<ScreenUiEventMessage<*>> {
		/**
		 * valueOf throws when the stored type name matches no constant.
		 */
		override fun createFromParcel(parcel: Parcel): ScreenUiEventMessage<*> = ScreenUiEventMessage(UIEventMessageType.valueOf(parcel.readString()), parcel.readValue(ScreenUiEventMessage::class.java.classLoader), parcel.readParcelable(ScreenUiEventMessage::class.java.classLoader))
		override fun newArray(size: Int): Array<ScreenUiEventMessage<*>?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ScreenUiEventMessage<*>> = ScreenUiEventMessageCreator()

		/**
		 * Without data, getScreenName returns null.
		 */
		operator fun <T> invoke(messageType: UIEventMessageType, data: T?= null) = ScreenUiEventMessage(messageType, data)
	}

	/**
	 * Returns null when the payload is absent or is not a String.
	 */
	fun getScreenName(): String? = dataObject as? String
}
