/*
 * Builds form-style parameter strings for credential, PIN and token login requests and sends a
 * LoginRequest for each. Each request starts from the parameter names its parameters object
 * reports, plus pid, OS and variant. setStandardParameters fills in values for the names it knows
 * from the WebHost config or device data, each request then adds its own fields, and
 * constructParameterString joins them into key=value pairs. init must be called with a config
 * before any request, because both the values and the target URL are read from it.
 */
package com.calbeza.orchestrator.auth.managers;

import android.text.TextUtils;

import app.callbacks.UrlParameters;
import app.callbacks.WebHost;

import com.calbeza.logging.LogLevel;
import com.calbeza.orchestrator.auth.Log;
import com.calbeza.orchestrator.auth.network.requests.LoginRequest;
import com.calbeza.orchestrator.auth.util.ExternalBrowserUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DefaultLoginRequestExecutor implements LoginRequestExecutor {

    private WebHost config;

    public DefaultLoginRequestExecutor init(WebHost config) {
        this.config = config;
        return this;
    }

    public WebHost getConfig() {
        return this.config;
    }

    /**
     * Puts only the standard values into the parameters object, with no request-specific fields.
     */
    private <T extends UrlParameters> T withStandardParams(T parameters) {
        String paramString = constructParameterString(getStandardParameters(parameters));
        parameters.setParameters(paramString);
        return parameters;
    }

    private Map<String, String> getStandardParameters(UrlParameters parameters) {
        // The names come from the parameters type, and the three added here are sent with every
        // request.
        Set<String> paramNames = parameters.getParameterNames(new androidx.collection.ArraySet<>());
        paramNames.add("pid");
        paramNames.add("OS");
        paramNames.add("variant");

        // A name with no case in setStandardParameters gets no entry, so it is left out of the
        // string.
        return this.setStandardParameters(new HashMap<>(), paramNames);
    }

    private String constructParameterString(Map<String, String> paramMap) {
        List<String> paramStrings = new ArrayList<>();
        // HashMap iteration order decides the pair order, so pairs do not follow the order the
        // keys were added.
        for (String key : paramMap.keySet()) {
            String value = paramMap.get(key);
            // A null value, such as encodeParameter returns for a null input, drops the key
            // entirely instead of sending an empty value.
            if (value == null) continue;
            paramStrings.add(key.concat("=")
                            .concat(value));
        }
        // Example: {pid=12, OS=2} gives pid=12&OS=2 or OS=2&pid=12, and an empty map gives an
        // empty string. Keys are not encoded.
        return TextUtils.join("&"
                , paramStrings.toArray());
    }

    private String encodeParameter(String value) {
        String encodedVal = value;
        if (value != null) {
            try {
                // Form encoding turns a space into + and & into %26, so a value cannot split a
                // pair. For example, a b&c becomes a+b%26c.
                encodedVal = URLEncoder.encode(value, StandardCharsets.UTF_8.name());
            } catch (UnsupportedEncodingException e) {
                Log.log(LogLevel.ERROR,e.getMessage(),e);
            }
        }
        return encodedVal;
    }

    private Map<String, String> setStandardParameters(Map<String, String> paramMap, Set<String> standardParameters) {
        for (String key : standardParameters) {
            switch (key) {
                case "platform":
                    paramMap.put("platform",
                            encodeParameter(getConfig().getPlatformID()));
                    break;

                case "Device":
                    paramMap.put("Device",
                            encodeParameter(ExternalBrowserUtils.get().getDeviceIdentifier()));
                    break;

                case "txtType":
                    paramMap.put("txtType",
                            encodeParameter(getConfig().getProductLoginType()));
                    break;

                case "pid":
                    paramMap.put("pid",
                            encodeParameter(getConfig().getProductID()));
                    break;

                case "OS":
                    // OS is a constant here and is not read from the config.
                    paramMap.put("OS", encodeParameter("2"));
                    break;

                case "variant":
                    paramMap.put("variant",
                            encodeParameter(getConfig().getAppVariant()));
                    break;

                case "UserAgent":
                    paramMap.put("UserAgent",
                            encodeParameter(getConfig().getUserAgent()));
                    break;
            }
        }

        return paramMap;
    }

    @Override
    public void executeKeepMeLoggedInReAuthenticationRequest(String token, String authMethod, String deviceID, LoginRequest.LoginRequestDelegate loginRequestReceiver) {
        LoginRequest.TokenLoginParameters tokenLoginParameters = new LoginRequest.TokenLoginParameters();
        Map<String, String> params = getStandardParameters(tokenLoginParameters);

        // Request-specific fields are added after the standard ones, so put would replace a
        // standard entry that has the same key.
        params.put("AuthenticationToken",
                encodeParameter(token));
        params.put("AuthenticationMethod",
                encodeParameter(authMethod));
        params.put("DeviceID",
                encodeParameter(deviceID));
        tokenLoginParameters.setParameters(constructParameterString(params));

        LoginRequest loginRequest = new LoginRequest();
        // The auth method goes to LoginRequest both inside the parameter string and as a separate
        // argument.
        loginRequest.init(getConfig().getBaseMembersURL(null), tokenLoginParameters, authMethod, loginRequestReceiver);

        loginRequest.execute();
    }

    @Override
    public void executeLoginRequest(String username, String password, String authenticationMethod, String deviceId, LoginRequest.LoginRequestDelegate loginRequestReceiver) {
        LoginRequest.CredentialsLoginParameters credentialsLoginParameters = new LoginRequest.CredentialsLoginParameters();
        Map<String, String> params = getStandardParameters(credentialsLoginParameters);

        // The username and password travel in the same encoded parameter string as the standard
        // fields.
        params.put("txtUsername",
                encodeParameter(username));
        params.put("txtPassword",
                encodeParameter(password));
        params.put("AuthenticationMethod",
                encodeParameter(authenticationMethod));
        params.put("DeviceID",
                encodeParameter(deviceId));
        credentialsLoginParameters.setParameters(constructParameterString(params));

        LoginRequest loginRequest =  new LoginRequest();
        loginRequest.init(getConfig().getBaseMembersURL(null), credentialsLoginParameters, authenticationMethod, loginRequestReceiver);

        loginRequest.execute();
    }

    @Override
    public void executePinLoginRequest(String pin, String authenticationMethod, String token, String deviceId, LoginRequest.LoginRequestDelegate loginRequestReceiver) {
        LoginRequest.PinLoginParameters pinLoginParameters = new LoginRequest.PinLoginParameters();
        Map<String, String> params = getStandardParameters(pinLoginParameters);

        params.put("pin",
                encodeParameter(pin));
        // The PIN and token are sent together. A null token is left out of the string.
        params.put("AuthenticationToken",
                encodeParameter(token));
        params.put("AuthenticationMethod",
                encodeParameter(authenticationMethod));
        params.put("DeviceID",
                encodeParameter(deviceId));
        pinLoginParameters.setParameters(constructParameterString(params));

        LoginRequest loginRequest = new LoginRequest();
        loginRequest.init(getConfig().getBaseMembersURL(null), pinLoginParameters, authenticationMethod, loginRequestReceiver);

        loginRequest.execute();
    }
}
