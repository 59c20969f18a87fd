/*
 * Builds an event asking for a URL to open in an in-app browser, carrying the URL and the browser
 * kind as strings in a Bundle. Both invoke factories fill that Bundle and always use
 * IN_APP_BROWSER_URL as the type. Construction posts the event through the delegate's
 * createMessage, as the typed wrappers do. getUrl and getInAppBrowserType read the delegate's copy
 * of the Bundle. writeToParcel and ParcelCreator move the type name, the Bundle and the delegate
 * in that order.
 */
package com.calbeza.component.uiEvents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import java.util.concurrent.atomic.AtomicLong

class UIEventMessage_InAppBrowserUrl private constructor(
    private val messageType: UIEventMessageType,
    private val data: Bundle,
    //default value can only be used for the message to be sent
    //for deserialisation the delegate will be passed in, otherwise invalid delegate values will be passed
    private val delegate: UIEventMessageImpl<Bundle> = UIEventMessageImpl(messageType, data),
    ) : UiEvent, Parcelable {
    companion object {
        /**
         * These keys are shared by the writer createBundleWithUrl and the readers getUrl and
         * getInAppBrowserType, so they must stay identical.
         */
        private const val LINK_URL = "LINK_URL"
        private const val BROWSER_TYPE = "BROWSER_TYPE"

        /**
         * Same as the two-argument form with InAppBrowserType.DEFAULT.
         */
        operator fun invoke(url: String): UIEventMessage_InAppBrowserUrl {
            return UIEventMessage_InAppBrowserUrl(UIEventMessageType.IN_APP_BROWSER_URL, createBundleWithUrl(url, InAppBrowserType.DEFAULT))
        }

        operator fun invoke(url: String, browserType: InAppBrowserType): UIEventMessage_InAppBrowserUrl {
            return UIEventMessage_InAppBrowserUrl(UIEventMessageType.IN_APP_BROWSER_URL, createBundleWithUrl(url, browserType))
        }

        private fun createBundleWithUrl(url: String, browserType: InAppBrowserType): Bundle {
            val bundle = Bundle()
            bundle.putString(LINK_URL, url)
            // Stored by enum name so getInAppBrowserType can convert it back with valueOf.
            bundle.putString(BROWSER_TYPE, browserType.name)
            return bundle
        }

        @Suppress("unused") //used via reflection
        @JvmField
        val CREATOR = ParcelCreator()
    }

    enum class InAppBrowserType {
        DEFAULT, CASINO_OFFERS
    }

    init {
        delegate.createMessage(this)
    }

    fun getUrl(): String? {
        // Casts the delegate's payload, not the data field, so a null delegate payload makes the
        // cast throw. Returns null when LINK_URL is absent from the Bundle.
        return (getDataObject() as Bundle).getString(LINK_URL)
    }

    fun getInAppBrowserType(): InAppBrowserType? {
        val browserType = (getDataObject() as Bundle).getString(BROWSER_TYPE)
        // A missing key gives null. A stored string that names no InAppBrowserType makes valueOf
        // throw.
        return if (browserType != null) InAppBrowserType.valueOf(browserType) else null
    }

    /**
     * Never null, because the property is a non-null Bundle.
     */
    fun getData(): Bundle {
        return data
    }

    fun getMessageType(): UIEventMessageType {
        return messageType
    }

    override fun getUIEventType(): UIEventMessageType {
        return delegate.getUIEventType()
    }

    override fun getDataObject(): Any? {
        return delegate.getDataObject()
    }

    override fun getUniqueEventId(): Long {
        return delegate.getUniqueEventId()
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        return delegate.setUniqueEventId(uniqueEventId)
    }

    override fun setTransient(isTransient: Boolean) {
        return delegate.setTransient(isTransient)
    }

    override fun isTransient(): Boolean {
        return delegate.isTransient()
    }

    override fun setPersistent(isPersistent: Boolean) {
        return delegate.setPersistent(isPersistent)
    }

    override fun isPersistent(): Boolean {
        return delegate.isPersistent()
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean {
        return delegate.isAllowedToBeStoredInOnSavedInstanceState()
    }

    override fun getUiEventCacheTag(): String {
        return delegate.getUiEventCacheTag()
    }

    override fun persistEvent() {
        return delegate.persistEvent()
    }

    override fun persistEvent(message: UiEvent) {
        return delegate.persistEvent(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        // writeBundle fits because data is always a Bundle. The delegate then writes the same
        // Bundle again through writeValue.
        out.writeBundle(data)
        out.writeParcelable(delegate, flags)
    }

    class ParcelCreator: Parcelable.Creator<UIEventMessage_InAppBrowserUrl> {
        override fun createFromParcel(`in`: Parcel): UIEventMessage_InAppBrowserUrl {
            val messageType = UIEventMessageType.valueOf(`in`.readString()!!)
            // The !! holds because writeToParcel never writes a null Bundle.
            val data = `in`.readBundle(UIEventMessage_InAppBrowserUrl::class.java.classLoader)!!
            val delegate = `in`.readParcelable<UIEventMessageImpl<Bundle>>(UIEventMessage_InAppBrowserUrl::class.java.classLoader)

            // The restored delegate already holds the Bundle, so the URL getters work after
            // unparcelling; init may post the event again if the delegate's restored auto-dispatch
            // flag is true.
            return UIEventMessage_InAppBrowserUrl(
                messageType,
                data,
                delegate!!
            )
        }

        override fun newArray(size: Int): Array<UIEventMessage_InAppBrowserUrl?> {
            return arrayOfNulls(size)
        }
    }
}
