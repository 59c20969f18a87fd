/*
 * Wraps a message type and optional payload as a UI event that can be written to and rebuilt from
 * a Parcel, with its UiEvent behaviour delegated to a UIEventMessageImpl. The companion factories
 * build Bundle payloads that hold ResultReceivers, so whoever handles the message can answer back.
 * PresentationCallbackSender forwards a Bundle to a stored PresentedCallbackReceiver, and the
 * instance isPresented sends a resumed or paused code to a stored PresentationStatusReceiver. The
 * companion isPresented builds such a status message, then waits on the shared lock until its
 * listener records the answer.
 */
package com.calbeza.component.uiEvents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import com.calbeza.component.interfaces.PresentationListener
import com.calbeza.component.interfaces.PresentedListener
import com.calbeza.component.interfaces.UiEvent

class PresentationUIEventMessage<T> private constructor(val messageType: UIEventMessageType,
                                                val data: T? = null,
                                                private val delegate: UIEventMessageImpl<T> =
                                                    UIEventMessageImpl(messageType, data),
) : UiEvent by delegate, Parcelable {

    init {
        // Runs for every instance, including ones rebuilt by ParcelCreator, which pass in the
        // delegate read from the parcel.
        delegate.createMessage(this)
    }

    private fun getPresentationLayerCallback() : PresentedListener {
        return object : PresentedListener {
            /**
             * Reads the status receiver from the payload Bundle and does nothing if it is absent;
             * the cast throws ClassCastException if dataObject is not a Bundle.
             */
            override fun isPresented(result: Boolean) {
                (dataObject as Bundle).getParcelable<ResultReceiver?>(PRESENTATION_LAYER_FRAGMENT_STATUS_KEY)?.send(
                    if (result) FRAGMENT_RESUMED else FRAGMENT_PAUSED , null)
            }
        }
    }

    /**
     * For example, isPresented(true) sends code 1, which PresentationStatusReceiver turns back
     * into isPresented(true) on the listener registered by the companion isPresented, setting its
     * result to true and waking the waiter.
     */
    fun isPresented(result : Boolean) {
        getPresentationLayerCallback().isPresented(result)
    }

    /**
     * Returns null when the payload Bundle holds no tag, as with a Bundle built for a
     * PresentationListener.
     */
    fun getFragmentTag(): String? {
        return (dataObject as Bundle).getString(PRESENTATION_LAYER_FRAGMENT_TAG_KEY)
    }

    /**
     * The write order of name, payload and delegate must match the read order in
     * ParcelCreator.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType.name)
        parcel.writeValue(data)
        parcel.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The result code is ignored, so the code 0 sent by PresentationCallbackSender and any other
     * code reach onPresented alike.
     */
    class PresentedCallbackReceiver(private val presentationLayerCallback: PresentationListener) : ResultReceiver(null) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            presentationLayerCallback.onPresented(resultData)
        }
    }

    class PresentationCallbackSender(private val sourceBundle : Bundle?) : PresentationListener {
        /**
         * Does nothing when the source Bundle is null or holds no receiver under the callbacks
         * key.
         */
        override fun onPresented(data: Bundle?) {
            sourceBundle?.getParcelable<ResultReceiver>(PRESENTATION_LAYER_CALLBACKS_KEY)?.send(0, data)
        }

        override fun onDismissed() {}
    }

    class PresentationStatusReceiver(private val presentationLayerCallback: PresentedListener) : ResultReceiver(null) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            // Codes other than FRAGMENT_RESUMED and FRAGMENT_PAUSED are dropped without calling
            // the listener.
            when(resultCode) {
                FRAGMENT_RESUMED ->
                    presentationLayerCallback.isPresented(true)


                FRAGMENT_PAUSED ->
                    presentationLayerCallback.isPresented(false)
            }
        }
    }

    companion object {
        private const val PRESENTATION_LAYER_CALLBACKS_KEY = "presentation_layer_callbacks_resultReceiver"
        private const val PRESENTATION_LAYER_FRAGMENT_TAG_KEY = "PRESENTATION_LAYER_FRAGMENT_TAG_KEY"
        private const val PRESENTATION_LAYER_FRAGMENT_STATUS_KEY = "PRESENTATION_LAYER_FRAGMENT_STATUS_KEY"

        private const val FRAGMENT_RESUMED = 1
        private const val FRAGMENT_PAUSED = 2

        /**
         * A single monitor is shared by every isPresented call; notifyAll wakes every waiting
         * thread, and each one keeps waiting until its own result has arrived.
         */
        private val lock = Object()

        operator fun invoke(messageType: UIEventMessageType) : PresentationUIEventMessage<*>
            = PresentationUIEventMessage<Any?>(messageType)

        private fun addPresentationLayerCallbacks(callback : PresentationListener) : Bundle {
            val callbacks = Bundle()
            callbacks.putParcelable(PRESENTATION_LAYER_CALLBACKS_KEY, PresentedCallbackReceiver(callback))
            return callbacks
        }

        private fun addPresentationLayerCallbacks(tag : String, callback : PresentedListener) : Bundle {
            val callbacks = Bundle()
            callbacks.putParcelable(PRESENTATION_LAYER_FRAGMENT_STATUS_KEY, PresentationStatusReceiver(callback))
            callbacks.putString(PRESENTATION_LAYER_FRAGMENT_TAG_KEY, tag)
            return callbacks
        }

        operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null) : PresentationUIEventMessage<T>
                = PresentationUIEventMessage(messageType, data)

        operator fun invoke(messageType: UIEventMessageType, presentationLayerCallback: PresentationListener) : PresentationUIEventMessage<Bundle>
                = PresentationUIEventMessage(messageType, addPresentationLayerCallbacks(presentationLayerCallback))

        // Blocks until the presentation layer reports whether the fragment is resumed.
        fun isPresented(fragmentTag : String): Boolean {
            // Both locals are captured by the listener below and written inside the lock, so the
            // waiting loop sees them once done is set.
            var retVal = false
            var done = false
            PresentationUIEventMessage(UIEventMessageType.PRESENTATION_LAYER_CHECK_FRAGMENT_IS_RESUMED,
                addPresentationLayerCallbacks(fragmentTag, object : PresentedListener {
                    override fun isPresented(result: Boolean) {
                        synchronized(lock) {
                            retVal = result
                            done = true
                        }
                        unlock()
                    }
                }))

            synchronized(lock) {
                // Checking done before each wait returns at once if the answer arrived before this
                // thread reached the loop.
                while (!done) lock()
            }

            return retVal
        }

        fun getPresentationLayerCallback(callbackBundle: Bundle?): PresentationListener {
            return PresentationCallbackSender(callbackBundle)
        }

        private fun lock() {
            try {
                synchronized(lock) { lock.wait() }
            } catch (e: InterruptedException) {
            }
        }

        private fun unlock() {
            try {
                synchronized(lock) { lock.notifyAll() }
            } catch (_: InterruptedException) {
            }
        }

        /**
         * Exposed as a static field so the Android Parcelable machinery can find it when
         * rebuilding instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PresentationUIEventMessage<*>> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PresentationUIEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): PresentationUIEventMessage<*> {
            // valueOf throws if the stored name is not a UIEventMessageType constant, and the !!
            // calls throw if the name or the delegate was written as null.
            return PresentationUIEventMessage(
                UIEventMessageType.valueOf(parcel.readString()!!),
                parcel.readValue(PresentationUIEventMessage::class.java.classLoader),
                parcel.readParcelable(PresentationUIEventMessage::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<PresentationUIEventMessage<*>?> {
            return arrayOfNulls(size)
        }
    }
}
