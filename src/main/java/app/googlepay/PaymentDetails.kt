package app.googlepay

import com.calbeza.component.utilities.UrlString
import java.math.BigDecimal
import java.math.BigInteger
import java.math.MathContext
import java.math.RoundingMode
import java.util.Locale

/**
 * Parses the app wallets js payload formatted as follows into a PaymentDetails object.
 *
 * window.payload = "amount=price&countryCode=ISO 3166-1 alpha-3 country code where the transaction is processed&currencyCode=ISO 4217 alphabetic currency code&merchantId=NN:G&exponent=2";
 *    Example:        window.payload = "amount=100&countryCode=US&currencyCode=USD&merchantId=12345678901234567890:Example Merchant&exponent=2"
 */
class PaymentDetails(payload: String?) {
    /**
     * The amount is in minor units. exponent gives the number of decimal places applied by price.
     */
    private val amount: String?
    private val merchant: String?
    private val exponent: String? // number of digits right of decimal point.

    val countryCode: String?
    val currencyCode: String?

    init {
        // A null payload is parsed as empty, leaving every field null, so isValid() is false.
        val url = UrlString(payload ?: "")
        // Parameter names are looked up in lowercase, for example "countrycode".
        amount = url.getParamVal("amount".lowercase(Locale.ROOT))
        countryCode = url.getParamVal("countryCode".lowercase(Locale.ROOT))
        currencyCode = url.getParamVal("currencyCode".lowercase(Locale.ROOT))
        merchant = url.getParamVal("merchantId".lowercase(Locale.ROOT))
        exponent = url.getParamVal("exponent".lowercase(Locale.ROOT))
    }

    /**
     * @return true if the payment object has all the fields set and non-empty
     */
    fun isValid(): Boolean {
        // The merchant must have exactly one ':'. That check runs before merchantId and gateway
        // are read, so gateway's split[1] exists. A non-numeric amount or exponent makes price
        // throw NumberFormatException rather than return false.
        return (amount != null && countryCode != null && currencyCode != null
                && exponent != null && merchant != null && amount.isNotEmpty()
                && countryCode.isNotEmpty() && currencyCode.isNotEmpty() && exponent.isNotEmpty()
                && this.merchant!!.contains(":") && this.merchant.split(":").toTypedArray().size == 2
                && this.merchantId != null && !this.merchantId!!.isEmpty()
                && this.gateway != null && !this.gateway!!.isEmpty() && this.price != null && !this.price!!.isEmpty())
    }

    /**
     * @return The merchant id as per the native google pay payload.
     */
    val merchantId: String?
        get() {
            if (merchant != null) {
                val split = merchant.split(":")
                // The text before ':'. It is the whole string when there is no ':'.
                return split[0]
            }
            return null
        }

    /**
     * @return The merchant gateway as per the native google pay payload.
     */
    val gateway: String?
        get() {
            if (merchant != null) {
                val split = merchant.split(":")
                // The text after ':'. This throws IndexOutOfBoundsException when merchant has no
                // ':'.
                return split[1]
            }
            return null
        }

    /**
     * @return The price with decimal point added using the exponent to the amount value.
     */
    val price: String?
        get() {
            var exponentInt: Int? = null
            if (exponent != null) {
                // Throws NumberFormatException when the exponent is not an integer.
                exponentInt = exponent.toInt()
            }
            return if (null != exponentInt) {
                val unscaledAmount = BigInteger(this.amount ?: "")
                // The amount is taken as an unscaled value. Amount 100 with exponent 2 gives
                // "1.00". Every digit is kept without rounding, so 123456789 with
                // exponent 2 gives "1234567.89".
                BigDecimal(unscaledAmount, exponentInt).toString()
            } else null
        }
}
