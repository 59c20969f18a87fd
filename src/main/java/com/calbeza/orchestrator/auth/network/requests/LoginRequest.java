/*
 * Builds a login POST from one of three parameter holders and turns the reply into a
 * LoginResponse. A caller picks an init overload, which copies the holder's prepared parameter
 * string together with the server URL, login type and delegate. execute then takes a new command
 * from CommandFactory, registers this request as its listener and posts the parameters to
 * getUrl(). init must come before execute, because execute posts the stored parameters and
 * onFinished calls the stored delegate. The nested holders list which parameter names each login
 * method sends: username and password, a token, or a pin plus a token.
 */
package com.calbeza.orchestrator.auth.network.requests;

import app.autherror.AuthError2;
import app.callbacks.UrlParameters;
import network.error.NetworkError;
import login.LoginResponse;

import com.calbeza.net.api.CommandFactory;
import com.calbeza.net.api.ICommand;
import com.calbeza.net.request.PostRequest;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts login parameters and answers each finished command with one delegate call: either success
 * with a parsed LoginResponse or failure with an AuthError2.
 */
public class LoginRequest extends PostRequest {

    /**
     * Set only by init; onFinished calls it unconditionally, so a request executed without init
     * has no one to report to.
     */
    private LoginRequestDelegate delegate;
    /**
     * Passed to LoginResponse so the reply is parsed for the login method that produced it.
     */
    private String loginType;

    /**
     * The three overloads differ only in the holder type; each holder's string must have been set
     * through setParameters first, or the stored parameters stay null.
     */
    public LoginRequest init(String serverURL, TokenLoginParameters loginParameters, String loginType, LoginRequestDelegate delegate) {
        init(serverURL, loginParameters.parameters, loginType, delegate);
        return this;
    }

    public LoginRequest init(String serverURL, PinLoginParameters loginParameters, String loginType, LoginRequestDelegate delegate) {
        init(serverURL, loginParameters.parameters, loginType, delegate);
        return this;
    }

    public LoginRequest init(String serverURL, CredentialsLoginParameters loginParameters, String loginType, LoginRequestDelegate delegate) {
        init(serverURL, loginParameters.parameters, loginType, delegate);
        return this;
    }

    /**
     * Fills baseURL and parameters inherited from PostRequest, which execute reads when posting.
     */
    private void init(String serverURL, String parameters, String loginType, LoginRequestDelegate delegate) {
        this.baseURL = serverURL;
        this.parameters = parameters;
        this.delegate = delegate;
        this.loginType = loginType;
    }

    @Override
    public void execute() {
        // A new command per execute, with this request as listener, so onFinished receives that
        // command's result.
        command = CommandFactory.getCmd();
        command.setListener(this);
        command.setIfError(null);
        command.execPost(this.getUrl(), this.parameters);
    }

    @Override
    public String getKeyUrl() {
        return "/lp/default.aspx";
    }

    @Override
    public void onFinished(ICommand aCmd) {

        // Any status other than kSuccess is reported as a connection error, whatever the
        // underlying cause.
        if (aCmd.getStatus() == ICommand.CommandStatus.kSuccess) {

            String result = aCmd.getResult();

            // Unparsable JSON, or a JSONException thrown while LoginResponse reads the object,
            // becomes a network request error instead of a success.
            try {
                JSONObject jsonObject = new JSONObject(result);
                LoginResponse response = new LoginResponse(jsonObject, loginType);
                delegate.loginRequestCompletedSuccessfully(response);
            } catch (JSONException e) {
                delegate.loginRequestDidFail(AuthError2.networkRequestError());
            }

        } else {
            delegate.loginRequestDidFail(new AuthError2(NetworkError.networkConnectionError()));
        }
    }

    public interface LoginRequestDelegate {
        void loginRequestCompletedSuccessfully(LoginResponse response);

        void loginRequestDidFail(AuthError2 error);
    }

    /**
     * Holder for username and password logins; its package-visible string is what init copies into
     * the request.
     */
    public static final class CredentialsLoginParameters implements UrlParameters {

        String parameters;

        @Override
        public UrlParameters setParameters(String parameters) {
            this.parameters = parameters;
            return this;
        }

        @Override
        public Set<String> getParameterNames(Set<String> parameterNames) {
            parameterNames.add("txtUsername");
            parameterNames.add("txtPassword");
            parameterNames.add("txtType");
            parameterNames.add("AuthenticationMethod");
            parameterNames.add("platform");
            parameterNames.add("Device");
            parameterNames.add("DeviceID");

            return parameterNames;
        }
    }

    /**
     * Holder for token logins; it lists the token instead of username and password.
     */
    public static final class TokenLoginParameters implements UrlParameters {

        String parameters;

        @Override
        public UrlParameters setParameters(String parameters) {
            this.parameters = parameters;
            return this;
        }

        @Override
        public Set<String> getParameterNames(Set<String> parameterNames) {
            parameterNames.add("AuthenticationToken");
            parameterNames.add("txtType");
            parameterNames.add("AuthenticationMethod");
            parameterNames.add("platform");
            parameterNames.add("Device");
            parameterNames.add("DeviceID");

            return parameterNames;
        }
    }

    /**
     * Holder for pin logins, which send the pin together with the authentication token.
     */
    public static final class PinLoginParameters implements UrlParameters {

        String parameters;

        @Override
        public UrlParameters setParameters(String parameters) {
            this.parameters = parameters;
            return this;
        }

        @Override
        public Set<String> getParameterNames(Set<String> parameterNames) {
            parameterNames.add("pin");
            parameterNames.add("AuthenticationToken");
            parameterNames.add("txtType");
            parameterNames.add("AuthenticationMethod");
            parameterNames.add("platform");
            parameterNames.add("Device");
            parameterNames.add("DeviceID");

            return parameterNames;
        }
    }
}
