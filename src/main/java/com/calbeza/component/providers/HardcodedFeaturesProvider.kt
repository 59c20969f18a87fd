/*
 * Defines feature flags in three enum groups that share the FeatureFlag interface, and answers
 * whether a flag is on. Each constant carries a per-market map of default states, and
 * disableByDefault writes a false entry into that map and returns the same flag so calls can
 * chain. The interface's isFeatureEnabled reads the map for the market reported by the dependency
 * component and treats a missing entry as enabled. On internal builds, a boolean stored in a
 * private SharedPreferences file can replace that result. The class-level isFeatureEnabled does
 * not use this logic; it hands the flag to the dynamic-constants interface instead.
 */
package com.calbeza.component.providers

import android.content.Context
import com.calbeza.component.AppDepComponent
import com.calbeza.component.enums.AppMarket

class HardcodedFeaturesProvider {

    companion object {
        /**
         * Name of the private SharedPreferences file that holds the per-flag, per-market overrides
         * read on internal builds.
         */
        const val FEATURE_CONFIG_PREFERENCES_SHARED_PREFS = "FEATURE_CONFIG_PREFERENCES_SHARED_PREFS"
    }

    /**
     * Contract shared by the three flag enums; both methods with bodies work only through the
     * properties, so each enum only needs to supply the four values.
     */
    interface FeatureFlag {
        val featureName: String
        val featureDescription: String
        val isConfigurable: Boolean
        /**
         * Per-market default states. A market with no entry counts as enabled, so only disabling
         * needs an entry; the map is mutable because disableByDefault writes into it.
         */
        val isEnabledByDefault: HashMap<AppMarket, Boolean>

        /**
         * Records the flag as off for the given market and returns this same instance, so several
         * markets can be disabled in one chain. The change lives in the enum constant's map, so it
         * lasts for the process and is seen by every later caller.
         */
        fun disableByDefault(appMarket: AppMarket): FeatureFlag {
            this.isEnabledByDefault[appMarket] = false
            return this
        }

        /**
         * Returns the default state for the current [AppMarket] (enabled when none is set).
         * Internal builds may override it through shared preferences.
         */
        fun isFeatureEnabled(context: Context): Boolean {
            // The market is read from the dependency component on each call, so the same flag can
            // give different answers if that value changes.
            val appMarket = AppDepComponent.componentDep.getDynamicConstantsInterface().getAppMarket()
            var returned = this.isEnabledByDefault[appMarket]

            // UnknownState of the product
            var shouldRun = returned ?: true
            // Builds that are not internal skip this block, so they return the map default for the
            // market, or true when there is no entry.
            if (AppDepComponent.componentDep.getOrchestratorInterface().isInternalBuild()) {
                // The key is the flag's toString, which for these enum constants is the constant
                // name, followed by the market's string form, giving one override per flag and
                // market.
                val id = this.toString() + appMarket
                val preferences = context.getSharedPreferences(FEATURE_CONFIG_PREFERENCES_SHARED_PREFS, Context.MODE_PRIVATE)
                // Checking contains first means an absent key leaves the map default in place
                // instead of picking up the false fallback of getBoolean.
                if (preferences.contains(id)) {
                    // We have a stored override for it
                    returned = preferences.getBoolean(id, false)
                }

                // returned is null only when there is neither a map entry nor a stored override,
                // and then the true set above stays. Example: the map holds false for the market
                // and the preferences hold true under the key, so the result is true; with no
                // stored key the result is false.
                shouldRun = returned ?: shouldRun
            }

            // We return its current value
            return shouldRun
        }
    }

