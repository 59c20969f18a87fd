/*
 * Holds up to fifteen optional link path strings as received and hands them out through getters
 * that drop a single leading slash, so callers get relative paths. The raw strings are the only
 * per-instance state that varies: equality, hashing and parceling all work on them, while the
 * prefix fields are the same for every instance. Parceling writes and reads the fifteen strings by
 * position, so writeToParcel and createFromParcel must list them in the same order as the
 * constructor.
 */
package account.links

import android.os.Parcel
import android.os.Parcelable

/**
 * Every parameter defaults to null, so callers can name only the links they have; a null raw link
 * makes its getter return null.
 */
class AccountLinks(
    private val rawOpenAccountLink: String? = null,
    private val rawDepositLink: String? = null,
    private val rawWithdrawLink: String? = null,
    private val rawTransferLink: String? = null,
    private val rawLostLoginLink: String? = null,
    private val rawHistoryLink: String? = null,
    private val rawMyAccountLink: String? = null,
    private val rawMessagesLink: String? = null,
    private val rawPreferencesLink: String? = null,
    private val rawBankLink: String? = null,
    private val rawAccountLimitsLink: String? = null,
    private val rawGreeceFooterLink: String? = null,
    private val rawWageringSummaryLink: String? = null,
    private val rawHostedRedirectLink: String? = null,
    private val rawStepUpVerificationLink: String? = null
) : Parcelable {

    /**
     * This is the prefix stripped by getProcessedPathString. prefixLength must stay equal to its
     * length, because the substring call cuts by that count, not by the prefix text itself.
     */
    private val urlPrefix: String = "/"
    private val prefixLength: Int = 1

    /**
     * Trim any leading url prefix (such as `/`) from path string
     * leaving just the path component
     */
    private fun getProcessedPathString(path: String?): String? {
        // Only one prefix is removed: "/deposit" becomes "deposit", "//deposit" becomes
        // "/deposit", and an unprefixed path comes back unchanged. The safe call makes a null path
        // fail the test and fall through to else, returning null.
        return when {
            path?.startsWith(urlPrefix) == true -> path.substring(prefixLength)
            else -> path
        }
    }

    /**
     * Each getter recomputes from its raw field on every read and caches nothing, so results
     * follow the stored raw value exactly.
     */
    val openAccountLink: String?
        get() = getProcessedPathString(rawOpenAccountLink)

    val depositLink: String?
        get() = getProcessedPathString(rawDepositLink)

    val withdrawLink: String?
        get() = getProcessedPathString(rawWithdrawLink)

    val transferLink: String?
        get() = getProcessedPathString(rawTransferLink)

    val lostLoginLink: String?
        get() = getProcessedPathString(rawLostLoginLink)

    val historyLink: String?
        get() = getProcessedPathString(rawHistoryLink)

    val myAccountLink: String?
        get() = getProcessedPathString(rawMyAccountLink)

    val messagesLink: String?
        get() = getProcessedPathString(rawMessagesLink)

    val preferencesLink: String?
        get() = getProcessedPathString(rawPreferencesLink)

    val bankLink: String?
        get() = getProcessedPathString(rawBankLink)

    val accountLimitsLink: String?
        get() = getProcessedPathString(rawAccountLimitsLink)

    val greeceFooterLink: String?
        get() = getProcessedPathString(rawGreeceFooterLink)

    val wageringSummaryLink: String?
        get() = getProcessedPathString(rawWageringSummaryLink)

    val hostedRedirectLink: String?
        get() = getProcessedPathString(rawHostedRedirectLink)

    val stepUpVerificationLink: String?
        get() = getProcessedPathString(rawStepUpVerificationLink)

    /**
     * Zero signals that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares the raw, unprocessed strings, so instances holding "/deposit" and "deposit" are
     * unequal even though depositLink returns the same value for both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match rather than an is check, so a subclass instance never equals a
        // base-class instance.
        if (javaClass != other?.javaClass) return false

        other as AccountLinks

        if (rawOpenAccountLink != other.rawOpenAccountLink) return false
        if (rawDepositLink != other.rawDepositLink) return false
        if (rawWithdrawLink != other.rawWithdrawLink) return false
        if (rawTransferLink != other.rawTransferLink) return false
        if (rawLostLoginLink != other.rawLostLoginLink) return false
        if (rawHistoryLink != other.rawHistoryLink) return false
        if (rawMyAccountLink != other.rawMyAccountLink) return false
        if (rawMessagesLink != other.rawMessagesLink) return false
        if (rawPreferencesLink != other.rawPreferencesLink) return false
        if (rawBankLink != other.rawBankLink) return false
        if (rawAccountLimitsLink != other.rawAccountLimitsLink) return false
        if (rawGreeceFooterLink != other.rawGreeceFooterLink) return false
        if (rawWageringSummaryLink != other.rawWageringSummaryLink) return false
        if (rawHostedRedirectLink != other.rawHostedRedirectLink) return false
        if (rawStepUpVerificationLink != other.rawStepUpVerificationLink) return false
        // urlPrefix and prefixLength come from fixed initializers, so these two checks pass for
        // any pair of instances.
        if (urlPrefix != other.urlPrefix) return false
        if (prefixLength != other.prefixLength) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields equals compares, using the usual multiply-by-31 scheme with null
        // contributing 0, so equal objects hash alike.
        var result = rawOpenAccountLink?.hashCode() ?: 0
        result = 31 * result + (rawDepositLink?.hashCode() ?: 0)
        result = 31 * result + (rawWithdrawLink?.hashCode() ?: 0)
        result = 31 * result + (rawTransferLink?.hashCode() ?: 0)
        result = 31 * result + (rawLostLoginLink?.hashCode() ?: 0)
        result = 31 * result + (rawHistoryLink?.hashCode() ?: 0)
        result = 31 * result + (rawMyAccountLink?.hashCode() ?: 0)
        result = 31 * result + (rawMessagesLink?.hashCode() ?: 0)
        result = 31 * result + (rawPreferencesLink?.hashCode() ?: 0)
        result = 31 * result + (rawBankLink?.hashCode() ?: 0)
        result = 31 * result + (rawAccountLimitsLink?.hashCode() ?: 0)
        result = 31 * result + (rawGreeceFooterLink?.hashCode() ?: 0)
        result = 31 * result + (rawWageringSummaryLink?.hashCode() ?: 0)
        result = 31 * result + (rawHostedRedirectLink?.hashCode() ?: 0)
        result = 31 * result + (rawStepUpVerificationLink?.hashCode() ?: 0)
        result = 31 * result + urlPrefix.hashCode()
        result = 31 * result + prefixLength
        return result
    }

    /**
     * Writes only the fifteen raw strings; the prefix fields are rebuilt by their initializers on
     * the read side. writeString accepts null, and readString returns it as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rawOpenAccountLink)
        parcel.writeString(rawDepositLink)
        parcel.writeString(rawWithdrawLink)
        parcel.writeString(rawTransferLink)
        parcel.writeString(rawLostLoginLink)
        parcel.writeString(rawHistoryLink)
        parcel.writeString(rawMyAccountLink)
        parcel.writeString(rawMessagesLink)
        parcel.writeString(rawPreferencesLink)
        parcel.writeString(rawBankLink)
        parcel.writeString(rawAccountLimitsLink)
        parcel.writeString(rawGreeceFooterLink)
        parcel.writeString(rawWageringSummaryLink)
        parcel.writeString(rawHostedRedirectLink)
        parcel.writeString(rawStepUpVerificationLink)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparceling it.
     */
    companion object CREATOR : Parcelable.Creator<AccountLinks> {
        override fun createFromParcel(parcel: Parcel): AccountLinks {
            // Reads by position: the nth readString fills the nth constructor parameter, matching
            // the write order in writeToParcel.
            return AccountLinks(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Allocates an array of null slots for the framework to fill.
         */
        override fun newArray(size: Int): Array<AccountLinks?> {
            return arrayOfNulls(size)
        }
    }
}
