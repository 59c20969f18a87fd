/*
 * Holds one user's session state in memory: account balances, identity codes, display flags and a
 * UserAuthenticationData object that carries the tokens, cookies and currency. The class
 * implements Parcelable so a session can move between Android components. writeToParcel and the
 * Parcel constructor must handle the fields in the same order and with the same encoding. The
 * authentication data and loggedInTime are never written to the parcel, so an unparcelled session
 * starts with fresh authentication data and no login time. clone copies a session field by field,
 * and reset puts every field back to the defaults set by the field initializers.
 */
package com.calbeza.orchestrator.auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Date;

public final class UserSession implements Parcelable {

    /**
     * Written to the parcel between hasActiveOffers and languageId, and read back at that same
     * point. clone copies it and reset clears it.
     */
    private String userHash;

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Flags come first, then username,
     * then the seven optional balances, then the strings, and last the two flags and languageId.
     * Reading out of order would shift every later value. For example, a string would be read
     * where a byte was expected.
     */
    public UserSession(Parcel in) {
        authenticated = in.readByte() != 0;
        playAllowed = in.readByte() != 0;
        isShowOffersContent = in.readByte() != 0;
        username = in.readString();
        // Each nullable balance is preceded by a presence byte. 0 means the writer had null and no
        // double follows. Any other value means a double follows. A written pair of 1 and 12.5
        // gives totalBalance 12.5, while a single 0 byte gives null and moves on to the next
        // field.
        if (in.readByte() == 0) {
            totalBalance = null;
        } else {
            totalBalance = in.readDouble();
        }
        if (in.readByte() == 0) {
            bonusBalance = null;
        } else {
            bonusBalance = in.readDouble();
        }
        if (in.readByte() == 0) {
            withdrawableBalance = null;
        } else {
            withdrawableBalance = in.readDouble();
        }
        if (in.readByte() == 0) {
            nonWithdrawableBalance = null;
        } else {
            nonWithdrawableBalance = in.readDouble();
        }
        if (in.readByte() == 0) {
            gamingTotalBalance = null;
        } else {
            gamingTotalBalance = in.readDouble();
        }
        if (in.readByte() == 0) {
            ringfencedBalance = null;
        } else {
            ringfencedBalance = in.readDouble();
        }
        if (in.readByte() == 0) {
            withdrawableWithoutAffectingBonusAmount = null;
        } else {
            withdrawableWithoutAffectingBonusAmount = in.readDouble();
        }
        // Parcel.readString returns null when the writer wrote null, so these strings round-trip
        // with nulls kept.
        currencyCode = in.readString();
        countryCode = in.readString();
        customerID = in.readString();
        lastLoginTime = in.readString();
        codiceFiscale = in.readString();
        telebetReference = in.readString();
        hasActiveOffers = in.readByte() != 0;
        userHash = in.readString();
        // Read as a full int, not a byte, to match writeInt in writeToParcel.
        languageId = in.readInt();
        slotsSessionActive = in.readByte() != 0;
        // No authentication data is present in the parcel. A new object is created and initialised
        // here, so tokens and cookies from the sending side are not restored. getAnySessionToken
        // and getPstkSessionToken report only what is in this fresh object.
        userAuthenticationData = new UserAuthenticationData();
        userAuthenticationData.init();
    }

    /**
     * Android uses this static CREATOR to rebuild sessions from a Parcel and to size arrays of
     * them. It delegates to the Parcel constructor.
     */
    public static final Creator<UserSession> CREATOR = new Creator<UserSession>() {
        @Override
        public UserSession createFromParcel(Parcel in) {
            return new UserSession(in);
        }

        @Override
        public UserSession[] newArray(int size) {
            return new UserSession[size];
        }
    };

    // Not parcelled; each constructor creates a fresh instance.
    private UserAuthenticationData userAuthenticationData;

    /**
     * These initializers give a new session its defaults: not authenticated, play allowed, offers
     * content shown, languageId 1. reset restores the same values. The Parcel constructor
     * overwrites them with the values it reads.
     */
    private boolean authenticated = false;
    private String username;
    private Double totalBalance;
    private Double bonusBalance;
    private Double withdrawableBalance;
    private Double nonWithdrawableBalance;
    private Double gamingTotalBalance;
    private Double ringfencedBalance;
    private Double withdrawableWithoutAffectingBonusAmount;
    private String currencyCode;
    private String countryCode;
    private String customerID;
    private String lastLoginTime;
    private String codiceFiscale;
    private String telebetReference;
    private boolean playAllowed = true;
    private boolean hasActiveOffers = false;
    /**
     * Not part of the parcel, so it is null after unparcelling. clone shares the same Date object,
     * so mutating it through one session changes it in the other.
     */
    private Date loggedInTime;
    private boolean isShowOffersContent = true;
    private int languageId = 1;
    private boolean slotsSessionActive = false;

