package com.calbeza.orchestrator.providers

import app.states.SelectedStateProvider
import app.states.isUsProject
import app.states.mapStates
import app.states.stateExists
import com.calbeza.component.enums.AppMarket
import com.calbeza.component.enums.AppVariant
import com.calbeza.component.interfaces.AppConfiguration
import com.calbeza.component.interfaces.AppConfigurationManager
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.uiEvents.UiEventMessage
import environment.EnvironmentProvider

/**
 * Picks the active market configuration at startup from a catalog kept in insertion order. The
 * first catalog entry is treated as the default throughout.
 */
class AppMarketConfigProvider(appConfigurations: AppConfigurations) : AppConfigurationManager {

    /**
     * Insertion order matters because values.first() is the default configuration. An empty
     * catalog makes first() throw NoSuchElementException.
     */
    private val configurations = linkedMapOf<AppMarket, AppConfiguration>()
    private var activeConfiguration: AppConfiguration

    init {
        // Populate our catalog of configurations
        configurations.putAll(appConfigurations.configurations)

        // Determine which configuration should be loaded first
        activeConfiguration = with(AppDep.dep) {
            val isoCountryCode = clientConstantsPrefs.loadString("COUNTRY_ISO2_CODE", "")
            val isoAdminArea = clientConstantsPrefs.loadString("GEOLOOKUP_ADMIN_AREA", "")
            // isAdminArea is asserted non-null here, so a null load throws NullPointerException.
            val stateExists = stateExists(SelectedStateProvider(isoAdminArea!!))

            // A state mapping is used only when a country code is present and the admin area names
            // a known state. Otherwise the market comes from the country code alone.
            val appMarketToLoad =
                if (isoCountryCode!!.isNotBlank() && stateExists) {
                    mapStates(isoAdminArea)
                } else {
                    AppMarket.getAppMarket(isoCountryCode)
                }

            // A market with no configuration in the catalog falls back to the first (default)
            // entry.
            configurations.getOrDefault(appMarketToLoad, configurations.values.first())
        }

        // Filter out configurations that should not be available
        filterConfigurations()
    }

    /**
     * Leaves exactly one entry, so afterwards values.first() is config and
     * isDefaultConfigurationLoaded compares against it.
     */
    private fun clearConfigurations(config: AppConfiguration) {
        // Remove all configurations
        configurations.clear()

        // Re-insert only the given configuration
        configurations[config.appMarket] = config
    }

    /**
     * Only acts when the default configuration is the US variant. Other variants keep the full
     * catalog.
     */
    private fun filterConfigurations() = with(configurations.values.first()) {
        if (appVariant == AppVariant.US) {
            val featureFlag = HardcodedFeaturesProvider.InDevelopmentFeature.SingleAccountUS

            // Default value - is the US variant of this feature disabled by default
            val defaultValue = featureFlag.isEnabledByDefault[appMarket]?.not() == true

            // Check to see if this default value was overridden in the shared preferences
            val isUsFeatureDisabled = with(AppDep.dep.appContext.getSharedPreferences("FEATURE_CONFIG_PREFERENCES_SHARED_PREFS", 0)) {
                // The key is the flag name followed by the market's string form, one entry per
                // market.
                val sharedPrefKey = featureFlag.name + appMarket

                if (contains(sharedPrefKey)) {
                    // A stored true means the feature is enabled, so it is inverted. The false
                    // fallback is never reached because contains() was checked.
                    getBoolean(sharedPrefKey, false).not()
                } else {
                    defaultValue
                }
            }

            // If feature is disabled, remove all overridden configurations
            if (isUsFeatureDisabled) {
                // Fetch the location override flag from client constants
                val isLocationOverrideEnabled = AppDep.dep.clientConstantsPrefs.loadBoolean("LOCATION_OVERRIDE", false)

                // Is a location override active
                if (isLocationOverrideEnabled) {
                    // If the default configuration is loaded, clear out all other configurations; otherwise do nothing.
                    if (isDefaultConfigurationLoaded()) {
                        // With an override active and a non-default market already loaded, the
                        // catalog and active configuration are both kept.
                        clearConfigurations(this)
                    }
                } else {
                    // Switch to the default configuration
                    clearConfigurations(this)
                    // Without an override, the default is forced even if init chose another
                    // market.
                    activeConfiguration = this
                }
            }
        }
    }

    /**
     * US projects resolve the market from the admin area, others from the geo-lookup country code.
     */
    private fun getConfigurationToLoad() = with(AppDep.dep) {
        if (isUsProject(getClientConstantsProvider().marketName)) {
            mapStates(getClientConstantsProvider().adminArea)
        } else
        {
            AppMarket.getAppMarket(getClientConstantsProvider().geoLookupCountryCode)
        }
    }

    /**
     * From the default, a restart needs a different market that is still in the catalog. From any
     * other configuration, any different market triggers it, even one missing from the catalog.
     */
    private fun isAppRestartRequired() = getConfigurationToLoad().let { configurationToLoad ->
        if (isDefaultConfigurationLoaded()) isConfigurationAllowed(configurationToLoad) && isConfigurationDifferent(configurationToLoad) else isConfigurationDifferent(configurationToLoad)
    }

    private fun isConfigurationAllowed(market: AppMarket) =
        configurations.values.any { it.appMarket == market }

    private fun isConfigurationDifferent(market: AppMarket) =
        activeConfiguration.appMarket != market

