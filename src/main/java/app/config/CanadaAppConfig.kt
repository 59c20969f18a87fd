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
 * Every property has a default, so a no-argument call gives the Canada setup. The
 * hardcodedFeatures default reads appMarket. Kotlin evaluates it per call, after earlier
 * parameters, so passing another market also changes what each disableByDefault entry receives.
 * Passing hardcodedFeatures replaces the whole set rather than adding to it. Only the market and
 * feature list differ from OntarioAppConfig.
 */
class CanadaAppConfig(
    override var platformId: Int = 92,
    override var productLoginTypeDefault: Int = 127,
    override var enforcedLocale: Locale? = null,

    override var appVariant : AppVariant = AppVariant.CA,
    override var appMarket : AppMarket = AppMarket.Canada,
    override var webProductTarget: WebProductTarget = WebProductTarget.games,

    override var supportDeepLinks: MutableList<String>? = null,

    override var authenticationParameters: FeatureToggle = AuthenticationProviderParameters(),

    override var hardcodedFeatures: Set<HardcodedFeaturesProvider.FeatureFlag> = setOf(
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
) : AppConfiguration
