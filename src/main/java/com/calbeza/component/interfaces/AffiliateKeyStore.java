/*
 * Holds a single affiliate key that callers can read, replace or reset.
 */
package com.calbeza.component.interfaces;

public interface AffiliateKeyStore {
    String getAffiliateKey();
    void setAffiliateKey(String affiliateKey);
    void resetAffiliateKey();
}
