/*
 * Wraps a request asking whether fragments are in the back stack, and always tags it
 * ARE_FRAGMENTS_IN_BACKSTACK_REQUEST. Its UiEvent behaviour is forwarded to a UIEventMessageImpl
 * delegate. The sender builds the data with getBundle, pairing a ResultReceiver with a list of
 * fragment tags, and passes that bundle to invoke. The handler reads the tags back through
 * getFragmentTagList. It answers through sendRequestCodeFragmentsInBackStack or
 * setRequestCodeNoFragmentsInBackStack, which send 1001 or 1002 to the receiver.
 */
package com.calbeza.orchestrator.uiEvents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class FragmentsInBackStackUiEvent<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
        _uiEventType = messageType,
        _dataObject = data
    )
) : UiEvent by delegate,
    Parcelable {

    init {
        delegate.createMessage(this)
    }

    /**
     * Writes type name, data, then delegate, the same order createFromParcel reads them.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(messageType.name)
        writeValue(data)
        writeParcelable(delegate, flags)
    }

    override fun describeContents() = 0

    class ParcelCreator : Parcelable.Creator<FragmentsInBackStackUiEvent<*>> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            FragmentsInBackStackUiEvent<Any?>(
                messageType = UIEventMessageType.valueOf(readString()!!),
                data = readValue(FragmentsInBackStackUiEvent::class.java.classLoader),
                delegate = readParcelable(FragmentsInBackStackUiEvent::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<FragmentsInBackStackUiEvent<*>?> = arrayOfNulls(size)
    }

    companion object {

        private const val ARE_FRAGMENTS_IN_BACK_STACK_RECEIVER_KEY = "ARE_FRAGMENTS_IN_BACK_STACK_RECEIVER_KEY"
        private const val FRAGMENT_TAGS_KEY = "FRAGMENT_TAGS_KEY"
        /**
         * Only the positive code is public, so code outside this class can compare a received code
         * against it.
         */
        const val FRAGMENTS_IN_BACK_STACK_REQUEST_CODE = 1001
        private const val NO_FRAGMENTS_IN_BACK_STACK_REQUEST_CODE = 1002

        operator fun <T> invoke(
            data: T? = null
        ) = FragmentsInBackStackUiEvent(
            messageType = UIEventMessageType.ARE_FRAGMENTS_IN_BACKSTACK_REQUEST,
            data = data)


        val TAG: String = FragmentsInBackStackUiEvent::class.java.canonicalName ?: ""

        @JvmField
        val CREATOR: Parcelable.Creator<FragmentsInBackStackUiEvent<*>> = ParcelCreator()
        /**
         * The tag list must be an ArrayList or null, or the cast throws.
         */
        fun getBundle(receiver: ResultReceiver?, tags: List<String>?): Bundle {
            return Bundle().apply {
                putParcelable(ARE_FRAGMENTS_IN_BACK_STACK_RECEIVER_KEY, receiver)
                putStringArrayList(FRAGMENT_TAGS_KEY, tags as ArrayList<String>?)
            }
        }
    }

    private fun getResultReceiver(): ResultReceiver? {
        // Returns null when the event data is not a Bundle or has no receiver under the key, which
        // turns both send methods into no-ops.
        return ((dataObject) as? Bundle)?.getParcelable(ARE_FRAGMENTS_IN_BACK_STACK_RECEIVER_KEY)
    }

    fun getFragmentTagList(): List<String>? {
        return ((dataObject) as? Bundle)?.getStringArrayList(FRAGMENT_TAGS_KEY)
    }

    /**
     * Sends with a null result bundle, so the answer is carried by the code alone.
     */
    fun sendRequestCodeFragmentsInBackStack(){
        getResultReceiver()?.send(FRAGMENTS_IN_BACK_STACK_REQUEST_CODE, null)
    }

    fun setRequestCodeNoFragmentsInBackStack(){
        getResultReceiver()?.send(NO_FRAGMENTS_IN_BACK_STACK_REQUEST_CODE, null)
    }

}
