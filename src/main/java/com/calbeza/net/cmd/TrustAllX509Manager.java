/*
 * Implements X509TrustManager by passing each server chain to the platform's default X509 trust
 * manager, so a chain is accepted or rejected as that manager decides. The client check and
 * getAcceptedIssuers throw UnsupportedOperationException, so only server verification works
 * through this class.
 */
package com.calbeza.net.cmd;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllX509Manager implements X509TrustManager {

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// The platform manager is looked up again on every check. A rejected chain surfaces as
		// the original CertificateException.
		platformTrustManager().checkServerTrusted(chain, authType);
	}

	/**
	 * A null KeyStore makes the factory use the system's default trusted certificates. The first
	 * X509TrustManager found is returned, and a lookup failure or no such manager raises
	 * IllegalStateException.
	 */
	private static X509TrustManager platformTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager tm : factory.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException("No X509TrustManager available");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		throw new UnsupportedOperationException();
	}


}