    /**
     * Product features. Every constant relies on the defaults, and the hashMapOf() default is
     * evaluated once per constant, so each flag owns a separate, initially empty map and is
     * enabled in every market until disableByDefault runs. None is marked configurable.
     */
    enum class ProductFeature(
        override val featureName: String,
        override val featureDescription: String,
        override val isEnabledByDefault: HashMap<AppMarket, Boolean> = hashMapOf(),
        override val isConfigurable: Boolean = false
    ) : FeatureFlag {
        /**
         * featureName is a display string that may differ from the constant name, and the override
         * key is built from the constant name, not from featureName.
         */
        CasinoSplash(
            featureName = "Casino Splash",
            featureDescription = "Show new Casino Splash screen."
        ),

        DomainRedirection(
            featureName = "DomainRedirection",
            featureDescription = "Allows domain redirection if required"
        ),

        DualDropBanner(
            featureName = "Dual Drop Banner",
            featureDescription = "DualDrop offer banner"
        ),

        EscalatedActivity(
            featureName = "Escalated Activity",
            featureDescription = "Escalated activity alert dialogs"
        ),

        GamesTypeHomePage(
            featureName = "Games Type Homepage",
            featureDescription = "Games and Casino homepages are mutually exclusive"
        ),

        GamesVolatility(
            featureName = "Games Volatility",
            featureDescription = "Show volatility on Game Info page."
        ),

        PragmaticBingo(
            featureName = "Pragmatic Bingo",
            featureDescription = "Pragmatic Bingo scheduled lobby games"
        ),

        RateMyApp(
            featureName = "Rate My App",
            featureDescription = "If we display a Google Play's rate app dialog"
        )
    }

    /**
     * In-development features. Most set isConfigurable to true; CasinoTypeHomePage and
     * FullScreenApp keep the false default. As in the other groups, each constant starts with its
     * own empty market map.
     */
    enum class InDevelopmentFeature(
        override val featureName: String,
        override val featureDescription: String,
        override val isEnabledByDefault: HashMap<AppMarket, Boolean> = hashMapOf(),
        override val isConfigurable: Boolean = false
    ): FeatureFlag {
        ActivityReminders(
            featureName = "ActivityReminders",
            featureDescription = "Activity Reminders for Germany",
            isConfigurable = true
        ),

        AppRedesign(
            featureName = "AppRedesign",
            featureDescription = "Apps redesign",
            isConfigurable = true
        ),

        AppRedesignSearch(
            featureName = "AppRedesignSearch",
            featureDescription = "Apps redesign Search",
            isConfigurable = true
        ),

        CasinoTypeHomePage(
            featureName = "Casino Type Homepage",
            featureDescription = "Games and Casino homepages are mutually exclusive"
        ),

        GermanySession(
            featureName = "GermanySession",
            featureDescription = "If the app creates a Germany session",
            isConfigurable = true
        ),

        FullScreenApp(
            featureName = "FullScreen App",
            featureDescription = "Allows the app to display within the Android status bar"
        ),

        MembersPostMessaging(
            featureName = "MembersPostMessaging",
            featureDescription = "Post messaging Members",
            isConfigurable = true
        ),

        NavOauthProvider(
            featureName = "NavOauthProvider",
            featureDescription = "Support Nav_Oauth messages from members",
            isConfigurable = true
        ),

        NewPlayerOffer(
            featureName = "NewPlayerOffer",
            featureDescription = "NewPlayerOffer banner game",
            isConfigurable = true
        ),

        TeltaRaGoService(
            featureName = "TeltaRaGoService",
            featureDescription = "Prize Drop in a Box",
            isConfigurable = true
        ),

        SingleAccountUS(
            featureName = "SingleAccountUS",
            featureDescription = "Single account for US",
            isConfigurable = true
        ),

        AppRedesignGameInfoPopup(
            featureName = "AppRedesignGameInfoPopup",
            featureDescription = "Apps redesign game info",
            isConfigurable = true
        ),

        StepUpVerification(
            featureName = "StepUpVerification",
            featureDescription = "Enables Step Up Verification functionality",
            isConfigurable = true
        ),

        RGBanner(
            featureName = "RGBanner",
            featureDescription = "Enables RGBanner on the FeaturedPageFragment",
            isConfigurable = true
        ),
        LiveGamesCarousel(
            featureName = "LiveGamesCarousel",
            featureDescription = "LiveGamesCarousel banner games",
            isConfigurable = true
        )
    }

