package login;

import app.autherror.AuthError2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The members login reply (POST /lp/default.aspx), parsed once. A reply with an "error" object
 * ({"C": code, "D": description}) is a failure; otherwise "authenticated" tells whether the
 * credentials were accepted. The token fields come back for keep-me-logged-in, PIN and fingerprint
 * logins.
 */
public final class LoginResponse {

    private final String loginType;
    private final AuthError2 error;
    private final boolean authenticated;
    private final boolean notificationsRequired;
    private final String countryCode;
    private final String responseValue;
    private final String authenticationToken;
    private final String expiryDate;
    private final String deviceId;
    private final String customerId;

    public LoginResponse(JSONObject json, String loginType) throws JSONException {
        this.loginType = loginType;
        JSONObject errorJson = json.optJSONObject("error");
        this.error = errorJson != null ? AuthError2.errorFromJSONError(errorJson) : null;
        this.authenticated = json.optBoolean("authenticated", false);
        this.notificationsRequired = json.optBoolean("notifications_required", false);
        this.countryCode = optString(json, "country_code");
        this.responseValue = optString(json, "response_value");
        this.authenticationToken = optString(json, "authentication_token");
        this.expiryDate = optString(json, "expiry_date");
        this.deviceId = optString(json, "device_id");
        this.customerId = optString(json, "customer_id");
    }

    private static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public String getLoginType() {
        return loginType;
    }

    public AuthError2 getError() {
        return error;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public boolean isNotificationsRequired() {
        return notificationsRequired;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getResponseValue() {
        return responseValue;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getCustomerId() {
        return customerId;
    }
}
