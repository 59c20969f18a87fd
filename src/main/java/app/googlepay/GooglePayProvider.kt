package app.googlepay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import androidx.core.content.pm.PackageInfoCompat
import app.bridge.PostMessageBuilder
import app.messages.PostMessageMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.Log
import com.calbeza.component.enums.ActivityRequestCodes
import com.calbeza.component.enums.LogLevel
import com.calbeza.component.enums.Store
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 *
 * Overview:
 * This class has methods to perform requests to GooglePay.
 *
 * Key points:
 * - Methods should perform the request and send a response if required.
 */
class GooglePayProvider(context: Context?) {

  companion object {
    /**
     * Compared with the installed com.google.android.gms version code. Below this, isSupported()
     * is false and the page gets "notsupported".
     */
    private const val MINIMUM_SERVICES_VERSION = 11400000

    // return codes for the supported response
    private const val MEMBERS_SUPPORTED_RESPONSE_SUPPORTED = "supported"
    /**
     * There are three levels. "notsupported" means the store or services check failed. "supported"
     * means the checks passed but isReadyToPay returned false or threw. "available" means
     * isReadyToPay returned true.
     */
    private const val MEMBERS_SUPPORTED_RESPONSE_NOTSUPPORTED = "notsupported"
    private const val MEMBERS_SUPPORTED_RESPONSE_AVAILABLE = "available"

    // post message parameter
    private const val SUCCESS = "success"

    // return codes for postMessage methods
    private const val GOOGLEPAY_COMPLETE_PAYMENT = "GOOGLEPAY_COMPLETE_PAYMENT"

    // log messages
    private const val IS_READY_TO_PAY_FAILED = "isReadyToPay failed"
    private const val GOOGLE_PAYMENT_ERROR = "GooglePay payment error"
    private const val GOOGLE_PAYMENT_ERROR_PARSE_JSON = "GooglePay payment error: failed to parse json response"

    /**
     * The host activity must match this code in onActivityResult and pass the result to
     * handlePaymentResult.
     */
    val GOOGLEPAY_PAYMENT_DATA_REQUEST_CODE = ActivityRequestCodes.GOOGLEPAY_PAYMENT_DATA_REQUEST_CODE.requestCode

    /**
     * Resolves the shared instance from the component, not necessarily the receiver of the current
     * call.
     */
    private val googlePayProvider: GooglePayProvider
      get() = AppDepComponent.componentDep.googlePayProvider

    /**
     * Handles the result of an "isReadyToPay" request
     *
     * @param task
     */
    private fun onReadyToPayResult(task: Task<Boolean>) {
      // An ApiException is logged and counted as not available. A null result also counts as not
      // available.
      val isAvailable = try {
        val result = task.getResult(ApiException::class.java)
        result == true
      } catch (exception: ApiException) {
        Log.log(LogLevel.WARN, IS_READY_TO_PAY_FAILED, exception)
        false
      }

      val response: String
      response = if (isAvailable) {
        MEMBERS_SUPPORTED_RESPONSE_AVAILABLE
      } else {
        MEMBERS_SUPPORTED_RESPONSE_SUPPORTED
      }

      GooglePaySupportedEvent(UIEventMessageType.GOOGLEPAY_SUPPORTED_RESPONSE, response)
    }
  }

  /**
   * Holds the upper-cased network names from the latest isReadyToPay call. PaymentRequestBuilder
   * reads this set, so a later payment request uses whatever networks were stored then.
   */
  val allowedNetworks: MutableSet<String> = HashSet()

  /**
   * Assigned only when a non-null context is passed. Otherwise, using the client throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var googlePayPaymentsClient: PaymentsClient
  /**
   * Holds a successful result from handlePaymentResult until queryPaymentResponseWaiting consumes
   * it.
   */
  private var pendingPaymentData: PaymentData? = null

  /**
   * Written by isReadyToPay and sent as "allowCreditCards" in both request types.
   */
  var creditCardsAllowed: Boolean = false
    private set

  private fun clearAllowedNetworks() {
    this.allowedNetworks.clear()
  }

