/*
 * Holds the Canada market configuration as a mutable AppConfiguration. Each value is a private
 * constructor property with a default, each interface getter returns that field, and the matching
 * setter replaces it, with no checks or derived state in between. Kotlin evaluates constructor
 * defaults in declaration order, so the feature set's default can read the appMarket value already
 * given to the constructor. A later setter call changes only its own field and recomputes nothing
 * else.
 */
package app.config

import com.calbeza.component.enums.AppMarket
import com.calbeza.component.enums.AppVariant
import com.calbeza.component.enums.WebProductTarget
import com.calbeza.component.interfaces.AppConfiguration
import com.calbeza.component.interfaces.FeatureToggle
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.providers.HardcodedFeaturesProvider.InDevelopmentFeature
import com.calbeza.component.providers.HardcodedFeaturesProvider.ProductFeature
import com.calbeza.component.providers.HardcodedFeaturesProvider.RegulatedFeature
import com.calbeza.orchestrator.providers.AuthenticationProviderParameters
import java.util.Locale

/**
 * Default expressions run again for every construction, so each instance gets its own
 * AuthenticationProviderParameters object and its own feature set. The five InDevelopmentFeature
 * entries receive the constructor's appMarket: CanadaAppConfig(appMarket = AppMarket.Ontario)
 * passes Ontario to disableByDefault, not Canada. Passing hardcodedFeatures explicitly skips this
 * list entirely, so any listed flag the caller leaves out is dropped.
 */
class CanadaAppConfig(
    private var platformId: Int = 92,
    private var productLoginTypeDefault: Int = 127,
    private var enforcedLocale: Locale? = null,

    private var appVariant : AppVariant = AppVariant.CA,
    private var appMarket : AppMarket = AppMarket.Canada,
    private var webProductTarget: WebProductTarget = WebProductTarget.games,

    private var supportDeepLinks: MutableList<String>? = null,

    private var authenticationParameters: FeatureToggle = AuthenticationProviderParameters(),

    private var hardcodedFeatures: Set<HardcodedFeaturesProvider.FeatureFlag> = setOf(
        ProductFeature.DomainRedirection,
        ProductFeature.DualDropBanner,
        ProductFeature.GamesTypeHomePage,
        ProductFeature.GamesVolatility,
        RegulatedFeature.GeoLocation,
        RegulatedFeature.IncentiveMercenaries,
        RegulatedFeature.MyOffers,
        RegulatedFeature.PostLoginDialog,
        RegulatedFeature.RealityChecks,
        InDevelopmentFeature.AppRedesign,
        InDevelopmentFeature.AppRedesignSearch,
        InDevelopmentFeature.MembersPostMessaging.disableByDefault(appMarket),
        InDevelopmentFeature.TeltaRaGoService.disableByDefault(appMarket),
        InDevelopmentFeature.StepUpVerification.disableByDefault(appMarket),
        InDevelopmentFeature.RGBanner.disableByDefault(appMarket),
        InDevelopmentFeature.LiveGamesCarousel.disableByDefault(appMarket),
    )
) : AppConfiguration {
    override fun getPlatformId(): Int = platformId
    override fun setPlatformId(platformId: Int) { this.platformId = platformId }
    override fun getProductLoginTypeDefault(): Int = productLoginTypeDefault
    override fun setProductLoginTypeDefault(productLoginTypeDefault: Int) { this.productLoginTypeDefault = productLoginTypeDefault }
    override fun getEnforcedLocale(): Locale? = enforcedLocale
    override fun setEnforcedLocale(locale: Locale?) { enforcedLocale = locale }
    override fun getAppVariant(): AppVariant = appVariant
    override fun setAppVariant(appVariant: AppVariant) { this.appVariant = appVariant }
    override fun getAppMarket(): AppMarket = appMarket
    /**
     * Replaces only the market field. Flags that were built from the constructor's appMarket keep
     * the market they were built with until setHardcodedFeatures supplies a new set.
     */
    override fun setAppMarket(appMarket: AppMarket) { this.appMarket = appMarket }
    override fun getWebProductTarget(): WebProductTarget = webProductTarget
    override fun setWebProductTarget(webProductTarget: WebProductTarget) { this.webProductTarget = webProductTarget }
    /**
     * Returns the stored list itself, not a copy, so a caller that adds a link changes what later
     * readers of this config see. The default is null.
     */
    override fun getSupportDeepLinks(): MutableList<String>? = supportDeepLinks
    override fun setSupportDeepLinks(supportDeepLinks: MutableList<String>?) { this.supportDeepLinks = supportDeepLinks }
    override fun getAuthenticationParameters(): FeatureToggle = authenticationParameters
    override fun setAuthenticationParameters(authenticationParameters: FeatureToggle) { this.authenticationParameters = authenticationParameters }
    override fun getHardcodedFeatures(): Set<HardcodedFeaturesProvider.FeatureFlag> = hardcodedFeatures
    /**
     * Replaces the whole set rather than merging into it, so an empty set leaves this config
     * reporting no hardcoded flags.
     */
    override fun setHardcodedFeatures(hardcodedFeatures: Set<HardcodedFeaturesProvider.FeatureFlag>) { this.hardcodedFeatures = hardcodedFeatures }
}
