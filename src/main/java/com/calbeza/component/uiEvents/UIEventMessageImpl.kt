/*
 * Holds the state shared by the message wrappers: event type, payload, auto-dispatch, persistent
 * and transient flags, and a lazily fetched event id. Wrappers pass themselves to createMessage,
 * so the bus receives the wrapper rather than this object. persistEvent stores a message under the
 * type's string through the app's event cache, and loadEvent reads it back by the same string.
 */
package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.calbeza.component.AppDepComponent
import com.calbeza.component.interfaces.UiEvent
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicLong

@Keep
open class UIEventMessageImpl<T>(
        var _uiEventType: UIEventMessageType,
        var _dataObject: T? = null,
        var _autoDispatch: Boolean = true,
        var _isPersistent: Boolean = false,
        var _isTransient: Boolean = false,
        var _uniqueEventId: AtomicLong? = null
) : UiEvent, Parcelable {
    companion object {
        @Suppress("unused") //used via reflection
        @JvmField
        val CREATOR = ParcelCreator()

        /**
         * The key is messageType.toString(), the same string getUiEventCacheTag returns, so this
         * finds what persistEvent saved for that type. The type argument is passed straight to the
         * cache's load.
         */
        @JvmStatic
        fun loadEvent(type: Type, messageType: UIEventMessageType): Any? {
            return AppDepComponent.componentDep.getEventCachePrefsInterface().load(
                    messageType.toString(), type)
        }
    }
    override fun getUIEventType(): UIEventMessageType {
        return _uiEventType
    }

    override fun getDataObject(): T? {
        return _dataObject
    }

    override fun getUniqueEventId(): Long {
        // If no id was set, fetches an AtomicLong from the client constants and keeps it, so later
        // calls reuse it. It then returns the current value. A setUniqueEventId made before the
        // first call takes precedence.
        return _uniqueEventId?.get()
                ?: AppDepComponent.componentDep.getClientConstantsInterface().getUniqueEventId().let {
                    _uniqueEventId = it
                    it.get()
                }
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        this._uniqueEventId = uniqueEventId
    }

    override fun setTransient(isTransient: Boolean) {
        this._isTransient = isTransient
    }

    override fun isTransient(): Boolean {
        return _isTransient
    }

    override fun setPersistent(isPersistent: Boolean) {
        this._isPersistent = isPersistent
    }

    override fun isPersistent(): Boolean {
        return _isPersistent
    }

    /**
     * Always true here. The wrappers forward this call unchanged.
     */
    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean {
        return true
    }

    override fun getUiEventCacheTag(): String {
        return _uiEventType.toString()
    }

    fun createMessage(message: UiEvent) {
        // With _autoDispatch false, the message exists but nothing is posted.
        if (_autoDispatch) {
            AppDepComponent.componentDep.getEventBus().post(message)
        }
    }

    override fun persistEvent(message: UiEvent) {
        AppDepComponent.componentDep.getEventCachePrefsInterface().persist(getUiEventCacheTag(), message)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * _uniqueEventId is not written, so a restored object fetches its id again on the first
     * getUniqueEventId. The flags are stored as ints, 1 for true.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(_uiEventType.name)
        out.writeValue(_dataObject)
        out.writeInt(if (_autoDispatch) 1 else 0)
        out.writeInt(if (_isPersistent) 1 else 0)
        out.writeInt(if (_isTransient) 1 else 0)
    }

    class ParcelCreator: Parcelable.Creator<UIEventMessageImpl<*>> {
        override fun createFromParcel(`in`: Parcel): UIEventMessageImpl<*> {
            val messageType = UIEventMessageType.valueOf(`in`.readString()!!)
            // Arguments are read in the order writeToParcel wrote them: payload, auto-dispatch,
            // persistent, transient. Any nonzero int reads as true.
            return UIEventMessageImpl<Any?>(
                    messageType,
                    `in`.readValue(UIEventMessageImpl::class.java.classLoader),
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                    `in`.readInt() != 0)
        }

        override fun newArray(size: Int): Array<UIEventMessageImpl<*>?> {
            return arrayOfNulls(size)
        }
    }
}
