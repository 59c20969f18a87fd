package com.calbeza.component.interfaces;

/**
 * The affiliate key kept for the user.
 */
public interface UserAffiliateDataProvider extends AffiliateKeyStore {
}
