/*
 * Builds a UiEvent that forwards its work to a UIEventMessageImpl created with an auto-dispatch
 * flag and a transient flag; both flags are nullable and fall back to true and false. The
 * companion's invoke overloads choose those flags, CREATOR rebuilds an instance from a parcel, and
 * init hands each new instance to its delegate. The cache tag is fixed to the
 * SPLASH_SCREEN_ON_LOCATION_ALLOWED type name rather than taken from the delegate. Apart from
 * building the default delegate, the flag fields are read only by writeToParcel.
 */
package app.uievent.message

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class FlaggedUiEventMessage <T> private constructor(val messageType: UIEventMessageType,
                                 val data:T? = null,
                                 private val autoDispatchBool: Boolean? =  true,
                                 private val transientBool: Boolean? =  false,
                                 private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType,
                                                                                                  data,
                                                                                                  autoDispatchBool?:true,
                                                                                                  false,
                                                                                                  transientBool?:false)) : UiEvent,  Parcelable {

    override fun persistEvent(message: UiEvent) = delegate.persistEvent(message)

    override fun setTransient(boolean: Boolean) = delegate.setTransient(boolean)

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean = delegate.isAllowedToBeStoredInOnSavedInstanceState()

    override fun getUniqueEventId(): Long =  delegate.getUniqueEventId()

    override fun isTransient(): Boolean = delegate.isTransient()

    override fun setUniqueEventId(uniqueEventId: AtomicLong) = delegate.setUniqueEventId(uniqueEventId)

    override fun setPersistent(boolean: Boolean) = delegate.setPersistent(boolean)

    override fun getDataObject(): Any? = delegate.getDataObject()

    override fun isPersistent(): Boolean = delegate.isPersistent()

    override fun persistEvent() = delegate.persistEvent()

    /**
     * This ignores both the delegate and messageType, so every instance reports the same tag as
     * the companion's getUiEventCacheTag.
     */
    override fun getUiEventCacheTag(): String = UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_ALLOWED.toString()

    override fun getUIEventType(): UIEventMessageType? = delegate.getUIEventType()

    init { delegate.createMessage(this) }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)

        // Each nullable flag is written as a presence marker followed by its value
        if(autoDispatchBool == null) {
            // For example, true is written as 1 then 1, false as 1 then 0, and null as a single 0
            // with no value after it.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if(autoDispatchBool) 1 else 0)
        }

        if(transientBool == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if(transientBool) 1 else 0)
        }

        // The delegate is written last, which matches the read order in createFromParcel.
        out.writeParcelable(delegate, flags)
    }

    companion object {

        /**
         * canonicalName is null for local or anonymous classes, which is why it falls back to an
         * empty string.
         */
        private val TAG: String = FlaggedUiEventMessage::class.java.canonicalName?:""

        private val uiEventCacheTag: String = UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_ALLOWED.toString()

        fun getUiEventCacheTag(): String = uiEventCacheTag

        fun getTAG(): String = TAG

        @JvmStatic
        fun getBundle(type: UIEventMessageType): Bundle? {
            val bundle = Bundle()
            bundle.apply { this.putInt(type.toString(), type.value)  }
            return bundle
        }

        operator fun invoke(messageType: UIEventMessageType) : FlaggedUiEventMessage<Any> {
            // This uses the constructor defaults: no data, auto-dispatch true and transient false.
            return FlaggedUiEventMessage(messageType)
        }

        operator fun invoke(messageType: UIEventMessageType, autoDispatchBool: Boolean = true) : FlaggedUiEventMessage<Any> {
            return FlaggedUiEventMessage(messageType, null, autoDispatchBool)
        }

        /**
         * None of the overloads attaches data; they differ only in which flags reach the delegate.
         */
        operator fun invoke(messageType: UIEventMessageType, autoDispatchBool: Boolean = false, transientBool: Boolean = false) : FlaggedUiEventMessage<Any> {
            return FlaggedUiEventMessage(messageType, null, autoDispatchBool, transientBool)
        }

        @JvmField
        val CREATOR : Parcelable.Creator<FlaggedUiEventMessage<*>> = FlaggedUiEventMessageCreator()
    }

    class FlaggedUiEventMessageCreator : Parcelable.Creator<FlaggedUiEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): FlaggedUiEventMessage<*> {

            // Kotlin evaluates these arguments left to right, so each flag's marker is read before
            // its value and the reads follow writeToParcel exactly. A 0 marker yields null without
            // consuming a value int.
            return FlaggedUiEventMessage<Any>(UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(FlaggedUiEventMessage::class.java.classLoader),
                    if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                    if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                    parcel.readParcelable<UIEventMessageImpl<Any>>(FlaggedUiEventMessage::class.java.classLoader)!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<FlaggedUiEventMessage<*>>(size)
    }
}
