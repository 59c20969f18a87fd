/*
 * Persists the current user's authentication state in a private SharedPreferences file and
 * forwards cookie work to a SessionCookieManager. The file is opened lazily by
 * getUserSharedPref(), so any getter or setter may trigger init(). handleAuthSetupResponse stores
 * a token, its expiry and a state, and the enabled checks later require both the matching state
 * and a token that is present and unexpired. resetAuthenticationData and removeAllAuthCookies undo
 * this to different extents, and a PIN kept for fingerprint login is stored encrypted with its IV,
 * both Base64.
 */
package com.calbeza.orchestrator.auth.user;

import events.PinCipher;
import events.PinEncryptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.calbeza.orchestrator.auth.AuthenticationConstants.AuthMethods;
import com.calbeza.orchestrator.auth.Authentication;
import com.calbeza.orchestrator.auth.SessionCookieManager;
import com.calbeza.orchestrator.auth.error.APIErrorCode;
import com.calbeza.orchestrator.auth.error.AuthenticationRuntimeException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Holds the authentication data of the current user, persisted in shared preferences, and gives access to the session cookies
 */
public final class UserAuthenticationData {

    /**
     * Available states of authentication of the current user
     */
    public enum UserAuthenticationState {
        Standard(0),         //Default state, no alternative authentication preferred
        PrefersPin(1),      //User prefers pin authentication
        PrefersTouch(2),    //User prefers touch authentication
        PinEnabled(3),      //User has an auth token stored in the app to perform pin authentication with
        TouchEnabled(4),    //User has an auth token stored in the app to perform touch authentication with
        KMLEnabled(5);       //User has an auth token stored to perform keep me logged in authentication with

        /**
         * Stored in preferences under CURRENT_STATE_KEY, and get() maps it back.
         */
        final int value;

        UserAuthenticationState(int value) {
            this.value = value;
        }

        public int getValue(){
            return this.value;
        }

        /**
         * Any value outside 1 to 5, including 0 and negatives, returns Standard.
         */
        public static UserAuthenticationState get(int value) {
            switch (value) {
                case 1: {
                    return PrefersPin;
                }
                case 2: {
                    return PrefersTouch;
                }
                case 3: {
                    return PinEnabled;
                }
                case 4: {
                    return TouchEnabled;
                }
                case 5: {
                    return KMLEnabled;
                }
                default:
                    return Standard;
            }
        }
    }
    /**
     * Name of the one preferences file holding every key below; removeAllAuthCookies clears all of
     * it.
     */
    public final static String SHARED_PREFS_AUTH_NAME = "authModulePrefs";
    private static final String AUTHENTICATED_KEY = "authenticatedKey";
    private static final String USERNAME_KEY = "usernameKey";
    private static final String CURRENCY_KEY = "currencyKey";
    private static final String IS_ALTERNATIVE_TOKEN_KEY = "isAlternativeTokenKey";
    private static final String CURRENT_STATE_KEY = "currentStateKey";
    private static final String AUTH_TOKEN_KEY = "authTokenKey";
    private static final String AUTH_TOKEN_EXPIRY_KEY = "authTokenExpiryKey";
    private final static String ENCODED_PIN = "encodedPin";
    private final static String ENCODED_IV = "encodedIV";
    private final static String TIMES_PIN_OFFERED_KEY = "timesOfferedKey";
    private final static String TIMES_TOUCH_OFFERED_KEY = "timesTouchOfferedKey";
    private final static String PIN_ENTRY_ATTEMPTS_KEY = "pinEntryAttemptsKey";
    private static final String DEVICE_ID_KEY = "deviceIDKey";

    /**
     * Owns the session cookies, and every cookie getter and removal here delegates to it.
     */
    private final SessionCookieManager cookieStorage;
    /**
     * One cipher instance does both the encryption in setGeneratedPin and the decryption in
     * getGeneratedPin.
     */
    private final PinCipher pinHelper;
    /**
     * Null until the first access opens the file through init().
     */
    private SharedPreferences userSharedPref;

    public UserAuthenticationData() {
        this.cookieStorage = new SessionCookieManager();
        this.pinHelper = new PinEncryptor();
    }

    public void resetAuthenticationData(){
        resetAuthenticationData(0);
    }

