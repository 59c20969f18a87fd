/*
 * Connects Firebase Cloud Messaging tokens, a server registration step and the Braze SDK behind
 * the notifications provider interface. onEventMessage queues event-bus messages and
 * handleIncomingEvents drains them: a login or a new Firebase token triggers a token fetch, a
 * changed token is sent to the content provider, and the success reply carries credentials that
 * are persisted and used to configure Braze. The stored token and credentials live in client
 * preferences, so their properties read storage on every access. The permission result sets Braze
 * up or tears it down, and on Android 13 and later registerForNotificationsPermissionResult must
 * run before requestNotificationsPermission.
 */
package push.notifications

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.calbeza.component.AppDepComponent
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.providers.EnabledFeaturesProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.activities.MainActivity
import com.calbeza.orchestrator.auth.Authentication
import com.calbeza.orchestrator.feeds.pushNotifications.PushNotificationCredentials
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.push.BrazeFirebaseMessagingService
import app.uievent.UiEventMessage
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.greenrobot.eventbus.Subscribe

/**
 * A provider to handle Braze push notifications.
 */
class PushNotificationsProvider(private val application: Application) : BaseProvider(), NotificationsProvider {

    private val applicationContext: Context
        get() = AppDep.dep.appContext

    // Reads the stored token, while writes keep the field and persist it.
    private var existingPushToken: String = ""
        get() = AppDepComponent.componentDep.clientRelatedPrefsInterface.retrieveToken() ?: ""
        set(value) {
            field = value
            AppDepComponent.componentDep.clientRelatedPrefsInterface.saveToken(field)
        }

    /**
     * Holds the Firebase token sent to the server while the reply is pending. It becomes the
     * stored token only on success, and it is cleared when the reply has no credentials.
     */
    private var tokenToRegister: String = ""

    // Reads the stored credentials, while writes keep the field and persist it as JSON.
    private var registerPushTokenDomain: PushNotificationCredentials? = null
        get() {
            val pushDataObject = AppDepComponent.componentDep.clientRelatedPrefsInterface.retrievePushDataObject()
            // Malformed stored JSON gives null credentials instead of throwing, so Braze setup is
            // skipped.
            return try {
                Gson().fromJson(pushDataObject, PushNotificationCredentials::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        }
        set(value) {
            field = value
            // Clearing to null stores Gson's JSON null, which the getter reads back as null.
            val stringObject = Gson().toJson(field)
            AppDepComponent.componentDep.clientRelatedPrefsInterface.savePushData(stringObject)
        }

    private var braze: Braze? = null

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu). Earlier versions
     * treat permission as granted.
     */
    private val requiresPermissionForNotifications = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    private lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var activity: AppCompatActivity

    /**
     * Starts false, so no token is fetched until a permission result arrives. Every assignment,
     * even a repeated value, configures or resets Braze and broadcasts the result event.
     */
    private var hasNotificationPermissionGranted = false
        set(value) {
            field = value
            if (value) {
                initBrazeIfAppHasStoredData()
            } else {
                reset()
            }
            UiEventMessage.invoke<Any>(UIEventMessageType.GOT_NOTIFICATIONS_PERMISSION_RESULT)
        }

    init {
        register()
    }

    /**
     * Runs after the server accepts the pending token. It promotes that token to the stored token,
     * so later fetches of the same value are skipped, then persists the returned credentials.
     */
    private fun handleOnSuccessfulPushTokenRegistration(registerPushTokenDomain: PushNotificationCredentials) {
        existingPushToken = tokenToRegister
        tokenToRegister = ""
        this.registerPushTokenDomain = registerPushTokenDomain
    }

    private fun handleBrazeNotEnabledForCountry() {
        tokenToRegister = ""
        registerPushTokenDomain = null
    }

    /**
     * Builds Braze from the persisted credentials and returns early when none are stored. A
     * missing API key or endpoint falls back to an empty string, and the Braze user is set from
     * the user hash and given the last stored token.
     */
    private fun initBrazeIfAppHasStoredData() {
        val registerPushToken = registerPushTokenDomain ?: return
        // The user hash is also the player's id for the location check.
        Authentication.getDep().user.userHash = registerPushToken.userHash
        val brazeConfig = BrazeConfig.Builder()
            .setApiKey(registerPushToken.apiKey ?: "")
            .setCustomEndpoint(registerPushToken.domain ?: "")
            .setIsFirebaseCloudMessagingRegistrationEnabled(true)
            .setHandlePushDeepLinksAutomatically(true)
            .build()

        Braze.configure(applicationContext, brazeConfig)
        val instance = Braze.getInstance(applicationContext)
        instance.changeUser(registerPushToken.userHash)
        instance.registeredPushToken = existingPushToken
        braze = instance

        registerBrazeActivityLifecycleCallback()
    }

    /**
     * Registers Braze's activity lifecycle listener only when Play services and the feature flag
     * allow push.
     */
    private fun registerBrazeActivityLifecycleCallback() {
        if (!isPushNotificationsFeatureAvailable()) {
            return
        }

        application.registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener(true, true))
    }

