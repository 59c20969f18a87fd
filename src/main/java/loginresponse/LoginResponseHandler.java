package loginresponse;

import app.autherror.AuthError2;

import com.calbeza.orchestrator.auth.Authentication;
import com.calbeza.orchestrator.auth.user.UserAuthenticationData;
import com.calbeza.orchestrator.auth.user.UserSession;

import login.LoginResponse;

/**
 * Turns a parsed login reply into one listener call. An accepted login stores the customer ID and
 * the country on the user, and the authenticated flag, the device ID and any new token in the
 * user's authentication data first.
 */
public final class LoginResponseHandler {

    public interface Listener {
        void loginResponseHandlerFailedWithError(AuthError2 error);

        void loginResponseHandlerNotificationsRequired(String countryCode);

        void loginResponseHandlerUserCompleted(String countryCode, String responseValue);
    }

    public void handleLoginResponse(LoginResponse response, Listener listener) {
        if (response.getError() != null) {
            listener.loginResponseHandlerFailedWithError(response.getError());
            return;
        }
        if (!response.isAuthenticated()) {
            listener.loginResponseHandlerFailedWithError(AuthError2.loginNotAuthenticatedError());
            return;
        }

        UserSession user = Authentication.getDep().getUser();
        UserAuthenticationData authenticationData = user.getUserAuthenticationData();
        authenticationData.setAuthenticated(true);
        user.setCustomerID(response.getCustomerId());
        user.setCountryCode(response.getCountryCode());
        if (response.getDeviceId() != null) {
            authenticationData.setDeviceID(response.getDeviceId());
        }
        if (response.getAuthenticationToken() != null) {
            authenticationData.setAuthToken(response.getAuthenticationToken());
            authenticationData.setAuthTokenExpiry(response.getExpiryDate());
        }

        // The members service is updated for the reply's country, or the configured one.
        String countryCode = response.getCountryCode() != null
                ? response.getCountryCode()
                : Authentication.getDep().getExternalAppConfiguration().getCountryCode();
        if (response.isNotificationsRequired()) {
            listener.loginResponseHandlerNotificationsRequired(countryCode);
        } else {
            listener.loginResponseHandlerUserCompleted(countryCode, response.getResponseValue());
        }
    }
}
