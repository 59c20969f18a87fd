/*
 * Builds the JSON transaction info with the scaled price, a FINAL status, and the country and
 * currency codes.
 */
package app.googlepay

import org.json.JSONObject

internal class TransactionInfoJson(details: PaymentDetails) : JSONObject() {
    init {
        put("totalPrice", details.price)
        put("totalPriceStatus", "FINAL")
        put("countryCode", details.countryCode)
        put("currencyCode", details.currencyCode)
    }
}