    /**
     * Drops the Braze reference and clears the persisted credentials, so
     * initBrazeIfAppHasStoredData returns early until a new registration succeeds.
     */
    private fun reset() {
        braze = null
        registerPushTokenDomain = null
    }

    /**
     * Fetches the current Firebase token asynchronously. Nothing is sent when the fetch fails, the
     * token is empty or it equals the stored token. For example, stored "a" and fetched "b" sends
     * ("a", "b") and keeps "b" as pending.
     */
    private fun tryRegisterNewTokenWithServer() {
        if (!isPushNotificationsFeatureAvailable() || !hasNotificationPermissionGranted) {
            return
        }

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) return@addOnCompleteListener

            val token = task.result

            if (!token.isNullOrEmpty() && token != existingPushToken) {
                tokenToRegister = token
                AppDep.dep.contentProvider.registerPushToken(existingPushToken, token)
            }
        }
    }

    override fun isShutdownRequired(): Boolean {
        return false
    }

    override fun handleIncomingEvents() {
        // Drains every queued message, and passes each one to the base class whatever its type.
        while (hasUIEvents()) {
            val msg = getUiEvent()

            when (msg.uiEventType) {
                UIEventMessageType.CLIENT_DID_LOGIN_SUCCESSFULLY -> {
                    tryRegisterNewTokenWithServer()
                }

                UIEventMessageType.REGISTER_PUSH_TOKEN_SUCCESS_MESSAGE -> {
                    // A success reply whose payload is not credentials clears the pending token
                    // and the stored credentials instead of configuring Braze.
                    val registerPushTokenDomain = msg.dataObject as? PushNotificationCredentials
                    if (registerPushTokenDomain != null) {
                        handleOnSuccessfulPushTokenRegistration(registerPushTokenDomain)
                        initBrazeIfAppHasStoredData()
                    } else {
                        handleBrazeNotEnabledForCountry()
                    }
                }

                UIEventMessageType.REGISTER_PUSH_TOKEN_FAILURE_MESSAGE -> {
                    reset()
                }

                else -> {
                }
            }

            super.handleIncomingEvents(msg)
        }
    }

    /**
     * Returns Braze's result for the message, leaving any other handling to the caller.
     */
    override fun handleOnMessageReceived(context: Context, remoteMessage: RemoteMessage): Boolean {
        return BrazeFirebaseMessagingService.handleBrazeRemoteMessage(context, remoteMessage)
    }

    /**
     * Token refreshes before login are ignored, because the login event triggers the fetch later.
     */
    override fun handleOnNewTokenReceived() {
        if (!Authentication.getDep().user.userAuthenticationData.isAuthenticated) {
            return
        }

        tryRegisterNewTokenWithServer()
    }

    /**
     * Requires Google Play services to report SUCCESS and the Braze feature flag to be on.
     */
    override fun isPushNotificationsFeatureAvailable(): Boolean {
        val google: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = google.isGooglePlayServicesAvailable(AppDep.dep.appContext)
        return resultCode == ConnectionResult.SUCCESS &&
                AppDep.dep.isFeatureEnabled(EnabledFeaturesProvider.Feature.BRAZE_ENABLED)
    }

    /**
     * EventBus delivers messages here. They are only queued, and handleIncomingEvents processes
     * them later.
     */
    @Subscribe
    fun onEventMessage(message: UiEventMessage<Any?>) {
        this.addToUIEventQueue(message)
    }

    /**
     * AndroidX requires result launchers to be registered before the activity is started. The
     * callback routes the user's answer into hasNotificationPermissionGranted.
     */
    override fun registerForNotificationsPermissionResult(activity: AppCompatActivity) {
        this.activity = activity
        notificationPermissionLauncher =
            activity.registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestPermission()) { isGranted: Boolean? ->
                hasNotificationPermissionGranted = isGranted!!
            }
    }

    /**
     * On API 33 and later, registerForNotificationsPermissionResult must be called first because
     * the launcher and the activity are lateinit. If the activity is a MainActivity, its
     * permissions result receiver is cleared before the request. Older versions skip the dialog
     * and mark permission as granted directly.
     */
    override fun requestNotificationsPermission() {
        if (requiresPermissionForNotifications) {
            val mainActivity = activity as? MainActivity
            mainActivity?.setPermissionsRequestResultReceiver(null)

            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            hasNotificationPermissionGranted = true
        }
    }
}
