/*
 * Contract for reading the current user session, checking authentication and choosing the
 * preferred authentication method.
 */
package com.calbeza.orchestrator.auth.providers;

import com.calbeza.orchestrator.auth.AuthenticationConstants;
import com.calbeza.orchestrator.auth.user.UserSession;

public interface AuthStateProvider {

    UserSession getUser();

    boolean isAuthenticated();

    void setAuthType(AuthenticationConstants.AuthMethods authMethods);

}
