package app.googlepay

import org.json.JSONObject

/**
 * {
 *   "type": "PAYMENT_GATEWAY",
 *   "parameters": {
 *     "gateway": "worldpay",
 *     "gatewayMerchantId": "exampleGatewayMerchantId"
 *   }
 * }
 */// Refer to your processor's documentation for the correct tokenizationSpecification parameters.
internal class TokenizationSpecJson(details: PaymentDetails) : JSONObject() {
    /**
     * Tells Google Pay to return a token for the gateway named in the payload's merchant field.
     */
    init {
        put("type", "PAYMENT_GATEWAY")
        put("parameters", GatewayParametersJson(details))
    }
}
