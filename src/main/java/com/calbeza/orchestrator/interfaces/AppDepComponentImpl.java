/*
 * Supplies the component layer's Dependencies from three sources. The first is values fixed at
 * construction: application ID, version name and code, MARS path and push product code. The second
 * is the configuration manager passed in, and the third is the global AppDep object reached
 * through AppDep.getDep(). Getters backed by the manager or AppDep fetch on every call and cache
 * nothing, so after updateApplicationConfiguration, switchAppConfigurationOnStartup or
 * updateEnvironment they report whatever those sources hold next. Only the version code and push
 * product code can be changed on an instance, through their setters, and nothing here synchronizes
 * those writes.
 */
package com.calbeza.orchestrator.interfaces;

import androidx.annotation.NonNull;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.enums.AppMarket;
import com.calbeza.component.enums.AppVariant;
import com.calbeza.component.enums.Environment;
import com.calbeza.component.interfaces.AppConfigurationManager;
import com.calbeza.component.providers.EnabledFeaturesProvider;
import com.calbeza.component.providers.HardcodedFeaturesProvider;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.providers.AppMarketConfigProvider;

import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class AppDepComponentImpl implements AppDepComponent.Dependencies {

    /**
     * Declared as AppConfigurationManager but filled with the AppMarketConfigProvider given to the
     * constructor. Every configuration getter and both update methods go through it, so a null
     * provider makes them throw.
     */
    private AppConfigurationManager appConfigurationProvider;

    /**
     * Matched as a substring of the application ID by isSlots.
     */
    private static final String SLOTS_APPID = "com.calbeza.bet365SlotsApp";

    private String applicationId = null, appVersionName = null;
    private int appVersionCode = -1;

    /**
     * Set at construction and replaceable through setPushMessageProductCode; the getter returns it
     * unchanged, null included.
     */
    private String pushMessageProductCode;

    /**
     * May be null; getMARSPath turns null into an empty string.
     */
    private String marsPath;

    private String environment = AppDep.getDep().getFlavorEnvironment();

    /**
     * Stores each argument as given, with no null checks.
     */
    public AppDepComponentImpl(
            String applicationId,
            AppMarketConfigProvider appConfigurationProvider,
            String appVersionName,
            int appVersionCode,
            String marsPath,
            String pushMessageProductCode
    ) {
        this.applicationId = applicationId;
        this.appConfigurationProvider = appConfigurationProvider;
        this.appVersionName = appVersionName;
        this.appVersionCode = appVersionCode;
        this.marsPath = marsPath;
        this.pushMessageProductCode = pushMessageProductCode;
    }

    @Override
    public AppMarket getAppMarket() {
        // Reads getConfiguration() afresh, so the value follows the manager's current
        // configuration rather than one captured at construction.
        return appConfigurationProvider.getConfiguration().getAppMarket();
    }

    @Override
    public AppVariant getAppVariant() {
        return appConfigurationProvider.getConfiguration().getAppVariant();
    }

    @Override
    public int getAppVersionCode() {
        return appVersionCode;
    }

    @Override
    public String getAppVersionName() {
        return appVersionName;
    }

    @Override
    public Set<HardcodedFeaturesProvider.FeatureFlag> getApplicationFeatures() {
        return appConfigurationProvider.getFeatures();
    }

    @Override
    public String getApplicationId() {
        return applicationId;
    }

    @Override
    public String getAscDefault() {
        return appConfigurationProvider.getAscDefault();
    }

    @Override
    public String getAscHelp() {
        return appConfigurationProvider.getAscHelp();
    }

    @Override
    public String getAscWebProduct() {
        return appConfigurationProvider.getAscWebProduct();
    }

    @Override
    public String getDomainDefault() {
        return appConfigurationProvider.getDomainDefault();
    }

    @Override
    public String getEnforcedCurrencyCode() {
        return appConfigurationProvider.getEnforcedCurrencyCode();
    }

    @Override
    public Locale getEnforcedLocale() {
        return appConfigurationProvider.getConfiguration().getEnforcedLocale();
    }

    @Override
    @NonNull
    public String getEnvironment() {
        // Reads from the client constants provider that updateEnvironment writes to, so calling
        // updateEnvironment(e) and then this returns what that provider holds after
        // setEnvironment(e.name()).
        return AppDep.getDep().getClientConstantsProvider().getEnvironment();
    }

    @Override
    public String getMARSPath() {
        // For example a null path yields "" and "x" yields "x", so callers never get null here.
        return marsPath == null ? "" : marsPath;
    }

    @Override
    public String getMarket() {
        // Taken from AppDep's flavor value, a separate source from getAppMarket, which asks the
        // configuration manager.
        return AppDep.getDep().getFlavorMarket();
    }

    @Override
    public int getPaymentsEnvironment() {
        return appConfigurationProvider.getPaymentEnvironment();
    }

    @Override
    public int getPlatformID() {
        return appConfigurationProvider.getConfiguration().getPlatformId();
    }

    @Override
    public int getProductLoginTypeDefault() {
        return appConfigurationProvider.getConfiguration().getProductLoginTypeDefault();
    }

    @Override public String getPushMessageProductCode() {
        return pushMessageProductCode;
    }

    @Override
    public String getRgTarget() {
        return appConfigurationProvider.getResponsibleGamblingTarget();
    }

    @Override
    public String getShovelerWebSocketHost() {
        return appConfigurationProvider.getShovelerWebSocketHost();
    }

    @Override
    public String getStore() {
        return AppDep.getDep().getFlavorStore();
    }

    @Override
    public List<String> getSupportedDeepLinks() {
        return appConfigurationProvider.getConfiguration().getSupportDeepLinks();
    }

    @Override
    public String getWebProductTarget() {
        // Returns the name() of the configuration's web product target, so callers get a String; a
        // null target throws NullPointerException.
        return appConfigurationProvider.getConfiguration().getWebProductTarget().name();
    }

    @Override
    public String getWebSocketHost() {
        return appConfigurationProvider.getWebSocketHost();
    }

    @Override
    public boolean isAuthParameterEnabled(int authenticationParameter) {
        return appConfigurationProvider.getConfiguration().getAuthenticationParameters().isEnabled(authenticationParameter);
    }

    @Override
    public boolean isDebug() {
        return AppDep.getDep().isDebug();
    }

    @Override
    public boolean isFeatureEnabled(final EnabledFeaturesProvider.Feature feature) {
        // This overload, for EnabledFeaturesProvider.Feature, asks AppDep's enabled features
        // provider. The FeatureFlag overload below asks the configuration manager instead, and the
        // compiler picks between them by the argument's static type.
        return AppDep.getDep().getEnabledFeaturesProvider().isFeatureEnabled(feature);
    }

    @Override
    public boolean isFeatureEnabled(final HardcodedFeaturesProvider.FeatureFlag featureFlag) {
        return appConfigurationProvider.isFeatureEnabled(featureFlag);
    }

    @Override
    public boolean isSlots() {
        // This is a substring match, so "com.calbeza.bet365SlotsApp.debug" also counts as slots. A
        // null application ID throws.
        return getApplicationId().contains(SLOTS_APPID);
    }

    /**
     * Replaces the constructor's version code; getAppVersionCode returns the new value from then
     * on.
     */
    @Override public void setAppVersionCode(final int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    @Override
    public void setPushMessageProductCode(final String productCode) {
        pushMessageProductCode = productCode;
    }

    @Override
    public void switchAppConfigurationOnStartup() {
        // Forwards to the manager only; since the configuration getters here cache nothing, no
        // state in this class needs refreshing afterwards.
        appConfigurationProvider.switchAppConfigurationOnStartup();
    }

    @Override
    public void updateApplicationConfiguration(final String appId, final String variant, final String marketCode) {
        appConfigurationProvider.updateConfiguration(appId, variant, marketCode);
    }

    @Override
    public void updateEnvironment(Environment environment) {
        // Writes the enum's name() to the shared client constants provider, the same store
        // getEnvironment reads; a null environment throws before anything is written.
        AppDep.getDep().getClientConstantsProvider().setEnvironment(environment.name());
    }
}
