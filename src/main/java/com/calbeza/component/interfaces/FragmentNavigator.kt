package com.calbeza.component.interfaces

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.error.BaseErrorFragment
import app.listeners.EventListenerRegistry
import app.offers.OffersWebViewUrlData
import com.calbeza.component.components.casino.prefs.SortOption
import com.calbeza.component.components.gameinfo.GameInfoFragment
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.webviews.gameplay.GamePlayWebViewFragment
import com.calbeza.component.fragments.BaseDialogFragment
import com.calbeza.component.providers.DialogPriorities

/**
 * What the component layer asks of the presentation layer: the screens, dialogs and overlays it
 * shows and the state it reports (the app's PresentationLayer).
 */
interface FragmentNavigator {
    fun showDialogFragment(dialogFragment: BaseDialogFragment<*>, tag: String?, bundle: Bundle?)

    fun showAuthDialog(dialogModelBundle: Bundle)

    fun showHomeScreenFeatured(manager: FragmentManager?)

    fun showRateAppDialog(activity: Activity, receiver: ResultReceiver?)

    fun showAlertDialog(dialogModelBundle: Bundle)

    fun showAlertImageDialog(dialogModelBundle: Bundle)

    fun showBonusDialog(dialogModelBundle: Bundle)

    fun showConfirmationDialog(dialogModelBundle: Bundle)

    fun showLoadingDialog(dialogModelBundle: Bundle)

    fun showPasscodeDialog(dialogModelBundle: Bundle)

    fun showPasscodeSetupDialog(dialogModelBundle: Bundle)

    fun showRealityCheckDialog(dialogModelBundle: Bundle)

    fun showWithholdingTaxDialog(dialogModelBundle: Bundle)

    fun showZeroLossLimitDialog(dialogModelBundle: Bundle)

    fun showHomeScreenOffers(manager: FragmentManager?, urlData: OffersWebViewUrlData?)

    fun hasExistingFragments(): Boolean

    fun isRegulatoryToastDark(): Boolean

    fun isFragmentResumed(fragmentTag: String): Boolean

    fun getAndConsumeSavedStateBundle(fragmentTag: String?): Bundle?

    fun getChildFragmentManager(fragmentTag: String): FragmentManager?

    fun isScreenUpdateAllowed(): Boolean

    fun removeMembersMenu()

    fun showDialogFragment(dialogFragment: BaseDialogFragment<*>, bundle: Bundle?)

    fun showDemoMembersMenu()

    fun showCategoriesNavBar(manager: FragmentManager?, bundle: Bundle?)

    fun showHomeScreenGames(manager: FragmentManager?, selectedGamePosition: Int)

    fun showHomeScreenRooms(manager: FragmentManager?)

    fun showHomeScreenSearch(manager: FragmentManager?)

    fun showSplashScreen()

    fun showCasinoUpperNavBar(manager: FragmentManager?)

    fun showUpperNavBar(manager: FragmentManager?)

    fun showCasinoGamesGrid(manager: FragmentManager?)

    fun showPreferencesNavBar(manager: FragmentManager?)

    fun showFooter(fragmentManager: FragmentManager)

    fun removeSplashScreenFragment(tag: String?)

    fun showGameInfoPage(position: Int, gamesList: List<GameDictionary>)

    fun showGameInfoPage(gameDictionary: GameDictionary?)

    fun showLowerNavBar(manager: FragmentManager?)

    fun stopPreloadingGame()

    fun showFragment(fragment: FragmentTransitionHandler, manager: FragmentManager? = null, bundle: Bundle? = null)

    fun showGameInfoPage(position: Int, gamesList: List<Parcelable>?, enabled: Boolean)

    fun showGameInfoPage(bundle: Bundle?)

    fun showSplashScreen(bundle: Bundle?)

    fun removeFragmentByTag(tag: String?, manager: FragmentManager? = null, animate: Boolean = false)

    fun saveSavedStateBundle(fragmentTag: String?, bundle: Bundle?)

    fun getCurrentGameInfoToken(): String?

    fun getErrorScreenFragment(childFragmentManager: FragmentManager): Fragment?

    fun hasErrorScreen(childFragmentManager: FragmentManager): Boolean

    fun clearErrorScreen()

    fun hasPreloadedGamePlayWebViewFragment(): Boolean

    fun showChildFailToLoad(errorClass: Class<out BaseErrorFragment>?, manager: FragmentManager?)

    fun showChildFailToLoad(errorClass: Class<out BaseErrorFragment>?, manager: FragmentManager?, bundle: Bundle?)

    fun showErrorScreen()

    fun presentGame(gameDict: GameDictionary?, isDynamicLaunch: Boolean)

    fun isFrontFragment(manager: FragmentManager?, fragment: Fragment): Boolean

    fun showSessionReminder(bundle: Bundle?)

    fun showGameSessionStart(bundle: Bundle?)

    fun showSessionEnd(bundle: Bundle?)

    fun showSessionOver(bundle: Bundle?)

    fun showSessionRestricted(bundle: Bundle?)

    fun showGeoLocationDialog(dialogModelBundle: Bundle)

    fun showStateChangedDialog(dialogModelBundle: Bundle)

    fun showChildSupportDialog(dialogModelBundle: Bundle)

    fun showLimitReachedDialog(dialogModelBundle: Bundle)

    fun showValviRenDialog(dialogModelBundle: Bundle)

    fun showRealityCheckLoggedOutDialog(dialogModelBundle: Bundle)

    fun showStackingDialog(dialogModelBundle: Bundle)

    fun showRegulatoryToastDialog(toastBundle: Bundle)

    fun showInactivityDialog(dialogModelBundle: Bundle)

    fun showLocationTimeOutScreen()

    fun showPrizeDripsOptOutConfirmationDialog(dialogModelBundle: Bundle)

    fun showMyOffersCancelDialog(bundle: Bundle?)

    fun showOfferDialog(bundle: Bundle?)

    fun showPrizeDropsInGameDialog(bundle: Bundle?)

    fun showCrossProductDialog(bundle: Bundle?)

    fun showMembersMenu()

    fun showResponsibleGambling()

    fun showMembersDepositPage(priorities: DialogPriorities?)

    fun showMembersPreferencesPage(dialogPriorities: DialogPriorities)

    fun showMembersAccountHistoryPage(dialogPriorities: DialogPriorities)

    fun showMembersNotificationsSessionLimit(bundle: Bundle)

    fun showRecentFragment(bundle: Bundle?)

    fun hideFooter(childFragmentManager: FragmentManager)

    fun showSearchFragment(shouldShow: Boolean)

    fun toggleSortOptions(sortOption: SortOption?)

    fun showInGameSessionHeadersAsAppropriate(fragmentManager: FragmentManager?): Boolean

    val backKeyObserver: EventListenerRegistry

    val homePageChildFragmentManager: FragmentManager?

    val currentGamePlayUrl: String?

    val currentGamePlayScreen: GamePlayWebViewFragment?

    val currentGamePlayToken: String?

    val currentGameInfoScreen: GameInfoFragment?

    val isGamePlayScreenVisible: Boolean
}
