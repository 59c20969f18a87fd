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
 * This shares platformId, productLoginTypeDefault and the CA variant with CanadaAppConfig, so only
 * appMarket and the feature set tell them apart. Ontario adds LastLoginTime, LossLimitCheck and
 * NetPositionHeader, and drops DualDropBanner, IncentiveMercenaries and PostLoginDialog. The
 * hardcodedFeatures default comes after appMarket, so its disableByDefault entries take whatever
 * market the caller passes. The default set is rebuilt on each construction.
 */
class OntarioAppConfig(
    override var platformId: Int = 92,
    override var productLoginTypeDefault: Int = 127,
    override var enforcedLocale: Locale? = null,

    override var appVariant : AppVariant = AppVariant.CA,
    override var appMarket : AppMarket = AppMarket.Ontario,
    override var webProductTarget: WebProductTarget = WebProductTarget.games,

    override var supportDeepLinks: MutableList<String>? = null,

    override var authenticationParameters: FeatureToggle = AuthenticationProviderParameters(),

    override var hardcodedFeatures: Set<HardcodedFeaturesProvider.FeatureFlag> = setOf(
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
) : AppConfiguration