    /**
     * Creates and initialises userAuthenticationData, as the Parcel constructor also does.
     */
    public UserSession() {
        userAuthenticationData = new UserAuthenticationData();
        userAuthenticationData.init();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds the copy with the no-arg constructor, so the copy gets its own
     * UserAuthenticationData, then assigns each session field. Strings, Doubles and the Date are
     * shared by reference. Of the authentication state, only the authenticated flag and the
     * currency are carried over. Tokens and cookies are not copied into the new session.
     */
    public static UserSession clone(UserSession fromSession) {
        UserSession newSession = new UserSession();
        newSession.authenticated = fromSession.authenticated;
        newSession.username = fromSession.username;
        newSession.totalBalance = fromSession.totalBalance;
        newSession.bonusBalance = fromSession.bonusBalance;
        newSession.withdrawableBalance = fromSession.withdrawableBalance;
        newSession.nonWithdrawableBalance = fromSession.nonWithdrawableBalance;
        newSession.gamingTotalBalance = fromSession.gamingTotalBalance;
        newSession.ringfencedBalance = fromSession.ringfencedBalance;
        newSession.withdrawableWithoutAffectingBonusAmount = fromSession.withdrawableWithoutAffectingBonusAmount;
        newSession.currencyCode = fromSession.currencyCode;
        newSession.setCountryCode(fromSession.getCountryCode());
        newSession.customerID = fromSession.customerID;
        newSession.lastLoginTime = fromSession.lastLoginTime;
        newSession.codiceFiscale = fromSession.codiceFiscale;
        newSession.telebetReference = fromSession.telebetReference;
        newSession.playAllowed = fromSession.playAllowed;
        newSession.hasActiveOffers = fromSession.hasActiveOffers;
        newSession.userHash = fromSession.userHash;
        newSession.loggedInTime = fromSession.loggedInTime;
        // Re-initialises the copy's authentication data before the two values from the source are
        // applied to it.
        newSession.userAuthenticationData.init();
        newSession.userAuthenticationData.setAuthenticated(fromSession.userAuthenticationData.isAuthenticated());
        newSession.userAuthenticationData.setCurrency(fromSession.userAuthenticationData.getCurrency());
        newSession.isShowOffersContent = fromSession.isShowOffersContent;
        newSession.languageId = fromSession.languageId;
        newSession.slotsSessionActive = fromSession.slotsSessionActive;
        return newSession;
    }

    /**
     * Delegates to the current UserAuthenticationData. This throws NullPointerException if
     * setUserAuthenticationData was given null.
     */
    public String getAnySessionToken() {
        return userAuthenticationData.getAnySessionToken();
    }

    public Double getBonusBalance() {
        return bonusBalance;
    }

    public String getCodiceFiscale() {
        return codiceFiscale;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCustomerID() {
        return customerID;
    }

    public Double getGamingTotalBalance() {
        return gamingTotalBalance;
    }

    public boolean getIsShowOffersContent() {
        return isShowOffersContent;
    }

    public int getLanguageId() {
        return languageId;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public Date getLoggedInTime() {
        return loggedInTime;
    }

    public Double getNonWithdrawableBalance() {
        return nonWithdrawableBalance;
    }

    public String getPstkSessionToken() {
        return userAuthenticationData.getPstkSessionToken();
    }

    public Double getRingfencedBalance() {
        return ringfencedBalance;
    }

    public String getTelebetReference() {
        return telebetReference;
    }

    public Double getTotalBalance() {
        return totalBalance;
    }

    public UserAuthenticationData getUserAuthenticationData() {
        return userAuthenticationData;
    }

    public String getUserHash() {
        return userHash;
    }

    public String getUsername() {
        return username;
    }

    public Double getWithdrawableBalance() {
        return withdrawableBalance;
    }

    public Double getWithdrawableWithoutAffectingBonusAmount() {
        return withdrawableWithoutAffectingBonusAmount;
    }

    /**
     * True when the authentication data returns a non-null cookie. Only the null check matters
     * here, not the cookie's contents.
     */
    public boolean has04SessionCookie() {
        return userAuthenticationData.get04SessionCookie() != null;
    }

    public boolean hasActiveOffers() {
        return hasActiveOffers;
    }

    public boolean hasSlotsSessionActive() {
        return slotsSessionActive;
    }

    public boolean isPlayAllowed() {
        return playAllowed;
    }

    /**
     * Returns every session field to its initializer default and strips the authentication data of
     * cookies, its authenticated flag and its currency. The same UserAuthenticationData instance
     * is kept rather than replaced, so callers holding it see these changes.
     */
    public void reset() {
        username = null;
        authenticated = false;
        totalBalance = null;
        bonusBalance = null;
        withdrawableBalance = null;
        nonWithdrawableBalance = null;
        gamingTotalBalance = null;
        ringfencedBalance = null;
        withdrawableWithoutAffectingBonusAmount = null;
        currencyCode = null;
        // Goes through the setter rather than assigning the field directly, as clone does when it
        // copies countryCode.
        setCountryCode(null);
        customerID = null;
        lastLoginTime = null;
        codiceFiscale = null;
        telebetReference = null;
        playAllowed = true;
        hasActiveOffers = false;
        userHash = null;
        loggedInTime = null;
        isShowOffersContent = true;
        languageId = 1;
        slotsSessionActive = false;
        userAuthenticationData.removeSessionCookies();
        userAuthenticationData.setAuthenticated(false);
        userAuthenticationData.setCurrency(null);
    }

    /**
     * Separate from reset. It clears only the authentication data, through
     * resetAuthenticationData, and the username stored on that object. The session's own username,
     * balances and flags stay as they are.
     */
    public void resetUserAuthData() {
        userAuthenticationData.resetAuthenticationData();
        userAuthenticationData.setUsername(null);
    }

    /**
     * Changes only this session's flag. UserAuthenticationData keeps its own authenticated flag,
     * which clone and reset handle separately.
     */
    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public void setBonusBalance(Double bonusBalance) {
        this.bonusBalance = bonusBalance;
    }

    public void setCodiceFiscale(String codiceFiscale) {
        this.codiceFiscale = codiceFiscale;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setGamingTotalBalance(Double gamingTotalBalance) {
        this.gamingTotalBalance = gamingTotalBalance;
    }

    public void setHasActiveOffers(boolean hasActiveOffers) {
        this.hasActiveOffers = hasActiveOffers;
    }

    /**
     * Writes the same slotsSessionActive field as setSlotsSessionActive. The two setters are
     * interchangeable.
     */
    public void setHasActiveSlotsSession(boolean slotsSessionActive) {
        this.slotsSessionActive = slotsSessionActive;
    }

    public void setIsShowOffersContent(boolean isShowOffersContent) {
        this.isShowOffersContent = isShowOffersContent;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLoggedInTime(Date loggedInTime) { this.loggedInTime = loggedInTime; }

    public void setNonWithdrawableBalance(Double nonWithdrawableBalance) {
        this.nonWithdrawableBalance = nonWithdrawableBalance;
    }

    public void setPlayAllowed(boolean playAllowed) {
        this.playAllowed = playAllowed;
    }

    public void setRingfencedBalance(Double ringfencedBalance) {
        this.ringfencedBalance = ringfencedBalance;
    }

    public void setSlotsSessionActive(boolean slotsSessionActive) {
        this.slotsSessionActive = slotsSessionActive;
    }

    public void setTelebetReference(String telebetReference) {
        this.telebetReference = telebetReference;
    }

    public void setTotalBalance(Double totalBalance) {
        this.totalBalance = totalBalance;
    }

    /**
     * Replaces the object that the token and cookie methods, reset, resetUserAuthData and clone
     * all use. It is not parcelled, so a replacement does not survive a trip through a Parcel.
     */
    public void setUserAuthenticationData(UserAuthenticationData userAuthenticationData) {
        this.userAuthenticationData = userAuthenticationData;
    }

    public void setUserHash(String userHash) {
        this.userHash = userHash;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWithdrawableBalance(Double withdrawableBalance) {
        this.withdrawableBalance = withdrawableBalance;
    }

    public void setWithdrawableWithoutAffectingBonusAmount(Double withdrawableWithoutAffectingBonusAmount) {
        this.withdrawableWithoutAffectingBonusAmount = withdrawableWithoutAffectingBonusAmount;
    }

    /**
     * Must mirror the Parcel constructor field for field. Booleans are written as one byte each, 1
     * or 0. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int i) {
        dest.writeByte((byte) (authenticated ? 1 : 0));
        dest.writeByte((byte) (playAllowed ? 1 : 0));
        dest.writeByte((byte) (isShowOffersContent ? 1 : 0));
        dest.writeString(username);
        // The presence byte lets null survive the round trip. writeDouble alone cannot carry null,
        // and unboxing a null Double would throw NullPointerException.
        if (totalBalance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(totalBalance);
        }
        if (bonusBalance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(bonusBalance);
        }
        if (withdrawableBalance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(withdrawableBalance);
        }
        if (nonWithdrawableBalance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(nonWithdrawableBalance);
        }
        if (gamingTotalBalance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(gamingTotalBalance);
        }
        if (ringfencedBalance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(ringfencedBalance);
        }
        if (withdrawableWithoutAffectingBonusAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(withdrawableWithoutAffectingBonusAmount);
        }
        // Parcel.writeString accepts null, so these optional strings need no presence byte.
        dest.writeString(currencyCode);
        dest.writeString(countryCode);
        dest.writeString(customerID);
        dest.writeString(lastLoginTime);
        dest.writeString(codiceFiscale);
        dest.writeString(telebetReference);
        dest.writeByte((byte) (hasActiveOffers ? 1 : 0));
        dest.writeString(userHash);
        dest.writeInt(languageId);
        // The final field. Any new field appended after it must also be read last in the Parcel
        // constructor.
        dest.writeByte((byte) (slotsSessionActive ? 1 : 0));
    }
}