  private val googlePlayServicesVersion: Int
    get() {
      // Stays 0 when the services package is not installed, which makes isSupported() false.
      var version = 0

      val activity = AppDepComponent.componentDep.appContext
      activity.apply {
        try {
          val pm = this.packageManager
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val gms = pm.getPackageInfo("com.google.android.gms", PackageManager.PackageInfoFlags.of(0))
            version = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
              // toInt() keeps the low 32 bits of the long version code, which is the legacy
              // versionCode.
              PackageInfoCompat.getLongVersionCode(gms).toInt()
            } else {
              gms.versionCode
            }
          } else {
            version = pm.getPackageInfo("com.google.android.gms", 0).versionCode
          }
        } catch (e: PackageManager.NameNotFoundException) {
        }
      }

      return version
    }

  private val store: String
    get() = AppDepComponent.componentDep.dynamicConstantsInterface.store

  init {
    // Initialize a Google Pay API client for the configured environment.
    val env = AppDepComponent.componentDep.clientConstantsInterface.paymentsEnvironment
    val params = Wallet.WalletOptions.Builder()
      .setEnvironment(env)
      .build()
    // With a null context the client stays unset. See googlePayPaymentsClient.
    if (context != null) {
      googlePayPaymentsClient = Wallet.getPaymentsClient(context, params)
    }
  }
  /**
   * Create a read-to-pay request and invoke it.
   *
   * @param networks        - supported networks as comma separated string
   * @param creditCardsOnly - if true only credit cards are supported by this provider
   */
  fun isReadyToPay(networks: String, creditCardsOnly: Boolean) {
    if (isSupported()) {
      // An empty string gives an empty list. Entries are not trimmed, so "VISA, MC" yields " MC".
      val networksArray = TextUtils.split(networks, ",")
      val networkList = networksArray.asList()
      val task = isReadyToPay(googlePayPaymentsClient, networkList, creditCardsOnly)
      // A null task means the request JSON failed to build, and then no event is sent.
      task?.addOnCompleteListener { onReadyToPayResult(it) }
    } else {
      GooglePaySupportedEvent(UIEventMessageType.GOOGLEPAY_SUPPORTED_RESPONSE, MEMBERS_SUPPORTED_RESPONSE_NOTSUPPORTED)
    }
  }

  /**
   * Creates a request and launches the GooglePay activity with it.
   * The result from the user's interaction with the sheet will be sent to onActivityResult method.
   * A payment response JSON object can be retrieved  from the Intent data.
   *
   * @param details - a string containing the payment details
   */
  fun requestPayment(details: String?, activity: Activity?) {
    // A null payload gives empty details, so build() returns null and nothing is launched.
    val paymentDetails = PaymentDetails(details)
    val builder = PaymentRequestBuilder(googlePayPaymentsClient, paymentDetails)
    val task = builder.build()
    // If there is no task or no activity, nothing is launched and no event is sent.
    if (task != null && activity != null) {
      AutoResolveHelper.resolveTask(task, activity, GOOGLEPAY_PAYMENT_DATA_REQUEST_CODE)
    }
  }

  /**
   * Handle a resolved activity from the GooglePayPaymentsClient.
   *
   * @param resultCode that will be either RESULT_OK, RESULT_CANCELED or RESULT_ERROR
   */
  fun handlePaymentResult(resultCode: Int, data: Intent?) {
    // Result codes other than these three are ignored.
    when (resultCode) {
      Activity.RESULT_OK -> {
        // With null data the success message is still sent, but pendingPaymentData keeps its
        // earlier value.
        if (data != null) {
          pendingPaymentData = PaymentData.getFromIntent(data)
        }
        sendPostMessageSuccess()
      }
      Activity.RESULT_CANCELED -> {
        // The user cancelled the payment attempt
        GooglePaySupportedEvent(UIEventMessageType.GOOGLEPAY_PAYMENT_RESPONSE_FAIL, null)
      }
      AutoResolveHelper.RESULT_ERROR -> {
        // An error was encountered during the payment process
        val status = AutoResolveHelper.getStatusFromIntent(data)
        // Falls back to "unknown" when the intent carries no status.
        val map = Log.createExtraParam(Log.ExtraParam.STATUS_CODE, status?.statusCode?.toString() ?: "unknown")
        map["STATUS_MESSAGE"] = status?.statusMessage ?: "unknown"
        // A fresh Throwable records the stack at this point for the log entry.
        Log.log(LogLevel.WARN, GOOGLE_PAYMENT_ERROR, Throwable(), map)
        GooglePaySupportedEvent(UIEventMessageType.GOOGLEPAY_PAYMENT_RESPONSE_FAIL, null)
      }
    }
  }

  /**
   * If there is a payment api response stored, this method parses the response json object and sends the encoded token.
   */
  fun queryPaymentResponseWaiting() {
    // Does nothing when no payment result is stored.
    pendingPaymentData?.let { paymentData ->
      try {
        val body = JSONObject(paymentData.toJson())
        val paymentMethodData = body.getJSONObject("paymentMethodData")
        val tokenizationData = paymentMethodData.getJSONObject("tokenizationData")
        val token = tokenizationData.getString("token")
        // Sends the token as Base64 of its UTF-8 bytes, with NO_WRAP so there are no line breaks.
        // For example, "abc" becomes "YWJj".
        val encodedToken = Base64.encodeToString(token.toByteArray(), Base64.NO_WRAP)
        GooglePaySupportedEvent(UIEventMessageType.GOOGLEPAY_PAYMENT_RESPONSE_SUCCESS, encodedToken)
      } catch (e: JSONException) {
        val throwable: Throwable = e
        Log.log(LogLevel.WARN, GOOGLE_PAYMENT_ERROR_PARSE_JSON, throwable)
      } finally {
        // Cleared on both success and JSON failure, so a stored result is reported at most once.
        pendingPaymentData = null
      }
    }
  }

  /**
   * Check the store and the Google Play services version are supported
   */
  private fun isSupported(): Boolean {
    // Both the store flavor and the services version must pass. Either failing gives
    // "notsupported".
    return (store.equals(Store.GooglePlay.flavor(), true) && googlePlayServicesVersion >= MINIMUM_SERVICES_VERSION)
  }

  /**
   * Sends back a post message to the web view for wallet payments.
   */
  private fun sendPostMessageSuccess() {
    // This only signals completion. The token itself is delivered by queryPaymentResponseWaiting.
    if (AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.MembersPostMessaging)) {
      val message = PostMessageBuilder(GOOGLEPAY_COMPLETE_PAYMENT, "window", true)
      message.addParameter(SUCCESS, true)
      PostMessageMessage(message)
    }
  }

  /**
   * Store the supported networks in a set.
   *
   * @param network
   */
  private fun setAllowedNetwork(network: String) {
    // Locale.US keeps the case mapping independent of the device locale, so "visa" becomes "VISA".
    allowedNetworks.add(network.uppercase(Locale.US))
  }

  /**
   * Create a read-to-pay request object and invoke it.
   * Insert this new request into the Payment API
   */
  private fun isReadyToPay(googlePayPaymentsClient: PaymentsClient, networks: List<String>, creditCardsOnly: Boolean): Task<Boolean>? {
    // Networks and the credit card flag must be stored before cardPaymentMethod is read, because
    // that getter builds its JSON from this state.
    googlePayProvider.clearAllowedNetworks()
    for (network in networks) {
      googlePayProvider.setAllowedNetwork(network)
    }
    googlePayProvider.creditCardsAllowed = creditCardsOnly

    var request: IsReadyToPayRequest? = null
    try {
      // Each access returns a new object, so adding allowedPaymentMethods here does not affect
      // other requests.
      val baseRequest = PaymentRequestBuilder.baseRequest
      val cardPaymentMethod = PaymentRequestBuilder.cardPaymentMethod
      baseRequest.put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))
      request = IsReadyToPayRequest.fromJson(baseRequest.toString())
    } catch (e: JSONException) {
      e.printStackTrace()
    }
    // Null when the request JSON could not be built.
    return request?.let { googlePayPaymentsClient.isReadyToPay(it) }
  }
}
