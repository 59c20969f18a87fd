/*
 * Defines one network command. A caller sets a listener, starts a GET, form POST or JSON POST,
 * then reads status and result when notified, or cancels the request. setIfError supplies the
 * activity used for a retry prompt.
 */
package com.calbeza.net.api;

import javax.net.ssl.TrustManager;

public interface ICommand extends ICommandConfig {

	public void setListener(ICommandListener listener);
	public void executeGet(String url);
	public void execPost(String url, String formData);
	public void execPostJson(String url, String formData);
	public void cancel(boolean mayInterrupt);
	public CommandStatus getStatus();
	public String getResult();
	public void setIfError(ActivityProvider activityProvider);
	public void promptUserForRetry();
	public void setStatus(CommandStatus status);
	@Override
	public void setTestTrustManager(TrustManager trustManager);
	@Override
	public void setkRequestTimeout(int kRequestTimeout);
	/**
	 * NetworkCommand gives kSuccessNoContent for a 204 response and kSuccess for any other code
	 * passed to finishedSuccess.
	 */
	enum CommandStatus {kSuccess, kSuccessNoContent, kFailure, kNetworkError}
}