    /**
     * Always clears the alternative flag, PIN attempts, stored PIN and IV, offer counters,
     * authenticated flag, currency and the AAAT cookie. The device ID, token, expiry and state
     * survive only when errorCode equals UnauthenticatedError's code; the no-argument form passes
     * 0.
     */
    public void resetAuthenticationData(int errorCode){
        setAlternativeToken(false);
        setPinEntryAttempts(0);
        // Putting null removes the key, so the getters return their null defaults afterwards.
        setEncodedPin(null);
        setEncodedIv(null);
        setTimesPinOffered(0);
        setTimesTouchOffered(0);

        if(errorCode != APIErrorCode.UnauthenticatedError.getErrorCode()){
            setDeviceID(null);
            setAuthToken(null);
            setAuthTokenExpiry(null);
            setCurrentState(UserAuthenticationState.Standard);
        }

        setAuthenticated(false);
        setCurrency(null);
        removeAAATCookie();
    }

    private SharedPreferences getUserSharedPref(){
        // If init() finds no application context, this stays null and null is returned; the next
        // access tries init() again.
        if(userSharedPref == null){
            init();
        }
        return userSharedPref;
    }

    private void removeAAATCookie(){
        cookieStorage.removeAAATCookie();
    }

    /**
     * Fingerprint maps to TouchEnabled, Pin to PinEnabled, and any other method to KMLEnabled.
     */
    private UserAuthenticationState userAuthState(AuthMethods subroutineMethods){
        UserAuthenticationState userState;
        switch (subroutineMethods){
            case Fingerprint:
                userState = UserAuthenticationState.TouchEnabled;
                break;
            case Pin:
                userState = UserAuthenticationState.PinEnabled;
                break;
            default:
                userState = UserAuthenticationState.KMLEnabled;
                break;
        }
        return userState;
    }

    /**
     * Returns false when no expiry is stored or it fails to parse; otherwise true only when the
     * expiry, read as UTC, is strictly after the current time.
     */
    public boolean authTokenHasNotExpired(){
        String authTokenExpiry = getAuthTokenExpiry();
        if (authTokenExpiry != null){
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZZZZZ", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

            long millis = System.currentTimeMillis();
            Date curDate = new Date(millis);

            Date expiryDate;
            try{
                expiryDate = formatter.parse(authTokenExpiry);
            }catch(ParseException pe){
                return false;
            }

            return expiryDate.after(curDate);
        }
        return false;
    }

    /**
     * A token whose expiry is missing or past counts as invalid even when the token itself is
     * stored.
     */
    public boolean authTokenIsValid(){
        return (getAuthToken() != null && authTokenHasNotExpired());
    }

    /**
     * Example: state TouchEnabled with an expired token returns false, and userPrefersTouch then
     * depends only on the PrefersTouch state.
     */
    public boolean fingerprintIsEnabled(){
        return getCurrentState() == UserAuthenticationState.TouchEnabled && authTokenIsValid();
    }

    /**
     * Returns the first cookie, or null when the manager gives null or an empty list;
     * getAps03Cookie follows the same rule.
     */
    public Cookie get04SessionCookie() {
        List<Cookie> cookieList = cookieStorage.get04SessionCookie();
        return ((cookieList != null) && (cookieList.size() >= 1))
                ? cookieList.get(0)
                : null;
    }

    public String get04SessionToken() {
        return cookieStorage.get04SessionToken();
    }

    public String getAnySessionToken() {
        return cookieStorage.getAnySessionToken();
    }

    public Cookie getAps03Cookie() {
        List<Cookie> aps03CookieList = cookieStorage.getAps03Cookies();
        return ((aps03CookieList != null) && (aps03CookieList.size() >= 1))
                ? aps03CookieList.get(0)
                : null;
    }

    public String getAuthToken(){
        return getUserSharedPref().getString(AUTH_TOKEN_KEY, null);
    }

    public String getAuthTokenExpiry(){
        return getUserSharedPref().getString(AUTH_TOKEN_EXPIRY_KEY, null);
    }

    public SessionCookieManager getCookieStorage() {
        return this.cookieStorage;
    }

    public String getCurrency(){
        return getUserSharedPref().getString(CURRENCY_KEY, null);
    }

    public UserAuthenticationState getCurrentState(){
        // Any failure reading the int, such as a value stored under this key with another type, is
        // rethrown as AuthenticationRuntimeException.
        try{
            return UserAuthenticationState.get(getUserSharedPref().getInt(CURRENT_STATE_KEY, UserAuthenticationState.Standard.getValue()));
        }catch (Exception e){
            throw new AuthenticationRuntimeException("Invalid variable state, caused potentially by OOM", e);
        }
    }

