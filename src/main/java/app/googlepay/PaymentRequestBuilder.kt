/*
 * Assembles the JSON Google Pay request for one payment from a PaymentDetails and starts it
 * through the PaymentsClient. The companion object builds shared pieces, the API version header
 * and the card payment method, as fresh objects on each access, and GooglePayProvider.isReadyToPay
 * reuses them for its readiness check. The card method reads the allowed networks and credit-card
 * flag from the provider returned by AppDepComponent, so those values come from the last
 * isReadyToPay call. build validates the details, adds merchant info, tokenization spec and
 * transaction info, and returns the loadPaymentData task, or null when any step fails.
 */
package app.googlepay

import com.calbeza.component.AppDepComponent
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.TransactionInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Overview:
 * A builder class to create a PaymentRequest that can be passed to the GooglePayPaymentsClient.
 *
 * Key points:
 * - The gateway details are passed in via the js javascript layer.
 */
class PaymentRequestBuilder(
    private val googlePayPaymentsClient: PaymentsClient,
    private val details: PaymentDetails,
) {

    companion object {
        /**
         * A new object is built on every access, so callers can add keys to it without affecting
         * later requests.
         */
        val baseRequest: JSONObject
            get() = JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)

        private val googlePayProvider: GooglePayProvider
            get() = AppDepComponent.componentDep.googlePayProvider

        private val allowedCardNetworks: JSONArray
            get() {
                // Reads the set that GooglePayProvider.isReadyToPay fills with upper-cased
                // networks; before that call the set is empty, which gives an empty array.
                val allowedNetworks = googlePayProvider.allowedNetworks
                return JSONArray(allowedNetworks)
            }

        private val allowedCardAuthMethods: JSONArray
            get() = JSONArray()
                .put("CRYPTOGRAM_3DS")

        private val merchantInfo: JSONObject
            get() = JSONObject().put("merchantName", "Example Merchant")

        /**
         * Create the hard-code JSON object for the card payment method
         */
        val cardPaymentMethod: JSONObject
            get() {
                val cardPaymentMethod = JSONObject()
                cardPaymentMethod.put("type", "CARD")

                val parameters = JSONObject()
                parameters.put("allowedAuthMethods", allowedCardAuthMethods)
                parameters.put("allowedCardNetworks", allowedCardNetworks)
                // Mirrors the creditCardsOnly flag passed to the last isReadyToPay call, and is
                // false until then.
                parameters.put("allowCreditCards", googlePayProvider.creditCardsAllowed)
                parameters.put("billingAddressRequired", true)

                val billingAddressParameters = JSONObject()
                billingAddressParameters.put("format", "FULL")
                parameters.put("billingAddressParameters", billingAddressParameters)

                cardPaymentMethod.put("parameters", parameters)
                return cardPaymentMethod
            }
    }

    fun build(): Task<PaymentData>? {
        // Invalid details, such as a merchant without exactly one colon, skip the client call and
        // return null; a merchant of "12345:gw" gives merchantId "12345" and gateway "gw".
        if (details.isValid()) {
            val price = details.price
            val currencyCode = details.currencyCode
            if (price != null && currencyCode != null) {
                createTransaction(price, currencyCode)
            }

            val paymentDataRequest = createPaymentDataRequest(details)
            paymentDataRequest?.let {
                // The returned task is what GooglePayProvider.requestPayment passes to
                // AutoResolveHelper.resolveTask.
                return googlePayPaymentsClient.loadPaymentData(it)
            }
        }
        return null
    }

    private fun getGatewayTokenizationSpecification(details: PaymentDetails): JSONObject {
        return TokenizationSpecJson(details)
    }

    private fun getTransactionInfo(details: PaymentDetails): JSONObject {
        return TransactionInfoJson(details)
    }

    private fun createTransaction(price: String, currencyCode: String): TransactionInfo {
        return TransactionInfo.newBuilder()
            .setTotalPriceStatus(3) // final total price
            .setTotalPrice(price)
            .setCurrencyCode(currencyCode)
            .build()
    }

    /**
     * Create a Google Pay PaymentDataRequest object representing the merchant,
     * gateway, and sale price.
     *
     * @return PaymentDataRequest JSON object or null
     */
    private fun createPaymentDataRequest(details: PaymentDetails): PaymentDataRequest? {
        // Building the spec can throw JSONException; the exception is then printed and the request
        // is assembled without a spec.
        val tokenizationSpec = try {
            getGatewayTokenizationSpecification(details)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
        return createPaymentDataRequest(details, tokenizationSpec)
    }

    /**
     * Create a Google Pay PaymentDataRequest object representing the merchant,
     * gateway, and sale price.
     *
     * @param details
     * @param tokenizationSpec
     * @return Payment data request object.
     */
    private fun createPaymentDataRequest(details: PaymentDetails, tokenizationSpec: JSONObject?): PaymentDataRequest? {
        var paymentDataRequest: PaymentDataRequest? = null
        try {
            val paymentDataRequestJson = baseRequest

            paymentDataRequestJson.put("merchantInfo", merchantInfo)

            val cardPaymentMethod = cardPaymentMethod
            // When building the spec failed it is null, and org.json's put then leaves the key
            // out.
            cardPaymentMethod.put("tokenizationSpecification", tokenizationSpec)
            paymentDataRequestJson.put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))
            // The price is the amount scaled by the exponent, so amount 100 with exponent 2 sends
            // "1.00".
            paymentDataRequestJson.put("transactionInfo", getTransactionInfo(details))

            // Any JSONException from the puts above leaves this null, which makes build return
            // null.
            paymentDataRequest = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return paymentDataRequest
    }
}
