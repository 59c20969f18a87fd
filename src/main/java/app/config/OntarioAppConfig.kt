/*
 * Holds the Ontario market configuration with the same field-per-getter-and-setter shape as the
 * Canada one, and the same platform id, login type and AppVariant.CA defaults. Its default flag
 * set differs: it adds LastLoginTime, LossLimitCheck and NetPositionHeader and leaves out
 * DualDropBanner, IncentiveMercenaries and PostLoginDialog. The feature set's default is built
 * from the appMarket value given to the constructor, and later setters change only their own
 * field.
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
 * appMarket defaults to Ontario and is declared before hardcodedFeatures, so the disableByDefault
 * calls in the default set see Ontario unless another market is passed in. If appMarket is passed
 * without hardcodedFeatures, those calls use the passed market. If hardcodedFeatures is passed,
 * none of this list applies.
 */
class OntarioAppConfig(
    private var platformId: Int = 92,
    private var productLoginTypeDefault: Int = 127,
    private var enforcedLocale: Locale? = null,

    private var appVariant : AppVariant = AppVariant.CA,
    private var appMarket : AppMarket = AppMarket.Ontario,
    private var webProductTarget: WebProductTarget = WebProductTarget.games,

    private var supportDeepLinks: MutableList<String>? = null,

    private var authenticationParameters: FeatureToggle = AuthenticationProviderParameters(),

    private var hardcodedFeatures: Set<HardcodedFeaturesProvider.FeatureFlag> = setOf(
        ProductFeature.DomainRedirection,
        ProductFeature.GamesTypeHomePage,
        ProductFeature.GamesVolatility,
        RegulatedFeature.GeoLocation,
        RegulatedFeature.LastLoginTime,
        RegulatedFeature.LossLimitCheck,
        RegulatedFeature.MyOffers,
        RegulatedFeature.NetPositionHeader,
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
    /**
     * A null locale is stored as given and is also the default, so callers of getEnforcedLocale
     * must handle null.
     */
    override fun setEnforcedLocale(locale: Locale?) { enforcedLocale = locale }
    override fun getAppVariant(): AppVariant = appVariant
    override fun setAppVariant(appVariant: AppVariant) { this.appVariant = appVariant }
    /**
     * Reports the current field, which can differ from the market the default feature flags were
     * built with once setAppMarket has been called.
     */
    override fun getAppMarket(): AppMarket = appMarket
    override fun setAppMarket(appMarket: AppMarket) { this.appMarket = appMarket }
    override fun getWebProductTarget(): WebProductTarget = webProductTarget
    override fun setWebProductTarget(webProductTarget: WebProductTarget) { this.webProductTarget = webProductTarget }
    override fun getSupportDeepLinks(): MutableList<String>? = supportDeepLinks
    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here too.
     */
    override fun setSupportDeepLinks(supportDeepLinks: MutableList<String>?) { this.supportDeepLinks = supportDeepLinks }
    override fun getAuthenticationParameters(): FeatureToggle = authenticationParameters
    override fun setAuthenticationParameters(authenticationParameters: FeatureToggle) { this.authenticationParameters = authenticationParameters }
    override fun getHardcodedFeatures(): Set<HardcodedFeaturesProvider.FeatureFlag> = hardcodedFeatures
    /**
     * Swaps in the new set whole. The getter then returns exactly this set, with none of the
     * default flags kept.
     */
    override fun setHardcodedFeatures(hardcodedFeatures: Set<HardcodedFeaturesProvider.FeatureFlag>) { this.hardcodedFeatures = hardcodedFeatures }
}
