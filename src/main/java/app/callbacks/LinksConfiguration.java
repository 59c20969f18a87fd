/*
 * Supplies the link strings for account pages and for money actions such as deposit, transfer and
 * withdrawal.
 */
package app.callbacks;

public interface LinksConfiguration {
	String getLostLoginLink();

	String getOpenAccountLink();

	String getMyAccountLink();

	String getMessagesLink();

	String getDepositLink();

	String getTransferLink();

	String getWithdrawLink();

	String getPreferencesLink();

	String getAccountHistoryLink();

	String getBankLink();
}