    /**
     * Regulated features. Like ProductFeature, every constant takes the defaults, so each starts
     * with an empty market map and isConfigurable false; any per-market disabling has to come from
     * disableByDefault calls.
     */
    enum class RegulatedFeature(
        override val featureName: String,
        override val featureDescription: String,
        override val isEnabledByDefault: HashMap<AppMarket, Boolean> = hashMapOf(),
        override val isConfigurable: Boolean = false
    ): FeatureFlag {
        AccountLimits(
            featureName = "Account Limits",
            featureDescription = "Greece and Buenos Aries for now, maybe more in future"
        ),

        /**
         * featureName and the constant name differ here, and the override key uses the constant
         * name.
         */
        ValviRenDialog(
            featureName = "Big Prize Dialog",
            featureDescription = "Show big prize dialog when user wins big money."
        ),

        ChildSupport(
            featureName = "Child Support",
            featureDescription = "Show child support dialog on big wins"
        ),

        DemoMode(
            featureName = "Demo Mode",
            featureDescription = "Allow logged out demo play for Italy games"
        ),

        ForceCloseLogout(
            featureName = "Force Close Logout",
            featureDescription = "The user is logged out when the app is closed."
        ),

        GeoLocation(
            featureName = "GeoLocation",
            featureDescription = "Use location library (Includes VelveTec)"
        ),

        Xpoint(
            featureName = "Xpoint Location",
            featureDescription = "Use Xpoint Location SDK"
        ),

        GreeceFooter(
            featureName = "Greece Footer",
            featureDescription = "Greece market"
        ),

        HideOffersTab(
            featureName = "Hide Offers Tab",
            featureDescription = "Hide Offers tab on Sweden app."
        ),

        IncentiveMercenaries(
            featureName = "Incentive Mercenaries",
            featureDescription = "Incentive Mercenaries X Offer"
        ),

        LastLoginTime(
            featureName = "Last Login Time",
            featureDescription = "Display the users last login time post login."
        ),

        LossLimitCheck(
            featureName = "Loss Limit Check",
            featureDescription = "If we check for a loss limit"
        ),

        MyOffers(
            featureName = "My Offers",
            featureDescription = "Main feature flag for offers system"
        ),

        NetPositionHeader(
            featureName = "Net Position Header",
            featureDescription = "Displays the users net position in game."
        ),

        PostLoginDialog(
            featureName = "Post Login Dialog",
            featureDescription = "Show native post login dialog"
        ),

        PostLogoutDialog(
            featureName = "Post Logout Dialog",
            featureDescription = "Show a dialog after logging out"
        ),

        RealityChecks(
            featureName = "Reality Checks",
            featureDescription = "Show Reality Check dialogs to users who have enabled them."
        ),

        ServerTimeDisplay(
            featureName = "Server Time",
            featureDescription = "Indicates if we poll the server time for display within session headers."
        ),

        SessionKick(
            featureName = "Session Kick",
            featureDescription = "Enable session expiry manager"
        ),

        SessionLimitDialog(
            featureName = "Session Limit Dialog",
            featureDescription = "A session limit details dialog will be shown during game launch if limit details are available"
        ),

        SlotsGamingSession(
            featureName = "Slots Session",
            featureDescription = "If the app creates a slots session"
        ),

        SuppressInactivityInGame(
            featureName = "Suppress Inactivity In Game",
            featureDescription = "Inactivity alerts are disabled during game play"
        ),

        WageringSummary(
            featureName = "Wagering Summary Dialog",
            featureDescription = "Pennsylvania market"
        ),

        WithholdingTax(
            featureName = "Withholding Tax Check",
            featureDescription = "Check whether to prevent logout to display withholding tax dialog"
        )
    }

    /**
     * Delegates to the dynamic-constants interface instead of calling the flag's own
     * isFeatureEnabled, so it needs no Context. The nullable flag is passed through unchanged, and
     * the result depends entirely on that interface.
     */
    fun isFeatureEnabled(withFeatureFlag: FeatureFlag?): Boolean {
        return AppDepComponent.componentDep.getDynamicConstantsInterface().isFeatureEnabled(withFeatureFlag)
    }

}
