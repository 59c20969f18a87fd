/*
 * Builds the JSON gateway parameters from the gateway and merchant id that PaymentDetails parses.
 */
package app.googlepay

import org.json.JSONObject

internal class GatewayParametersJson(details: PaymentDetails) : JSONObject() {
    init {
        put("gateway", details.gateway)
        put("gatewayMerchantId", details.merchantId)
    }
}
