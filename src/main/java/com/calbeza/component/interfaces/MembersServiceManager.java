package com.calbeza.component.interfaces;

/**
 * Which login methods the members service allows for this user.
 */
public interface MembersServiceManager extends LifecycleManager {
    boolean isPasscodeAuthenticationAllowed();

    boolean isFingerprintAuthenticationAllowed();

    boolean isKeepMeLoggedInAuthenticationAllowed();
}