    public String getDeviceID(){
        return getUserSharedPref().getString(DEVICE_ID_KEY, null);
    }

    public String getEncodedIv(){
        return getUserSharedPref().getString(ENCODED_IV, null);
    }

    public String getEncodedPin(){
        return getUserSharedPref().getString(ENCODED_PIN, null);
    }

    public final StringBuffer getGeneratedPin(){
        String encodedPin = getEncodedPin();
        String encodedIv = getEncodedIv();
        StringBuffer pin = null;
        // Needs both Base64 strings; if either is missing it returns null without calling the
        // cipher.
        if(encodedPin != null && encodedIv != null){
            byte[] encryptedPin = Base64.decode(encodedPin, Base64.DEFAULT);
            byte[] iv = Base64.decode(encodedIv, Base64.DEFAULT);
            pin = pinHelper.decryptPin(encryptedPin, iv);

        }
        return pin;
    }

    public int getPinEntryAttempts(){
        return getUserSharedPref().getInt(PIN_ENTRY_ATTEMPTS_KEY, 0);
    }

    public String getPstkSessionToken() {
        return cookieStorage.getPstkSessionToken();
    }

    public int getTimesPinAuthOffered(){
        return getUserSharedPref().getInt(TIMES_PIN_OFFERED_KEY, 0);
    }

    public int getTimesTouchAuthOffered(){
        return getUserSharedPref().getInt(TIMES_TOUCH_OFFERED_KEY, 0);
    }

    public String getUsername(){
        return getUserSharedPref().getString(USERNAME_KEY, null);
    }

    /**
     * Marks the token as alternative and stores it with its expiry and the state for the method;
     * the plain PIN is encrypted and kept only for Fingerprint and ignored for other methods.
     */
    public void handleAuthSetupResponse(String token, String expiryDate, AuthMethods subroutineMethods, String pin){
        setAlternativeToken(true);
        setAuthToken(token);
        setAuthTokenExpiry(expiryDate);
        setCurrentState(userAuthState(subroutineMethods));

        if(subroutineMethods == AuthMethods.Fingerprint){
            setGeneratedPin(pin);
        }
    }

    public boolean hasUsernameCookie(){
        return cookieStorage.hasUsernameCookie();
    }

    /**
     * Reads the stored count and writes it plus one; apply() updates the in-memory value at once,
     * so a following read sees the new count.
     */
    public void incrementTimesPinOffered(){
        setTimesPinOffered(getTimesPinAuthOffered() + 1);
    }

    public void incrementTimesTouchOffered(){
        setTimesTouchOffered(getTimesTouchAuthOffered() + 1);
    }

    /**
     * Opens the private preferences file from the application context given by Authentication's
     * dependency, and does nothing when that context is null.
     */
    public void init(){
        Context context = Authentication.getDep().getApplicationContext();
        if(context != null){
            userSharedPref = context.getSharedPreferences(SHARED_PREFS_AUTH_NAME, Context.MODE_PRIVATE);
        }
    }

    public boolean isAlternativeToken(){
        return getUserSharedPref().getBoolean(IS_ALTERNATIVE_TOKEN_KEY, false);
    }

    public boolean isAuthenticated(){
        return getUserSharedPref().getBoolean(AUTHENTICATED_KEY, false);
    }

    public boolean isKeepMeLoggedInEnabled(){
        return getCurrentState() == UserAuthenticationState.KMLEnabled && authTokenIsValid();
    }

    public boolean passcodeIsEnabled(){
        return getCurrentState() == UserAuthenticationState.PinEnabled  && authTokenIsValid();
    }

    /**
     * commit() writes synchronously, unlike the apply() used by the setters, so the cleared file
     * is on disk when this returns; every key in the file is dropped, not only cookie data.
     */
    @SuppressLint("ApplySharedPref")
    public void removeAllAuthCookies(){
        cookieStorage.removeAllAuthCookies();
        getUserSharedPref().edit().clear().commit();
    }

    /**
     * Removes only the 04 session and aps03 cookies and leaves the stored preferences unchanged.
     */
    public void removeSessionCookies(){
        cookieStorage.remove04SessionCookies();
        cookieStorage.removeAps03Cookie();
    }

    public void resetAlternativeAuthOfferedCount(){
        setTimesPinOffered(0);
        setTimesTouchOffered(0);
    }

