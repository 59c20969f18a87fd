/*
 * Wraps a Bundle payload as a parcelable UI event. The companion invoke factories build the Bundle
 * under fixed keys. The private constructor hands the type and Bundle to a UIEventMessageImpl
 * delegate and registers this object with it, and the typed getters read values back out of the
 * delegate's data object. Every UiEvent member forwards to that delegate, so the id, cache tag and
 * persistence flags live there and not here. Parceling writes the type name, the Bundle and the
 * delegate in that order, and BundleMessageCreator reads them back in that order, reusing the
 * restored delegate.
 */
package events

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.orchestrator.auth.uiEvents.ConfirmResultReceiver as ConfirmCallback
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

/**
 * The delegate parameter defaults to a fresh UIEventMessageImpl built from type and data; only the
 * parcel creator passes one in, so a restored message keeps its parceled delegate state.
 */
class BundleUiEventMessage private constructor(
    val messageType: UIEventMessageType,
    val data: Bundle? = null,
    private val delegate: UIEventMessageImpl<Bundle> = UIEventMessageImpl(messageType, data)
) : UiEvent, Parcelable {

    /**
     * Registers this instance with the delegate once per construction, including construction from
     * a parcel.
     */
    init {
        delegate.createMessage(this)
    }

    /**
     * Each getter reads from the delegate's data object cast to Bundle, not from the data field; a
     * key that was never put yields the Bundle default, which is null for strings, false for
     * booleans and 0 for ints.
     */
    fun getUsername():String?{
        return (dataObject as Bundle).getString(PARAM_KEY_USERNAME)
    }

    fun getPassword():String?{
        return (dataObject as Bundle).getString(PARAM_KEY_PASSWORD)
    }

    fun getKeepMeLoggedIn():Boolean{
        return (dataObject as Bundle).getBoolean(PARAM_KEY_KEEP_ME_LOGGED_IN)
    }

    /**
     * PARAM_KEY is filled only by the status-plus-string factory, so this returns the errorReason
     * given there, or null if that value was null or another factory was used.
     */
    fun getPin():String?{
        return (dataObject as Bundle).getString(PARAM_KEY)
    }

    /**
     * PARAM_KEY_BOOLEAN is set only by invoke(bundle, confirmed); messages from the other
     * factories give false here.
     */
    fun getConfirmation():Boolean{
        return (dataObject as Bundle).getBoolean(PARAM_KEY_BOOLEAN)
    }

    /**
     * Reads whatever is stored under MESSAGE_RESULT_RECEIVER; a different Parcelable under that
     * key fails the cast with a ClassCastException.
     */
    val callback: ConfirmCallback?
        get(){
            return (dataObject as Bundle).getParcelable<Parcelable>(MESSAGE_RESULT_RECEIVER) as ConfirmCallback?
        }

    fun getHasCallback(): Boolean {
        val callback = callback
        return callback != null;
    }

    /**
     * STATUS_KEY holds MessageStatus.value as put by getBundle(status); a null status leaves the
     * key absent and this returns 0.
     */
    fun getStatusOrdinal(): Int {
        return (dataObject as Bundle).getInt(STATUS_KEY);
    }

    /**
     * No factory here writes MESSAGE_STATUS_KEY, so a value appears only if the Bundle given to
     * invoke(bundle) already carries it.
     */
    fun getStatus(): Int {
        return (dataObject as Bundle).getInt(MESSAGE_STATUS_KEY);
    }

    override fun getUIEventType(): UIEventMessageType? {
        return delegate.uiEventType
    }

    /**
     * The field order must match BundleMessageCreator.createFromParcel: type name, then Bundle,
     * then delegate.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeBundle(data)
        out.writeParcelable(delegate,flags)
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun getDataObject(): Any? {
        return delegate.dataObject;
    }

    companion object{
        private const val MESSAGE_STATUS_KEY = "MESSAGE_STATUS_KEY"
        private const val STATUS_KEY = "STATUS_KEY"
        private const val MESSAGE_TYPE_KEY = "MESSAGE_TYPE_KEY"
        private const val PARAM_KEY = "PARAM_KEY"
        private const val PARAM_KEY_BOOLEAN = "PARAM_KEY_BOOLEAN"
        const val PARAM_KEY_USERNAME = "PARAM_KEY_USERNAME"
        const val PARAM_KEY_PASSWORD = "PARAM_KEY_PASSWORD"
        const val PARAM_KEY_KEEP_ME_LOGGED_IN = "PARAM_KEY_KEEP_ME_LOGGED_IN"
        private const val MESSAGE_RESULT_RECEIVER = "MESSAGE_RESULT_RECEIVER"

        @JvmField
        val CREATOR: Parcelable.Creator<BundleUiEventMessage> = BundleMessageCreator()

        /**
         * The message type comes from the int under MESSAGE_TYPE_KEY, and a missing key hands 0 to
         * getUIMessageType. The caller's Bundle instance itself becomes the payload.
         */
        operator fun invoke(bundle: Bundle) : BundleUiEventMessage =
            BundleUiEventMessage(UIEventMessageType.getUIMessageType(bundle.getInt(MESSAGE_TYPE_KEY)), bundle)


        /**
         * Writes the confirmation flag into the caller's own Bundle instance and then uses that
         * instance as the payload.
         */
        operator fun invoke(bundle: Bundle, confirmed: Boolean) : BundleUiEventMessage =
            BundleUiEventMessage(UIEventMessageType.getUIMessageType(bundle.getInt(MESSAGE_TYPE_KEY)), getBundle(bundle, confirmed))

        operator fun invoke(type :UIEventMessageType, status: MessageStatus?): BundleUiEventMessage =
            BundleUiEventMessage(type, getBundle(status))

        /**
         * errorReason is stored under PARAM_KEY, the same key getPin reads.
         */
        operator fun invoke(type :UIEventMessageType, status: MessageStatus?, errorReason: String?): BundleUiEventMessage =
            BundleUiEventMessage(type, getBundle(status,errorReason))


        /**
         * A null callback is not stored, so getHasCallback returns false for such a message.
         */
        operator fun invoke(type :UIEventMessageType, status: MessageStatus, callback: ConfirmCallback?): BundleUiEventMessage =
            BundleUiEventMessage(type, getBundle(status, callback))

        operator fun invoke(
            type: UIEventMessageType,
            status: MessageStatus,
            username: String,
            password: String,
            keepMeLoggedIn: Boolean
        ): BundleUiEventMessage =
            BundleUiEventMessage(type, getLoginBundle(status,username,password, keepMeLoggedIn))

        operator fun invoke(
            type: UIEventMessageType,
            status: MessageStatus,
            keepMeLoggedIn : Boolean
        ): BundleUiEventMessage =
            BundleUiEventMessage(type, getKeepMeLoggedInBundle(status,keepMeLoggedIn))


        /**
         * Base for the other builders: a new Bundle holding only the status int, or an empty
         * Bundle when status is null.
         */
        private fun getBundle(status: MessageStatus?): Bundle{
            with(Bundle()){
                if(status != null){
                    putInt(STATUS_KEY,status.value)
                }
                return this
            }
        }

        private fun getKeepMeLoggedInBundle(status: MessageStatus?,keepMeLoggedIn: Boolean): Bundle{
            with(getBundle(status)) {
                putBoolean(PARAM_KEY_KEEP_ME_LOGGED_IN, keepMeLoggedIn)
                return this
            }
        }

        private fun getLoginBundle(status: MessageStatus?, username : String, password: String, keepMeLoggedIn : Boolean): Bundle{
            with(getBundle(status)) {
                putString(PARAM_KEY_USERNAME,username)
                putString(PARAM_KEY_PASSWORD,password)
                putBoolean(PARAM_KEY_KEEP_ME_LOGGED_IN, keepMeLoggedIn)
                return this
            }
        }

        private fun getBundle(status: MessageStatus?, callback: ConfirmCallback?): Bundle{
            with(getBundle(status)){
                if(callback!=null){
                    putParcelable(MESSAGE_RESULT_RECEIVER, callback);
                }
                return this
            }
        }

        /**
         * Mutates and returns the Bundle passed in rather than a new one.
         */
        private fun getBundle(bundle: Bundle, confirm: Boolean): Bundle{
            with(bundle){
                putBoolean(PARAM_KEY_BOOLEAN, confirm)
                return this
            }
        }

        /**
         * putString runs even when value is null, so the key is present and maps to null.
         */
        private fun getBundle(status: MessageStatus?, value: String?): Bundle{
            with(getBundle(status)){
                    putString(PARAM_KEY, value)
                return this
            }
        }

    }

    /**
     * Reads back in the order writeToParcel wrote, using this class's loader for the Bundle
     * contents and the delegate.
     */
    class BundleMessageCreator : Parcelable.Creator<BundleUiEventMessage> {
        override fun createFromParcel(parcel: Parcel): BundleUiEventMessage {

            return BundleUiEventMessage(
                UIEventMessageType.valueOf(parcel.readString()),
                parcel.readBundle(BundleUiEventMessage::class.java.classLoader),
                parcel.readParcelable<UIEventMessageImpl<Bundle>>(BundleUiEventMessage::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<BundleUiEventMessage?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The id and all persistence state below are held by the delegate; these overrides only
     * forward to it.
     */
    override fun getUniqueEventId(): Long {
        return delegate.uniqueEventId
    }

    override fun setUniqueEventId(uniqueEventId: AtomicLong) {
        delegate.setUniqueEventId(uniqueEventId);
    }

    override fun getUiEventCacheTag(): String {
        return delegate.uiEventCacheTag
    }

    override fun setPersistent(persistent: Boolean) {
        delegate.setPersistent(persistent);
    }

    override fun setTransient(boolean: Boolean) {
        delegate.setTransient(boolean);
    }

    override fun persistEvent(message: UiEvent) {
        delegate.persistEvent(message)
    }

    override fun persistEvent() {
        delegate.persistEvent()
    }

    override fun isPersistent(): Boolean {
        return delegate.isPersistent;
    }

    override fun isTransient(): Boolean {
        return delegate.isTransient;
    }

    override fun isAllowedToBeStoredInOnSavedInstanceState(): Boolean {
        return delegate.isAllowedToBeStoredInOnSavedInstanceState;
    }
}
