package account.links;

/**
 * The account links beyond LinksConfiguration's: limits, the Greece footer, the hosted redirect,
 * step-up verification and the wagering summary.
 */
public interface AccountInterface {
    String getAccountLimitsLink();

    String getGreeceFooterLink();

    String getHostedRedirectLink();

    String getStepUpVerificationLink();

    String getWageringSummaryLink();
}
