/*
 * Pairs a UI event type with an optional payload and hands all UiEvent behaviour to a
 * UIEventMessageImpl built from the same pair. Callers build it through the companion invoke, and
 * the creator rebuilds it from a parcel. Either way, init passes the new wrapper to the delegate's
 * createMessage. accountLimitsPollFeedData reads the delegate's data object back as a feed.
 */
package app.accountlimits

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

class AccountLimitsEvent<T> private constructor(
    val messageType: UIEventMessageType,
    val data: T?,
    private val delegate: UIEventMessageImpl<T>
): UiEvent by delegate, Parcelable {
    /**
     * Runs on every construction, including parcel restoration, so createMessage always receives
     * the current wrapper.
     */
    init {
        delegate.createMessage(this)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate, flags)
    }

    override fun describeContents() = 0

    val accountLimitsPollFeedData: AccountLimitsFeed? get() = getDataObject()
            .let {
                // getDataObject() must hold a Bundle here. Any other value, including null, makes
                // the cast throw.
                FeedData.fromBundle(it as Bundle) as AccountLimitsFeed?
            }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountLimitsEvent<*>> = AccountLimitsEventCreator()

        /**
         * The constructor is private, so this lets callers write AccountLimitsEvent(type, data).
         */
        operator fun <T> invoke(
            messageType: UIEventMessageType, o: T? = null
        ) =
            AccountLimitsEvent(
                messageType, o,
                UIEventMessageImpl(messageType, o)
            )
    }

    class AccountLimitsEventCreator : Parcelable.Creator<AccountLimitsEvent<*>> {
        /**
         * Reads in the order writeToParcel writes: enum name, data value, delegate. An unknown
         * type name makes valueOf throw.
         */
        override fun createFromParcel(input: Parcel) = AccountLimitsEvent(
            messageType = UIEventMessageType.valueOf(input.readString()!!),
            data = input.readValue(AccountLimitsEvent::class.java.classLoader),
            delegate = input.readParcelable(AccountLimitsEvent::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<AccountLimitsEvent<*>>(size)
    }
}
