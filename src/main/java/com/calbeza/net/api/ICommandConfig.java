/*
 * Settings a command takes before running: request timeout and trust manager.
 */
package com.calbeza.net.api;

import javax.net.ssl.TrustManager;

public interface ICommandConfig {
	public void setkRequestTimeout(int kRequestTimeout);
	public void setTestTrustManager(TrustManager trustManager);
}