    /**
     * "Default" means the first catalog entry, which after clearConfigurations is the only one.
     */
    private fun isDefaultConfigurationLoaded() = with(configurations.values.first()) {
        activeConfiguration.appMarket == this.appMarket
    }

    override fun switchAppConfigurationOnStartup() {
        // Check if we need to restart with another configuration (ie from defaults to override)
        if (isAppRestartRequired()) {
            with(AppDep.dep) {
                // Client constants are reset before the restart so the relaunched app does not
                // reuse the current stored values.
                getClientConstantsProvider().reset();
                utility.restartApp()
            }
        }
    }

    private fun updateCookiesAndDomain(domain: String?) {
        // Resolve the default domain
        val domainDefault = (domain ?: AppDep.dep.dynamicConstants.domainDefault).orEmpty()

        // Only do work if we actually have a domainDefault
        if (domainDefault.isNotEmpty()) {
            with(AppDep.dep) {
                // Synchronize cookies
                val performantDomain = getClientConstantsProvider().performantDomain
                // Compared case-insensitively. Cookies move from the old performant domain to the
                // new one only when they differ.
                if (!performantDomain.equals(domainDefault, true)) {
                    userProfileProvider.user.userAuthenticationData.syncCookies(performantDomain, domainDefault)
                }

                // Set the new Performant Domain
                getClientConstantsProvider().setPerformantDomain(domainDefault)
            }
        }
    }

    /**
     * Stores the country code and admin area, and switches to the configuration of the matching market
     * if one is available. Otherwise only the cookies and domain are updated.
     */
    override fun updateConfiguration(domain: String?, countryCode: String?, adminArea: String) {
        // Update Country and Admin Area in client constants
        with(AppDep.dep) {
            // Stored before any market check, so they are recorded even when no switch occurs.
            getClientConstantsProvider().setCountryCode(countryCode)
            getClientConstantsProvider().setAdminArea(adminArea)
        }

        // Check if market already exists
        if (countryCode?.let { AppMarket.checkAppMarketExists(it) } ?: AppMarket.checkAppMarketExists(adminArea)) {
            // Resolve the market from the location data
            // Country code takes priority where available, otherwise the admin area is used
            val country = countryCode?.let { AppMarket.getAppMarket(it) } ?: AppMarket.getAppMarket(adminArea)
            // The catalog may have been filtered, so a known market can be absent here. It then
            // falls through to the plain domain update below.
            val currentConfig = configurations[country]

            // When the market matches the active one, this returns without touching cookies or
            // domain.
            if (currentConfig != null) {
                // Do the configurations differ?
                if (isConfigurationDifferent(country)) {
                    // Update config
                    activeConfiguration = currentConfig

                    // Runs after activeConfiguration is switched and before restartSystem.
                    updateCookiesAndDomain(domain)

                    // Set redirection flag to ensure the redirection initialization does not override the Country and Admin Area
                    AppDep.dep.redirectionManager?.hasAppConfigurationOverride = true

                    // Restart system in new App Configuration
                    AppDep.dep.restartSystem()

                    // Broadcast completed switch event
                    UiEventMessage(UIEventMessageType.APP_CONFIGURATION_SWITCH_COMPLETED)
                }

                // Return early - We don't want to run the second block of domain updating if we've already found the configuration
                return
            }
        }

        updateCookiesAndDomain(domain)
    }

    override fun getConfiguration(): AppConfiguration = activeConfiguration

    /**
     * Returns false when the feature is not in the active configuration's set. Otherwise the flag
     * decides for itself.
     */
    override fun isFeatureEnabled(feature: HardcodedFeaturesProvider.FeatureFlag): Boolean =
        activeConfiguration.hardcodedFeatures.firstOrNull { it == feature }?.isFeatureEnabled(AppDep.dep.appContext) ?: false

    // Get this config feature Set()
    override fun getFeatures(): Set<HardcodedFeaturesProvider.FeatureFlag> = activeConfiguration.hardcodedFeatures

    // Get the corresponding payment environment
    override fun getPaymentEnvironment(): Int = EnvironmentProvider.currentEnvironmentConfig.paymentEnvironment

    // Get the corresponding default ASC
    override fun getAscDefault(): String = EnvironmentProvider.currentEnvironmentConfig.ascDefault

    // Get the corresponding ASC's product, same as the default ASC
    override fun getAscWebProduct(): String = ascDefault

    // Get the corresponding ASC's Help's product, same as the default ASC
    override fun getAscHelp(): String = ascDefault

    // Get the corresponding responsible gambling target
    override fun getResponsibleGamblingTarget(): String = EnvironmentProvider.currentEnvironmentConfig.getResponsibleGamblingTarget(activeConfiguration.appMarket)

    // Get the corresponding webSocket Host service
    override fun getWebSocketHost(): String? = EnvironmentProvider.currentEnvironmentConfig.getWebSocketHost(activeConfiguration.appMarket)

    // Get the corresponding Shoveler WebSocket Host service
    override fun getShovelerWebSocketHost(): String = EnvironmentProvider.currentEnvironmentConfig.getShovelerWebSocketHost(activeConfiguration.appMarket)

    // Get the corresponding default domain
    override fun getDomainDefault(): String = EnvironmentProvider.currentEnvironmentConfig.getDomainDefault(activeConfiguration.appMarket)

    // Get the corresponding enforcedCurrency's CurrencyCode
    override fun getEnforcedCurrencyCode(): String? = EnvironmentProvider.currentEnvironmentConfig.getEnforcedCurrencyCode(activeConfiguration.appMarket)

}
