/*
 * Links a running task back to its command. The task reads the timeout and trust manager through
 * it, and reports its outcome through finishedSuccess or finishedFailure.
 */
package com.calbeza.net.cmd;

import com.calbeza.net.api.ICommand;

import java.io.InputStream;

import javax.net.ssl.TrustManager;

public interface CommandCallback {
	public void finishedSuccess(int responseCode, String body);
	public void finishedFailure(String errorMessage);
	public int getRequestTimeoutInterval();
	public TrustManager getTrustManager();
	public void setTrustManager(TrustAllX509Manager trustManager);
	public void setStatus(ICommand.CommandStatus status);
	public String readStream(InputStream is);
}