    /**
     * Setters use apply(): the value is visible to getters at once and written to disk in the
     * background.
     */
    public void setAlternativeToken(boolean isAlternative){
        getUserSharedPref().edit().putBoolean(IS_ALTERNATIVE_TOKEN_KEY, isAlternative).apply();
    }

    public void setAuthToken(String token){
        getUserSharedPref().edit().putString(AUTH_TOKEN_KEY, token).apply();
    }

    public void setAuthTokenExpiry(String expiryToken){
        getUserSharedPref().edit().putString(AUTH_TOKEN_EXPIRY_KEY, expiryToken).apply();
    }

    public void setAuthenticated(boolean isAuthenticated){
        getUserSharedPref().edit().putBoolean(AUTHENTICATED_KEY, isAuthenticated).apply();
    }

    public void setCurrency(String currency){
        getUserSharedPref().edit().putString(CURRENCY_KEY, currency).apply();
    }

    /**
     * Stores the enum's int value, which getCurrentState converts back through get().
     */
    public void setCurrentState(UserAuthenticationState state){
        getUserSharedPref().edit().putInt(CURRENT_STATE_KEY, state.getValue()).apply();
    }

    public void setDeviceID(String id){
        getUserSharedPref().edit().putString(DEVICE_ID_KEY, id).apply();
    }

    public void setEncodedIv(String encodedIv){
        getUserSharedPref().edit().putString(ENCODED_IV, encodedIv).apply();
    }

    public void setEncodedPin(String encodedPin){
        getUserSharedPref().edit().putString(ENCODED_PIN, encodedPin).apply();
    }

    /**
     * A null PIN removes the stored encrypted PIN but leaves the IV in place. Otherwise the cipher
     * encrypts first and its IV is read afterwards, so the stored IV is the one the helper holds
     * after this encryption; both are saved Base64 encoded.
     */
    public final void setGeneratedPin(String plainPin){
        String encPinValue = null;
        if(plainPin != null){
            StringBuffer stringBuffer = new StringBuffer(plainPin);
            byte[] encryptedPin = pinHelper.encryptPin(stringBuffer);
            String encodedIv = Base64.encodeToString(pinHelper.getIv(), Base64.DEFAULT);
            encPinValue = Base64.encodeToString(encryptedPin, Base64.DEFAULT);
            setEncodedIv(encodedIv);
        }
        setEncodedPin(encPinValue);
    }

    public void setPinEntryAttempts(int attempts){
        getUserSharedPref().edit().putInt(PIN_ENTRY_ATTEMPTS_KEY, attempts).apply();
    }

    public void setTimesPinOffered(int offeredCount){
        getUserSharedPref().edit().putInt(TIMES_PIN_OFFERED_KEY, offeredCount).apply();
    }

    public void setTimesTouchOffered(int offeredCount){
        getUserSharedPref().edit().putInt(TIMES_TOUCH_OFFERED_KEY, offeredCount).apply();
    }

    public void setUsername(String username){
        getUserSharedPref().edit().putString(USERNAME_KEY, username).apply();
    }

    /**
     * Offered while the count is 0, 1 or 2, so at most three times before
     * resetAlternativeAuthOfferedCount.
     */
    public boolean shouldOfferPinAuth(){
        return getTimesPinAuthOffered() < 3;
    }

    /**
     * Uses <= 3, so touch is offered while the count is 0 to 3, four times in all.
     */
    public boolean shouldOfferTouchAuth(){
        return getTimesTouchAuthOffered() <= 3;
    }

    /**
     * Same check as hasUsernameCookie.
     */
    public boolean shouldRememberUsername(){
        return cookieStorage.hasUsernameCookie();
    }

    public void syncCookies(String readyID, String cookies) {
        cookieStorage.syncCookies(readyID, cookies);
    }

    public void syncPSTKCookie(String readyID, HttpUrl httpUrl) {
        cookieStorage.syncPSTKCookie(readyID, httpUrl);
    }

    /**
     * True for an explicit PrefersPin state, or for PinEnabled with a valid token.
     */
    public boolean userPrefersPin(){
        return getCurrentState() == UserAuthenticationState.PrefersPin || passcodeIsEnabled();
    }

    public boolean userPrefersTouch(){
        return getCurrentState() == UserAuthenticationState.PrefersTouch || fingerprintIsEnabled();
    }
}
