/*
 * Wraps a UI event type and optional payload as an Android Parcelable, forwarding UiEvent members
 * to a UIEventMessageImpl delegate. Callers reach the private constructor through the companion
 * invoke, and CREATOR rebuilds an instance by reading the fields back in the order writeToParcel
 * wrote them.
 */
package com.calbeza.component.components.wagering

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class ParcelableEventMessage<T> private constructor(
	val messageType: UIEventMessageType, val data: T? = null, private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
): UiEvent by delegate, Parcelable {
	
	init {
		// Runs on every construction, parcel restores included, so the delegate is handed this
		// wrapper whether it was built fresh or read back.
		delegate.createMessage(this)
	}
	
	/**
	 * Type name, payload, then delegate: this order must match the reads in createFromParcel.
	 */
	override fun writeToParcel(out: Parcel, i: Int) {
		out.writeString(messageType.name)
		out.writeValue(data)
		out.writeParcelable(delegate, i)
	}
	
	override fun describeContents() = 0
	
	companion object {
		operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null) =
			ParcelableEventMessage(messageType, data)
		
		val TAG: String = ParcelableEventMessage::class.java.getCanonicalName() ?: ""
		
		@JvmField
		val CREATOR: Parcelable.Creator<ParcelableEventMessage<*>?> = object : Parcelable.Creator<ParcelableEventMessage<*>?> {
			override fun createFromParcel(parcel: Parcel): ParcelableEventMessage<*> {
				// A parcel holding a null delegate fails the non-null assertion here.
				return ParcelableEventMessage<Any>(
					UIEventMessageType.valueOf(parcel.readString()),
					parcel.readValue(ParcelableEventMessage::class.java.getClassLoader()),
					parcel.readParcelable(ParcelableEventMessage::class.java.getClassLoader())!!
				)
			}
			
			override fun newArray(i: Int): Array<ParcelableEventMessage<*>?> {
				return arrayOfNulls(i)
			}
		}
	}
}
