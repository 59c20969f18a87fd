package account.links

/**
 * The members links beyond the basic ones (LinksConfiguration), resolved against the members
 * host; null while core content has not named them.
 */
interface AccountInterface {
    val accountLimitsLink: String?
    val greeceFooterLink: String?
    val hostedRedirectLink: String?
    val stepUpVerificationLink: String?
    val wageringSummaryLink: String?
}
