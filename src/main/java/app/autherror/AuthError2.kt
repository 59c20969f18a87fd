/*
 * Models an authentication failure as an error code, a domain string, an optional description and
 * optional auxiliary string pairs, and carries it across Android process or component boundaries
 * as a Parcelable. Instances come from the constructors, from the companion's factory methods
 * (most put a fixed auth code in the authentication domain), or from a JSON object sent by the
 * API. Callers use the predicate methods to decide whether to reset stored auth data, refresh the
 * allowed auth methods, or pass the error on. writeToParcel and AuthErrorCreator must read and
 * write fields in the same order.
 */
package app.autherror

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.orchestrator.auth.AuthenticationConstants.AuthMethods
import com.calbeza.orchestrator.auth.error.APIErrorCode
import com.calbeza.orchestrator.auth.error.AuthErrorCode
import network.error.NetworkError
import org.json.JSONException
import org.json.JSONObject

class AuthError2(
    errorCode: Int = 0,
    errorDescription: String? = null,
    errorDomain: String? = null,
    auxData: Map<String, String>? = null,
) : ErrorInfo, Parcelable {

    /**
     * Backing fields stay mutable and nullable so the secondary constructors can fill them after
     * delegating to the primary one; the overridden getters below turn null into an empty string
     * or an empty map.
     */
    private var code: Int = errorCode
    private var domain: String? = errorDomain
    private var description: String? = errorDescription
    private var auxMap: Map<String, String>? = auxData

    override val errorCode: Int get() = code
    /**
     * With a null domain this yields an empty string, so isAPIErrorDomain and the domain-checking
     * predicates return false.
     */
    override val errorDomain: String get() = domain ?: ""
    override val errorDescription: String get() = description ?: ""

    override val auxData: Map<String, String>
        get() = auxMap ?: emptyMap()

    constructor(netError: NetworkError) :
            this(netError.errorDomain, netError.errorCode, netError.errorDescription)

    /**
     * Delegates to the primary constructor with all defaults, then overwrites domain, code and
     * description; auxiliary data stays null.
     */
    constructor(domain: String, errorCode: Int, errorDescription: String?) : this() {
        this.domain = domain
        this.code = errorCode
        this.description = errorDescription
    }

    constructor(
        errorDomain: String,
        errorCode: Int,
        errorDescription: String?,
        auxData: HashMap<String, String>
    ) : this(errorDomain, errorCode, errorDescription) {
        // Copies the entries into a new HashMap, so later changes to the caller's map do not reach
        // this error.
        this.auxMap = HashMap<String, String>().also { it.putAll(auxData) }
    }

    /**
     * True only for API-domain errors whose code is neither the unauthenticated nor the validation
     * code; those two stay within the library.
     */
    fun cannotBeHandledWithinLibrary(): Boolean =
        (isAPIErrorDomain() &&
                errorCode != APIErrorCode.UnauthenticatedError.errorCode &&
                errorCode != APIErrorCode.ValidationError.errorCode)

    /**
     * Unlike cannotBeHandledWithinLibrary, an unauthenticated API error does count here; only the
     * validation code is excluded.
     */
    fun errorRequiresAuthenticationDataReset(): Boolean =
        (isAPIErrorDomain() && errorCode != APIErrorCode.ValidationError.errorCode)

    /**
     * Compares the code alone, whatever the domain, against the three method-not-allowed codes and
     * the no-PIN code.
     */
    fun errorRequiresAuthenticationMethodsUpdate() =
        (errorCode == AuthErrorCode.AuthMethodNotAllowedTouch.code ||
                errorCode == AuthErrorCode.AuthMethodNotAllowedKML.code ||
                errorCode == AuthErrorCode.AuthMethodNotAllowedPin.code ||
                errorCode == AuthErrorCode.NoPinSetError.code)

    fun isAPIErrorDomain(): Boolean = APIErrorDomain == errorDomain
    fun isLibraryNotInitialised(): Boolean = errorCode == AuthErrorCode.LibraryNotInitialised.code

    fun isLoginUnderageError(): Boolean =
        AuthenticationErrorDomain == errorDomain && errorCode == AuthErrorCode.LoginUnderAgeError.code

    fun isMembersNotificationsRequiredError(): Boolean =
        AuthenticationErrorDomain == errorDomain && errorCode == AuthErrorCode.NotificationsRequired.code

    fun isNotificationsCancelledError(): Boolean =
        AuthenticationErrorDomain == errorDomain && errorCode == AuthErrorCode.NotificationsCancelledError.code

    companion object {
        private const val AuthenticationErrorDomain = "com.calbeza.bet365AuthenticationErrorDomain"
        private const val APIErrorDomain = "com.calbeza.bet365APIErrorDomain"

        @JvmField
        val CREATOR: Parcelable.Creator<AuthError2> = AuthErrorCreator()

        /**
         * Shared builder for the factory methods: authentication domain, the given code, no
         * description and no auxiliary data.
         */
        private fun getError(code: Int): AuthError2 =
            AuthError2(AuthenticationErrorDomain, code, null)

        @JvmStatic
        fun KMLAuthenticationNotAllowedError(): AuthError2 = getError(AuthErrorCode.AuthMethodNotAllowedKML.code)

        @JvmStatic
        @Throws(JSONException::class)
        fun errorFromJSONError(jsonError: JSONObject): AuthError2 {
            // Both keys must be present; otherwise the generic network-request error is returned.
            // getInt throws JSONException if "C" is not numeric. For example, {"C": 5, "D": "x"}
            // gives an API-domain error with code 5 and description "x".
            return if (jsonError.has("C") && jsonError.has("D")) {
                val errCode = jsonError.getInt("C")
                val errDesc = jsonError.getString("D")
                AuthError2(APIErrorDomain, errCode, errDesc)
            } else {
                networkRequestError()
            }
        }

        @JvmStatic
        fun fingerprintLoginUnsuccessfulError(): AuthError2 = getError(AuthErrorCode.FingerprintLoginUnsuccessfulError.code)

        @JvmStatic
        fun libraryNotInitialised(): AuthError2 = getError(AuthErrorCode.LibraryNotInitialised.code)

        @JvmStatic
        fun loginNotAuthenticatedError(): AuthError2 = getError(AuthErrorCode.LoginNotAuthenticatedError.code)

        /**
         * Fingerprint and Touch both map to the touch error; a null method, or any method not
         * listed, falls back to the network-request error.
         */
        @JvmStatic
        fun loginTypeNotAllowedError(authMethod: AuthMethods?): AuthError2 =
            when (authMethod) {
                AuthMethods.Pin -> pinAuthenticationNotAllowedError()
                AuthMethods.Fingerprint, AuthMethods.Touch -> touchAuthenticationNotAllowedError()
                AuthMethods.AutoLogin -> KMLAuthenticationNotAllowedError()
                else -> networkRequestError()
            }

        @JvmStatic
        fun loginUnderAgeError(): AuthError2 = getError(AuthErrorCode.LoginUnderAgeError.code)

        @JvmStatic
        fun networkRequestError(): AuthError2 = getError(AuthErrorCode.NetworkRequestError.code)

        @JvmStatic
        fun noPinSetError(): AuthError2 = getError(AuthErrorCode.NoPinSetError.code)

        @JvmStatic
        fun notificationsCancelledError(): AuthError2 = getError(AuthErrorCode.NotificationsCancelledError.code)

        @JvmStatic
        fun notificationsMaxLimitReached(): AuthError2 = getError(AuthErrorCode.NotificationsMaxLimitReached.code)

        @JvmStatic
        fun notificationsRequired(): AuthError2 = getError(AuthErrorCode.NotificationsRequired.code)

        @JvmStatic
        fun pinAuthenticationNotAllowedError(): AuthError2 = getError(AuthErrorCode.AuthMethodNotAllowedPin.code)

        @JvmStatic
        fun pinConfirmationError(): AuthError2 = getError(AuthErrorCode.PinConfirmationFailedError.code)

        @JvmStatic
        fun pinGenerationError(): AuthError2 = getError(AuthErrorCode.PinGenerationError.code)

        @JvmStatic
        fun pinSetupValidationError(pin: String): AuthError2 {
            // The PIN is stored under the "userPinKey" auxiliary key, so it is carried along when
            // the error is parcelled.
            val hashMap = HashMap<String, String>()
            hashMap["userPinKey"] = pin
            return AuthError2(AuthenticationErrorDomain, AuthErrorCode.PinSetupValidationError.code, null, hashMap)
        }

        @JvmStatic
        fun touchAuthenticationNotAllowedError(): AuthError2 = getError(AuthErrorCode.AuthMethodNotAllowedTouch.code)

        @JvmStatic
        fun userExceededLoginAttemptsError(): AuthError2 = getError(AuthErrorCode.ExceededLoginAttemptsError.code)
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes code, description, domain, then the map; AuthErrorCreator reads them back in this
     * exact order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(code)
        writeString(description)
        writeString(domain)
        // A 0/1 presence flag keeps a null map distinct from an empty one; when present, the size
        // comes first, followed by alternating key and value strings.
        auxMap.let { map ->
            if (map == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(map.size)
                map.entries.forEach {
                    writeString(it.key)
                    writeString(it.value)
                }
            }
        }
    }

    /**
     * Rebuilds an AuthError2 from the layout written by writeToParcel; exposed as CREATOR for the
     * Parcelable framework.
     */
    class AuthErrorCreator : Parcelable.Creator<AuthError2> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            val code: Int = readInt()
            val description: String? = readString()
            val domain: String? = readString()

            var hashMap: LinkedHashMap<String?, String?>? = null
            if (readInt() != 0) {
                val size = readInt()
                // LinkedHashMap keeps the entries in the order they were written, and the presized
                // capacity avoids rehashing while the entries are read.
                hashMap = LinkedHashMap<String?, String?>(size).run {
                    repeat(size) {
                        put(readString(), readString())
                    }
                    return@run this
                }
            }

            // The arguments go positionally into the primary constructor, whose order (code,
            // description, domain, map) matches the read order, not the domain-first secondary
            // constructor.
            return@run AuthError2(code, description, domain, hashMap as Map<String, String>?)
        }

        /**
         * Supplies empty typed arrays that the framework fills when it unparcels arrays of this
         * type.
         */
        override fun newArray(size: Int): Array<AuthError2?> {
            return arrayOfNulls(size)
        }
    }
}
