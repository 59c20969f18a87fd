/*
 * Declares three login requests (credentials, keep-me-logged-in token, and PIN), each taking a
 * device ID, an authentication method and the LoginRequest delegate handed to the request.
 */
package com.calbeza.orchestrator.auth.managers;

import com.calbeza.orchestrator.auth.network.requests.LoginRequest;

public interface LoginRequestExecutor {

    void executeLoginRequest(String username, String password, String authenticationMethod, String deviceId, LoginRequest.LoginRequestDelegate loginRequestReceiver);
    void executeKeepMeLoggedInReAuthenticationRequest(String token, String authenticationMethod, String deviceId, LoginRequest.LoginRequestDelegate loginRequestReceiver);
    void executePinLoginRequest(String pin, String authenticationMethod, String token, String deviceId, LoginRequest.LoginRequestDelegate loginRequestReceiver);
}
