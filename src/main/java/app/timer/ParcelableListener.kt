/*
 * Wraps an optional EventParcelable so that it can be stored in a Bundle and act as a
 * BackKeyListener. Parceling writes only the wrapped listener, and the creator rebuilds a new
 * wrapper around it.
 */
package app.timer

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.callbacks.EventParcelable
import app.listeners.BackKeyListener

class ParcelableListener(var listener: EventParcelable? = null) :
	BackKeyListener,
	Parcelable {

	fun asBundle(): Bundle {
		return Bundle().apply {
			putParcelable(LISTENER_KEY, this@ParcelableListener)
		}
	}

	/**
	 * With no wrapped listener, the event counts as not consumed.
	 */
	override fun eventFired() = listener?.eventFired() ?: false

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeParcelable(listener, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ParcelableListener> = ParcelableListenerCreator()


		const val LISTENER_KEY = "LISTENER"

		/**
		 * Returns null when the key is absent or the stored value is not a BackKeyListener.
		 */
		fun getListener(bundle: Bundle) =
			bundle.getParcelable<Parcelable>(LISTENER_KEY) as? BackKeyListener
	}

	class ParcelableListenerCreator: Parcelable.Creator<ParcelableListener> {
		override fun createFromParcel(parcel: Parcel): ParcelableListener {
			// Reads with this class's class loader so that the wrapped listener's class can be
			// resolved.
			return ParcelableListener(
				parcel.readParcelable<EventParcelable>(
					ParcelableListener::class.java.classLoader))
		}

		override fun newArray(size: Int): Array<ParcelableListener?> {
			return arrayOfNulls(size)
		}

	}
}
