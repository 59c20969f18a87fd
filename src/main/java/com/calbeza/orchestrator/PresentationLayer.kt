/*
 * Routes every screen, dialog and overlay request of the app to a FragmentManager. Most show calls
 * build a fragment, dismiss any open game-info popup and hand the fragment to the shared fragment
 * factory, together with a target manager and an argument Bundle. A null manager argument falls
 * back to the activity-level manager in fragmentManager, so a nested screen lands in a parent's
 * child manager only when that parent is found by tag. Game play works in two phases:
 * preloadGamePlayScreen adds a hidden web view fragment, and showGamePlayScreen reveals it or adds
 * a new one. Per-fragment state Bundles live in savedStateBundles, which onSavedInstanceState
 * writes into the activity state and onCreate restores, so onCreate has to run before fragments
 * ask for their saved state.
 */
package com.calbeza.orchestrator

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.application.ApplicationErrorDialogFragment
import app.dialog.LoadingDialogFragment
import app.dialogs.ConfirmDialogFragment
import app.dialogs.MessageDialogFragment
import app.dialogs.TitleDialogFragment
import app.editor.EditorConfigFactory
import app.error.BaseErrorFragment
import app.error.PhoneErrorFragment
import app.events.SessionLimitDialogFragment
import app.help.HelpParameterBundle
import app.help.InAppBrowserFragment
import app.help.OffersWebFragment
import app.holding.HoldingPageFragment
import app.inactivity.InactivityDialogFragment
import app.listeners.EventListenerRegistry
import app.location2.LocationUnavailableFragment
import app.offers.OffersWebViewFragment
import app.offers.OffersWebViewUrlData
import app.update.VersionUpdateFragment
import app.deeplink.UrlArguments
import app.withholdingtax.WithholdingTaxDialogFragment
import app.accountdialog.AccountLimitsDialog
import loggedin.LoggedInDialog
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ViewIds
import com.calbeza.component.components.bonus_dialog.BonusDialogFragment
import com.calbeza.component.components.casino.gamespage.CasinoGamesPageFragment
import com.calbeza.component.components.casino.homepage.CasinoHomePageMessage
import com.calbeza.component.components.casino.homepage.CasinoHomePageUpdate
import com.calbeza.component.components.casino.navigation.TopNavBarFragment
import com.calbeza.component.components.casino.prefs.CasinoPrefsFragment
import com.calbeza.component.components.casino.prefs.SortMenuFragment
import com.calbeza.component.components.casino.prefs.SortOption
import com.calbeza.component.components.casino.recent.CasinoRecentFragment
import com.calbeza.component.components.categories.CategoriesFragment
import com.calbeza.component.components.categories.CategoriesNavBarFragment
import com.calbeza.component.components.categories.CategoriesProvider
import com.calbeza.component.components.featured_page.FeaturedPageFragment
import com.calbeza.component.components.footer.FooterFragment
import com.calbeza.component.components.gameinfo.GameInfoFragment
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.germany.CrossProductDialogFragment
import com.calbeza.component.components.home_page.BaseHomePageFragment
import com.calbeza.component.components.home_page.GamesHomePageFragment
import com.calbeza.component.components.login.passcode.PasscodeDialogFragment
import com.calbeza.component.components.login.passcode.PasscodeSetupDialogFragment
import com.calbeza.component.components.members_menu.BundleEventMessage
import com.calbeza.component.components.members_menu.MembersData
import com.calbeza.component.components.members_menu.MembersMenuFragment
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersCancelFragment
import com.calbeza.component.components.navigation.BottomNavigationFragment
import com.calbeza.component.components.navigation.NavBarFragment
import com.calbeza.component.components.navigation.NavBarFragment2
import com.calbeza.component.components.offers.OfferDialogFragment
import com.calbeza.component.components.prize_drops.PrizeDropsDialogFragment
import com.calbeza.component.components.prize_drops.views.PrizeDropsOptOutDialog
import com.calbeza.component.components.reality_check_dialog.RealityCheckDialogFragment
import com.calbeza.component.components.regulatory_toasts.RegulatoryToastDialogFragment
import com.calbeza.component.components.regulatory_toasts.UIEventMessageWrapper
import com.calbeza.component.components.rooms.RoomsPageFragment
import com.calbeza.component.components.search.BaseSearchFragment
import com.calbeza.component.components.search.GamesSearchFragment
import com.calbeza.component.components.search.redesign.RedesignedSearchFragment
import com.calbeza.component.components.session_header.BaseSessionHeaderFragment
import com.calbeza.component.components.session_header.NetPositionSessionHeaderFragment
import com.calbeza.component.components.session_header.SessionHeaderBarFragment
import com.calbeza.component.components.session_header.SessionHeaderFragment
import com.calbeza.component.components.session_header.SessionHeaderType
import com.calbeza.component.components.slots.session_dialogs.ConfirmationDialog
import com.calbeza.component.components.slots.session_dialogs.GameSessionEndDialog
import com.calbeza.component.components.slots.session_dialogs.GameSessionOverDialog
import com.calbeza.component.components.slots.session_dialogs.GameSessionReminderDialog
import com.calbeza.component.components.slots.session_dialogs.GameSessionRestrictedDialog
import com.calbeza.component.components.slots.session_dialogs.GameSessionStartDialog
import com.calbeza.component.components.splash_screen.SplashScreenFragment
import com.calbeza.component.components.webviews.gameplay.GamePlayWebViewFragment
import com.calbeza.component.components.webviews.members.MembersWebViewFragment
import com.calbeza.component.components.webviews.members.NotificationsWebViewFragment
import com.calbeza.component.enums.AppMarket
import com.calbeza.component.fragments.BaseDialogFragment
import com.calbeza.component.fragments.FragmentArgs
import com.calbeza.component.interfaces.FragmentNavigator
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.interfaces.PreloadableFragmentHandler
import com.calbeza.component.providers.DialogModel
import com.calbeza.component.providers.DialogPriorities
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.PresentationUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl
import com.calbeza.orchestrator.auth.uiEvents.DialogEventMessage
import com.calbeza.orchestrator.uiEvents.FragmentsInBackStackUiEvent

/**
 * Implements FragmentNavigator over one activity-level FragmentManager supplied at construction.
 * The methods that take a nullable manager use that manager only when it is non-null, and
 * otherwise use the stored one.
 */
class PresentationLayer(
    private var fragmentManager: FragmentManager
) : FragmentNavigator {

    /**
     * Manifest meta-data keys, with the class names used when a key is absent, and the key under
     * which the saved-state bundles are stored in the activity state.
     */
    companion object {
        /**
         * Fallback home page class name, used when the manifest meta-data has no HomePageClass
         * entry. canonicalName gives the dotted form that loadClass accepts for a top-level class.
         */
        private val PRESENTATION_LAYER_HOMEPAGE_DEFAULT = GamesHomePageFragment::class.java.canonicalName
        private val PRESENTATION_LAYER_SEARCHPAGE_DEFAULT = GamesSearchFragment::class.java.canonicalName
        private const val PRESENTATION_LAYER_HOMEPAGE_KEY = "HomePageClass"
        private const val PRESENTATION_LAYER_SEARCHPAGE_KEY = "SearchPageClass"
        private const val PRESENTATION_LAYER_SAVED_STATE_BUNDLES = "PRESENTATION_LAYER_SAVED_STATE_BUNDLES"

        @JvmStatic
        @Synchronized
        fun isOnAllowedScreen(isOnAllowedScreen: AllowedCallback) {

            // Tags of the fragments that the back-stack event is asked to look for. They are
            // copied into an ArrayList because the event's bundle builder takes that type.
            val arrayList = listOf(
                MembersWebViewFragment.TAG,
                PhoneErrorFragment.TAG)

            // A ResultReceiver built with a null Handler runs onReceiveResult directly on whatever
            // thread calls send. The callback therefore executes on the responder's thread, not
            // necessarily the main thread.
            val bundle = FragmentsInBackStackUiEvent.getBundle(object: ResultReceiver(null) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    // Only result code 1001 maps to false. For example, a result of 0 or 1002
                    // yields isAllowed(true), and 1001 yields isAllowed(false).
                    isOnAllowedScreen.isAllowed(resultCode != 1001)
                }
            }, ArrayList(arrayList))
            FragmentsInBackStackUiEvent.invoke(bundle)
        }
    }

    /**
     * Single-method callback that receives the answer of isOnAllowedScreen.
     */
    interface AllowedCallback     {
        fun isAllowed(allowed: Boolean)
    }

    /**
     * Listeners for the back key. onBackKeyPressed returns whatever notifyListeners reports, which
     * lets the activity decide whether the press was consumed.
     */
    override val backKeyObserver = EventListenerRegistry()
    /**
     * Supplies the optional editor button that showAssociationButton and removeAssociationButton
     * add and remove.
     */
    private val configFactory = EditorConfigFactory()
    /**
     * Starts as an empty Bundle so saves work before any restore. If onCreate restores a state
     * that lacks the key, this becomes null, and the later saves, reads and removals quietly do
     * nothing because of the safe calls.
     */
    private var savedStateBundles: Bundle? = Bundle()

    /**
     * Walks the manager's fragments from last added to first, and returns the first one that is
     * either not preloadable or preloadable and currently displayed. For example, [Home,
     * GamePlay(preloaded, hidden)] yields Home. An empty list, or a list made only of hidden
     * preloadable fragments, yields null.
     */
    private fun findTopFragment(manager: FragmentManager): Fragment? {
        var frag: Fragment? = null
        val fragmentList = manager.fragments

        if (fragmentList.isNotEmpty()) {
            val iter = fragmentList.listIterator(fragmentList.size)
            while (iter.hasPrevious() && frag == null) {
                val topFrag = iter.previous()
                // A hidden preloaded fragment sits above the visible screen in the list, so it
                // must be skipped, or isFrontFragment would report the wrong front screen.
                if (!(topFrag is PreloadableFragmentHandler) || topFrag.isDisplayed()) {
                    frag = topFrag
                }
            }
        }
        return frag
    }

    /**
     * Empties the whole back stack of the given manager, or of the stored manager when null. The
     * pop is immediate, so a show call made right after it already sees the cleared stack.
     */
    fun clearBackStackOnFragmentManager(manager: FragmentManager?) {
        val fragmentManager = manager?: this.fragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            // pops the first entry and everything above it
            fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * The stack is cleared synchronously first, so the update page is left as the only screen the
     * user can navigate back from.
     */
    fun showVersionUpdatePage() {
        clearBackStackOnFragmentManager(this.fragmentManager)
        showFragment(VersionUpdateFragment())
    }

    /**
     * Child manager of the home page fragment, found by BaseHomePageFragment.TAG. It is null while
     * no home page is attached.
     */
    override val homePageChildFragmentManager: FragmentManager?
        get() = getChildFragmentManager(BaseHomePageFragment.TAG)

    /**
     * Places the header inside the NavBarFragment's child manager. When no NavBarFragment is
     * attached, the child manager is null and showFragment falls back to the activity-level
     * manager.
     */
    fun showSessionHeader(modelBundle: Bundle) {
        val sessionHeaderFragment = BaseSessionHeaderFragment.getSessionHeaderFragment(modelBundle)
        showFragment(sessionHeaderFragment, getChildFragmentManager(NavBarFragment.TAG), modelBundle)
    }

    /**
     * Scans only the fragments added directly to the activity-level manager. A header that
     * showSessionHeader placed inside NavBarFragment's child manager is not in this list, so it is
     * not reached here.
     */
    fun removeSessionHeader() {
        val fragmentList = fragmentManager.fragments
        val sessionHeaderFragments = ArrayList<SessionHeaderFragment>()
        for (i in fragmentList) {
            if (i is SessionHeaderFragment) {
                sessionHeaderFragments.add(i)
            }
        }
        for (sessionHeaderFragment in sessionHeaderFragments) {
            sessionHeaderFragment.removeSessionHeader()
        }
    }

    /**
     * The optional bundle is passed through unchanged as the holding page's arguments.
     */
    fun showHoldingPage(bundle: Bundle?) {
        showFragment(HoldingPageFragment(), bundle = bundle)
    }

    /**
     * Relies on the interface defaults of removeFragmentByTag for the manager and animation
     * arguments.
     */
    fun hideHoldingPage() {
        removeFragmentByTag(HoldingPageFragment.TAG)
    }

    /**
     * Wraps a caller's bundle under ERROR_BUNDLE, if one is given, and marks the arguments as an
     * error fragment through FragmentArgs. With a null bundle the result holds only that mark.
     */
    private fun getFailToLoadParams(bundle: Bundle?): Bundle {
        val failureParams = Bundle()
        if (bundle != null) {
            failureParams.putBundle("ERROR_BUNDLE", bundle)
        }
        FragmentArgs.setErrorFragment(failureParams)
        return failureParams
    }

    /**
     * Shows the error screen at activity level. A null message produces an error screen without an
     * ERROR_BUNDLE entry, which is how showErrorScreen uses it.
     */
    fun showFailToLoad(eventMessage: PresentationUIEventMessage<*>?) {
        showFragment(PhoneErrorFragment(), bundle = getFailToLoadParams(eventMessage))
    }

    /**
     * Same as the Bundle overload, but takes the error bundle from the message's data object.
     */
    private fun getFailToLoadParams(eventMessage: PresentationUIEventMessage<*>?): Bundle {
        val failureParams = Bundle()
        if (eventMessage != null) {
            // The data object has to be a Bundle or null. Any other type makes this cast throw
            // ClassCastException.
            val bundle = eventMessage.dataObject as Bundle?
            failureParams.putBundle("ERROR_BUNDLE", bundle)
        }
        FragmentArgs.setErrorFragment(failureParams)
        return failureParams
    }

    /**
     * Reads the home page class name from the application's manifest meta-data (key
     * HomePageClass), loads it by reflection and creates it with its no-argument constructor.
     * Without the entry, GamesHomePageFragment is used.
     */
    fun showMainScreen() {
        val app = AppDep.dep.appContext
        val appInfo = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        val homePageType = appInfo.metaData.getString(PRESENTATION_LAYER_HOMEPAGE_KEY, PRESENTATION_LAYER_HOMEPAGE_DEFAULT)

        // the home page class is named in the manifest meta-data and loaded by name
        val clazz = app.javaClass.classLoader?.loadClass(homePageType)
        // The loaded class must be a BaseHomePageFragment subclass with a public no-argument
        // constructor. Otherwise newInstance or the cast throws.
        val homePage = clazz?.newInstance() as BaseHomePageFragment<*>
        showFragment(homePage)
    }

    /**
     * Both overloads show the same notifications web view. This one takes a ready-made arguments
     * bundle, and the one below builds it from the screen type's parameterBundle.
     */
    fun showNotificationsScreen(dialogModelBundle: Bundle) {
        showFragment(NotificationsWebViewFragment(), bundle = dialogModelBundle)
    }

    fun showMembersScreen(dialogModelBundle: Bundle) {
        showFragment(MembersWebViewFragment(), bundle = dialogModelBundle)
    }

    fun showNotificationsScreen(membersScreenType: MembersData.MembersScreenType) {
        showFragment(NotificationsWebViewFragment(), bundle = membersScreenType.parameterBundle)
    }

    fun showMembersScreen(membersScreenType: MembersData.MembersScreenType) {
        showFragment(MembersWebViewFragment(), bundle = membersScreenType.parameterBundle)
    }

    /**
     * Compares the names of back stack entries, not fragment tags, with an exact character match.
     * Entries added without a name are skipped, and a null fragmentName always gives false. For
     * example, entries named ["Home", "Search"] match "Search" but not "search".
     */
    fun isOnBackStack(fragmentName: String?, fm: FragmentManager): Boolean {
        var found = false
        for (i in 0 until fm.backStackEntryCount) {
            val fragmentBackStackItem = fm.getBackStackEntryAt(i).name
            if (fragmentBackStackItem != null &&
                fragmentName != null &&
                fragmentBackStackItem.contentEquals(fragmentName)
            ) {
                found = true
                break
            }
        }
        return found
    }

    /**
     * The URL is wrapped in a HelpParameterBundle. The two browsers differ only in the fragment
     * class that receives it.
     */
    fun showCasinoInAppBrowserScreen(url: String?) {
        showFragment(OffersWebFragment(), bundle = HelpParameterBundle(url).parameterBundle)
    }

    fun showInAppBrowserScreen(url: String?) {
        showFragment(InAppBrowserFragment(), bundle = HelpParameterBundle(url).parameterBundle)
    }

    /**
     * Shows a dialog under an explicit tag on the activity-level manager, after dismissing any
     * game-info popup so that the two do not overlap.
     */
    override fun showDialogFragment(dialogFragment: BaseDialogFragment<*>, tag: String?, bundle: Bundle?) {
        AppDepComponent.componentDep.gameInfoPopupProvider?.dismiss() // ensure we clear the popup
        AppDep.dep.fragmentFactory.showDialogFragment(dialogFragment, fragmentManager, tag, bundle)
    }

    /**
     * Several dialog screens below go through showFragment instead of showDialogFragment. That
     * path passes no tag and does not look up the DialogModel uuid.
     */
    fun showSessionLimitDialog(dialogModelBundle: Bundle) {
        val dialog = SessionLimitDialogFragment()
        showFragment(dialog, bundle = dialogModelBundle)
    }

    fun showPostLogoutDialog(dialogModelBundle: Bundle) {
        showFragment(ConfirmationDialog(), bundle = dialogModelBundle)
    }

    /**
     * The dialog class is chosen from the fragment tag carried in the bundle, and that same tag is
     * then used to register it with the manager.
     */
    override fun showAuthDialog(dialogModelBundle: Bundle) {
        AppDepComponent.componentDep.gameInfoPopupProvider?.dismiss()
        val tag = DialogEventMessage.getFragmentTag(dialogModelBundle)
        val dialog = DialogEventMessage.getDialog(tag)
        // The looked-up dialog has to be the auth package's BaseDialogFragment, which is a
        // different type from the component BaseDialogFragment that the other dialog methods
        // accept.
        AppDep.dep.fragmentFactory.showDialogFragment(dialog as com.calbeza.orchestrator.auth.ui.viewcontrollers.BaseDialogFragment<*>, fragmentManager, tag, dialogModelBundle)
    }

    @JvmOverloads
    fun showHomeScreenFeatured(manager: FragmentManager?, gameId: String?, gameToken: String?, directLaunch: Boolean = false) {
        AppDepComponent.componentDep.featuredPageProvider?.run {
            val paramBundle = Bundle()
            // Deep-link style arguments: a null game id or token is stored as a null entry, which
            // still occupies its key.
            paramBundle.putString("GAME_ID", gameId)
            paramBundle.putString("GAME_TOKEN", gameToken)
            paramBundle.putBoolean("DEEPLINK_KEY_DIRECT_LAUNCH", directLaunch)

            showFragment(FeaturedPageFragment(), manager, paramBundle)
        }
    }

    /**
     * Shows the featured page without any game arguments, and only while a featured page provider
     * exists.
     */
    override fun showHomeScreenFeatured(manager: FragmentManager?) {
        AppDepComponent.componentDep.featuredPageProvider?.run {
            showFragment(FeaturedPageFragment(), manager)
        }
    }
    fun showApplicationErrorDialog() {
        showFragment(ApplicationErrorDialogFragment())
    }
    /**
     * Does nothing when no rate-my-app provider is configured. The receiver, if any, is handed
     * through unchanged.
     */
    override fun showRateAppDialog(activity: Activity, receiver: ResultReceiver?) {
        AppDep.dep.rateMyAppProvider?.run {
            showRateMyAppDialog(activity, receiver)
        }
    }

    /**
     * Goes through the DialogModel route of showDialogFragment, so the dialog's tag is the uuid of
     * the model in the bundle, or null if the bundle has no model.
     */
    override fun showAlertDialog(dialogModelBundle: Bundle) {
        showDialogFragment(MessageDialogFragment(), dialogModelBundle)
    }

    override fun showAlertImageDialog(dialogModelBundle: Bundle) {
        showDialogFragment(TitleDialogFragment(), dialogModelBundle)
    }

    /**
     * Unlike the alert dialogs, the bonus dialog goes through showFragment on the activity-level
     * manager, so no DialogModel tag is applied.
     */
    override fun showBonusDialog(dialogModelBundle: Bundle) {
        showFragment(BonusDialogFragment(), fragmentManager, dialogModelBundle)
    }

    override fun showConfirmationDialog(dialogModelBundle: Bundle) {
        showDialogFragment(ConfirmDialogFragment(), dialogModelBundle)
    }

    override fun showLoadingDialog(dialogModelBundle: Bundle) {
        showFragment(LoadingDialogFragment(), fragmentManager, dialogModelBundle)
    }

    override fun showPasscodeDialog(dialogModelBundle: Bundle) {
        showDialogFragment(PasscodeDialogFragment(), dialogModelBundle)
    }

    override fun showPasscodeSetupDialog(dialogModelBundle: Bundle) {
        showDialogFragment(PasscodeSetupDialogFragment(), dialogModelBundle)
    }

    override fun showRealityCheckDialog(dialogModelBundle: Bundle) {
        showDialogFragment(RealityCheckDialogFragment(), dialogModelBundle)
    }

    override fun showWithholdingTaxDialog(dialogModelBundle: Bundle) {
        showFragment(WithholdingTaxDialogFragment(), fragmentManager, dialogModelBundle)
    }

    override fun showZeroLossLimitDialog(dialogModelBundle: Bundle) {
        showFragment(AccountLimitsDialog(), fragmentManager, dialogModelBundle)
    }

    fun showLoggedInDialog(bundle: Bundle) {
        showDialogFragment(LoggedInDialog(), bundle)
    }

    /**
     * Informs the offer dialog provider first, when one exists, and then the authentication
     * provider, which is always called.
     */
    fun onPostLoginModalsDismissed(didShowPostLoginModal: Boolean) {
        AppDepComponent.componentDep.offerDialogProvider?.onPostLoginModalsDismissed(didShowPostLoginModal)
        AppDep.dep.authenticationProvider.onPostLoginModalsDismissed()
    }

    /**
     * Reuses an offers screen that is already attached and not leaving, by loading the new URL
     * into it. Otherwise it adds a fresh one. With a null manager no lookup happens, so a new
     * fragment is added to the activity-level manager.
     */
    override fun showHomeScreenOffers(manager: FragmentManager?, urlData: OffersWebViewUrlData?) {
        val existingOffersScreen = manager?.findFragmentByTag(OffersWebViewFragment.TAG)
        if (existingOffersScreen == null || existingOffersScreen.isRemoving) {
            showFragment(OffersWebViewFragment(), manager, urlData?.asParameterBundle)
        } else {
            (existingOffersScreen as OffersWebViewFragment).loadUrl(urlData)
        }
    }

    /**
     * Keeps only the features whose runtime class equals featureType exactly. A subclass instance
     * does not match, and null entries drop out because their class is null. A null feature list
     * gives an empty result.
     */
    fun getConfiguredFeaturesList(featureType: Class<out HardcodedFeaturesProvider.FeatureFlag>): List<HardcodedFeaturesProvider.FeatureFlag?> {
        return AppDep.dep.dynamicConstants.applicationFeatures?.filter { it?.javaClass == featureType } ?: emptyList()
    }

    /**
     * Restores the bundles saved by onSavedInstanceState. A null activity state keeps the empty
     * bundle created at construction.
     */
    fun onCreate(bundle: Bundle?) {
        if (bundle != null) {
            savedStateBundles = bundle.getBundle(PRESENTATION_LAYER_SAVED_STATE_BUNDLES)
        }
    }

    /**
     * Stores the current per-fragment bundles, or null if onCreate restored none, under one key of
     * the activity state.
     */
    fun onSavedInstanceState(outState: Bundle) {
        outState.putBundle(PRESENTATION_LAYER_SAVED_STATE_BUNDLES, savedStateBundles)
    }

    /**
     * Counts only fragments added directly to the activity-level manager, not those in child
     * managers.
     */
    override fun hasExistingFragments(): Boolean {
        val formFragmentList: MutableList<Fragment> = fragmentManager.fragments
        return formFragmentList.isNotEmpty()
    }

    /**
     * The toast is dark exactly when the game play web view is displayed.
     */
    override fun isRegulatoryToastDark() : Boolean {
        return isGamePlayScreenVisible
    }

    /**
     * Looks only inside the home page's child manager. When the home page or the tagged fragment
     * is absent, the result is false.
     */
    override fun isFragmentResumed(fragmentTag: String): Boolean {
        return homePageChildFragmentManager?.findFragmentByTag(fragmentTag)?.isResumed == true
    }

    /**
     * One-shot read: the bundle is removed as soon as it is fetched. For example, after
     * saveSavedStateBundle("A", b), the first call with "A" returns b and the second returns null.
     */
    override fun getAndConsumeSavedStateBundle(fragmentTag: String?): Bundle? {
        val bundle = savedStateBundles?.getBundle(fragmentTag)
        removeSaveStateBundle(fragmentTag)
        return bundle
    }

    /**
     * Despite the name, this checks whether any tag resolves through findFragmentByTag on the
     * activity-level manager, rather than checking back stack entry names the way isOnBackStack
     * does. An empty list gives false.
     */
    fun isFragmentInBackStack(fragmentTags: List<String>): Boolean {
        for (fragmentName in fragmentTags) {
            val fragment = fragmentManager.findFragmentByTag(fragmentName)
            if (fragment != null) {
                return true
            }
        }
        return false
    }

    /**
     * Null when no fragment with that tag is attached to the activity-level manager. Callers that
     * pass this on to showFragment then fall back to the activity-level manager.
     */
    override fun getChildFragmentManager(fragmentTag: String): FragmentManager? {
        return fragmentManager.findFragmentByTag(fragmentTag)?.childFragmentManager
    }

    fun onBackKeyPressed(): Boolean {
        return backKeyObserver.notifyListeners()
    }

    /**
     * Screen updates are held back only while the members menu is actually visible. A menu that is
     * attached but hidden does not block them.
     */
    override fun isScreenUpdateAllowed(): Boolean {
        return !isFragmentShowing(MembersMenuFragment.TAG)
    }

    /**
     * Does not remove the menu itself. It posts a removal request event, and only while a menu
     * with the provider's tag is attached and not already being removed.
     */
    override fun removeMembersMenu() {
        val menuFragmentTAG = AppDepComponent.componentDep.membersMenuProvider?.menuFragmentTAG
        val menuFragment = fragmentManager.findFragmentByTag(menuFragmentTAG)
        if (menuFragment != null && !menuFragment.isRemoving) {
            BundleEventMessage.invoke(UIEventMessageType.MEMBERS_DROPDOWN_REMOVAL_REQUEST)
        }
    }

    /**
     * Uses the uuid of the DialogModel in the bundle as the fragment tag. A bundle without a model
     * gives a null tag.
     */
    override fun showDialogFragment(dialogFragment: BaseDialogFragment<*>, bundle: Bundle?) {
        AppDepComponent.componentDep.gameInfoPopupProvider?.dismiss()
        val modelData = DialogModel.getDialogModelFromBundle(bundle)
        AppDep.dep.fragmentFactory.showDialogFragment(dialogFragment, fragmentManager, modelData?.uuid, bundle)
    }

    override fun showDemoMembersMenu() {
        throw NotImplementedError("This should be accessible only from demo /ComponentApp DemoTopNavBarFragment/")
    }

    override fun showCategoriesNavBar(manager: FragmentManager?, bundle: Bundle?) {
        showFragment(CategoriesNavBarFragment(), manager, bundle)
    }

    /**
     * The selected position is packed into the arguments by CategoriesProvider. The overload
     * further down instead passes a category name and game deep-link values.
     */
    override fun showHomeScreenGames(manager: FragmentManager?, selectedGamePosition: Int) {
        showFragment(CategoriesFragment(), manager, CategoriesProvider.getSelectedPositionParameter(selectedGamePosition))
    }

    override fun showHomeScreenRooms(manager: FragmentManager?) {
        showFragment(RoomsPageFragment(), manager)
    }

    override fun showHomeScreenSearch(manager: FragmentManager?) {
        showFragment(RedesignedSearchFragment(), manager)
    }

    /**
     * Same as showing the splash screen with no arguments.
     */
    override fun showSplashScreen() {
        showSplashScreen(null)
    }

    override fun showCasinoUpperNavBar(manager: FragmentManager?) {
        showFragment(TopNavBarFragment(), manager)
    }

    override fun showUpperNavBar(manager: FragmentManager?) {
        showFragment(NavBarFragment2(), manager)
    }

    override fun showCasinoGamesGrid(manager: FragmentManager?) {
        showFragment(CasinoGamesPageFragment(), manager)
    }

    override fun showPreferencesNavBar(manager: FragmentManager?) {
        showFragment(CasinoPrefsFragment(), manager)
    }

    /**
     * This parameter shadows the fragmentManager property, so the footer goes into the given
     * manager.
     */
    override fun showFooter(fragmentManager: FragmentManager) {
        showFragment(FooterFragment(), fragmentManager)
    }

    /**
     * Uses the interface default for the animation flag.
     */
    override fun removeSplashScreenFragment(tag: String?) {
        removeFragmentByTag(tag, fragmentManager)
    }

    /**
     * Copies the list before passing it on, and starts without the enabled flag.
     */
    override fun showGameInfoPage(position: Int, gamesList: List<GameDictionary>) {
        showGameInfoPage(position, gamesList.toList(), false)
    }

    /**
     * Wraps a single game in a list at position 0. A null game gives an empty list, still at
     * position 0.
     */
    override fun showGameInfoPage(gameDictionary: GameDictionary?) {
        val gamesList = arrayListOf<GameDictionary>()
        gameDictionary?.let { gamesList.add(it) }
        showGameInfoPage(0, gamesList, false)
    }

    override fun showLowerNavBar(manager: FragmentManager?) {
        showFragment(BottomNavigationFragment(), manager)
    }

    /**
     * Removes the game play fragment, with animation, only when it exists but is not displayed. A
     * game the user is currently playing is left alone.
     */
    override fun stopPreloadingGame() {
        if (hasPreloadedGamePlayWebViewFragment()) {
            removeFragmentByTag(GamePlayWebViewFragment.TAG, fragmentManager, true)
        }
    }

    /**
     * Central show path. Calls elsewhere in this class that omit the manager or bundle use the
     * default values declared in FragmentNavigator, because an override inherits its defaults. Any
     * game-info popup is dismissed first.
     */
    override fun showFragment(fragment: FragmentTransitionHandler, manager: FragmentManager?, bundle: Bundle?) {
        AppDepComponent.componentDep.gameInfoPopupProvider?.dismiss()
        AppDep.dep.fragmentFactory.showFragment(fragment, manager ?: fragmentManager, bundle)
    }

    /**
     * A null list becomes empty. If no game info provider exists, the bundle is null and the game
     * info page is shown without arguments.
     */
    override fun showGameInfoPage(position: Int, gamesList: List<Parcelable>?, enabled: Boolean) {
        showGameInfoPage(AppDepComponent.componentDep.gameInfoProvider?.getBundleFromGamesList(gamesList as? List<GameDictionary> ?: listOf(), position, enabled))
    }

    /**
     * The fields that are not supplied are stored as nulls, and directLaunch defaults to false.
     * Unlike the featured variant, no provider check guards this call.
     */
    fun showHomeScreenGames(manager: FragmentManager?, categoryName: String?, gameId: String?, gameToken: String?, directLaunch: Boolean = false) {
        val paramBundle = Bundle()
        paramBundle.putString("CATEGORY_NAME", categoryName)
        paramBundle.putString("GAME_ID", gameId)
        paramBundle.putString("GAME_TOKEN", gameToken)
        paramBundle.putBoolean("DEEPLINK_KEY_DIRECT_LAUNCH", directLaunch)
        showFragment(CategoriesFragment(), manager, paramBundle)
    }

    override fun showGameInfoPage(bundle: Bundle?) {
        showFragment(GameInfoFragment(), bundle = bundle)
    }

    /**
     * Shown on the activity-level manager. The bundle may be null, which is what
     * showSplashScreen() passes.
     */
    override fun showSplashScreen(bundle: Bundle?) {
        showFragment(SplashScreenFragment(), bundle = bundle)
    }

    /**
     * A null manager means the activity-level manager. The removal itself is done by the fragment
     * factory.
     */
    override fun removeFragmentByTag(tag: String?, manager: FragmentManager?, animate: Boolean) {
        AppDep.dep.fragmentFactory.removeFragmentByTag(tag, manager?:fragmentManager, animate)
    }

    private fun removeSaveStateBundle(fragmentTag: String?) {
        savedStateBundles?.remove(fragmentTag)
    }

    /**
     * A later save under the same tag overwrites the earlier bundle, and a null tag or bundle is
     * passed straight to the Bundle.
     */
    override fun saveSavedStateBundle(fragmentTag: String?, bundle: Bundle?) {
        savedStateBundles?.putBundle(fragmentTag, bundle)
    }

    /**
     * Adds the editor button only when the editor config reports that an editor exists. Otherwise
     * nothing is added.
     */
    fun showAssociationButton(rootView: View) {
        if (configFactory.hasEditor) {
            configFactory.showEditorButton(rootView, this)
        }
    }

    fun removeAssociationButton(group: ViewGroup?) {
        if (configFactory.hasEditor) {
            configFactory.removeEditorButton(group)
        }
    }

    /**
     * Game URL read from the current game play fragment's arguments. It is null when no game play
     * fragment exists.
     */
    override val currentGamePlayUrl: String?
        get() = currentGamePlayScreen?.run { UrlArguments.getUrlToLoad(arguments) }


    /**
     * Found by class, not by tag, through the fragment factory. This includes a hidden preloaded
     * instance.
     */
    override val currentGamePlayScreen: GamePlayWebViewFragment?
        get() {
            return AppDep.dep.fragmentFactory.findFragment(GamePlayWebViewFragment::class.java, fragmentManager) as GamePlayWebViewFragment?
        }

    /**
     * Null when there is no game play fragment or it has no game dictionary.
     */
    override val currentGamePlayToken: String?
        get() = currentGamePlayScreen?.gameDictionary?.gameToken
    override val currentGameInfoScreen: GameInfoFragment?
        get() {
            return AppDep.dep.fragmentFactory.findFragment(GameInfoFragment::class.java, fragmentManager) as GameInfoFragment?
        }

    override fun getCurrentGameInfoToken(): String? {
        return currentGameInfoScreen?.currentGameDictionary?.gameToken
    }

    override fun getErrorScreenFragment(childFragmentManager: FragmentManager): Fragment? {
        return childFragmentManager.findFragmentByTag(PhoneErrorFragment.TAG)
    }

    override fun hasErrorScreen(childFragmentManager: FragmentManager): Boolean {
        return getErrorScreenFragment(childFragmentManager) != null
    }

    override fun clearErrorScreen() {
        removeFragmentByTag(PhoneErrorFragment.TAG, fragmentManager)
    }

    /**
     * Preloaded but hidden game play fragments count as not visible.
     */
    override val isGamePlayScreenVisible: Boolean
        get() = currentGamePlayScreen?.isDisplayed() ?: false

    /**
     * True only for a game play fragment that exists but is not displayed, which is the state
     * preloadGamePlayScreen leaves behind.
     */
    override fun hasPreloadedGamePlayWebViewFragment(): Boolean {
        return !isGamePlayScreenVisible && (currentGamePlayScreen != null)
    }

    /**
     * Shows the child error screen with no extra error bundle.
     */
    override fun showChildFailToLoad(errorClass: Class<out BaseErrorFragment>?, manager: FragmentManager?) {
        showChildFailToLoad(errorClass, manager, null)
    }

    /**
     * Builds error arguments directed at the child error container and adds an instance of
     * errorClass to the given manager, or to the activity-level manager if null. A null errorClass
     * shows nothing.
     */
    override fun showChildFailToLoad(errorClass: Class<out BaseErrorFragment>?, manager: FragmentManager?, bundle: Bundle?) {
        val failureBundle = getFailToLoadParams(bundle)
        FragmentArgs.setContainer(ViewIds.childErrorContainer, failureBundle)
        errorClass?.let {
            // Reflection needs a public no-argument constructor on errorClass. Otherwise
            // newInstance throws.
            val errorFragment = it.newInstance()
            if (errorFragment != null) {
                showFragment(errorFragment, manager, failureBundle)
            }
        }
    }

    override fun showErrorScreen() {
        showFailToLoad(null)
    }

    /**
     * Reuses a preloaded game play fragment if one exists. Otherwise it adds a new one with the
     * given bundle. In the reuse case the bundle is not applied, because the preloaded fragment
     * keeps the arguments given when it was preloaded.
     */
    fun showGamePlayScreen(bundle: Bundle) {
        val gamePlayFragment = currentGamePlayScreen
        // Rate-my-app is told that play is starting only for an authenticated user with the
        // feature enabled and a known total balance. This happens before the game screen is shown.
        if (AppDep.dep.authenticationProvider.isAuthenticated &&
            AppDep.dep.isFeatureEnabled(HardcodedFeaturesProvider.ProductFeature.RateMyApp) &&
            (AppDep.dep.userProfileProvider.totalBalance != null)) {
            AppDep.dep.rateMyAppProvider?.run {
                gamePlayStarting(AppDep.dep.userProfileProvider.totalBalance)
            }
        }
        if (gamePlayFragment == null) {
            showGamePlayWebViewFragment(bundle)
        }
        else {
            AppDep.dep.fragmentFactory.displayPreloadedFragment(gamePlayFragment, fragmentManager)
        }
    }
    private fun showGamePlayWebViewFragment(preloadedBundle: Bundle?) {
        showFragment(GamePlayWebViewFragment(), fragmentManager, preloadedBundle)
    }
    /**
     * If a game play fragment already exists, its arguments are replaced and its URL changed in
     * place. Otherwise a new fragment is preloaded hidden, for showGamePlayScreen to reveal later.
     */
    fun preloadGamePlayScreen(bundle: Bundle?) {
        val gamePlayFragment = currentGamePlayScreen
        if (gamePlayFragment != null) {
            // Arguments are set before preloadChangeUrl, so anything that later reads the
            // fragment's arguments, such as currentGamePlayUrl, sees the new bundle.
            gamePlayFragment.setArguments(bundle)
            gamePlayFragment.preloadChangeUrl(bundle)
        }
        else {
            // The shared WebView instance is cleared first, before the new fragment is created and
            // preloaded.
            GamePlayWebViewFragment.clearWebViewInstance()
            AppDep.dep.fragmentFactory.preloadFragment(
                GamePlayWebViewFragment(),
                fragmentManager,
                bundle
            )
        }
    }

    /**
     * Delegates to the game play manager, and does nothing when none is configured.
     */
    override fun presentGame(gameDict: GameDictionary?, isDynamicLaunch: Boolean) {
        AppDep.dep.gamePlayManager?.presentGame(gameDict, isDynamicLaunch)
    }
    
    /**
     * True when the fragment is the same instance findTopFragment picks, so a hidden preloaded
     * fragment is never the front one.
     */
    override fun isFrontFragment(manager: FragmentManager?, fragment: Fragment): Boolean {
        return fragment == findTopFragment(manager?:fragmentManager)
    }

    override fun showSessionReminder(bundle: Bundle?) {
        showDialogFragment(GameSessionReminderDialog(), bundle)
    }

    override fun showGameSessionStart(bundle: Bundle?) {
        showDialogFragment(GameSessionStartDialog(), bundle)
    }

    override fun showSessionEnd(bundle: Bundle?) {
        showDialogFragment(GameSessionEndDialog(), bundle)
    }

    override fun showSessionOver(bundle: Bundle?) {
        showDialogFragment(GameSessionOverDialog(), bundle)
    }

    override fun showSessionRestricted(bundle: Bundle?) {
        showDialogFragment(GameSessionRestrictedDialog(), bundle)

    }

    /**
     * These regulatory dialogs all reuse ConfirmationDialog and differ only in the bundle they
     * carry.
     */
    override fun showGeoLocationDialog(dialogModelBundle: Bundle) {
        showFragment(ConfirmationDialog(), bundle = dialogModelBundle)
    }

    override fun showStateChangedDialog(dialogModelBundle: Bundle) {
        showFragment(ConfirmationDialog(), bundle = dialogModelBundle)
    }

    override fun showChildSupportDialog(dialogModelBundle: Bundle) {
        showFragment(ConfirmationDialog(), bundle = dialogModelBundle)
    }

    override fun showLimitReachedDialog(dialogModelBundle: Bundle) {
        showFragment(ConfirmationDialog(), bundle = dialogModelBundle)
    }

    override fun showValviRenDialog(dialogModelBundle: Bundle) {
        showFragment(ConfirmationDialog(), bundle = dialogModelBundle)
    }

    override fun showRealityCheckLoggedOutDialog(dialogModelBundle: Bundle) {
        showFragment(ConfirmationDialog(), bundle = dialogModelBundle)
    }

    override fun showStackingDialog(dialogModelBundle: Bundle) {
        showFragment(ConfirmationDialog(), fragmentManager, dialogModelBundle)
    }

    /**
     * Only one regulatory toast dialog is shown at a time. While one is visible, further toasts
     * are posted as ADDITIONAL_REGULATORY_TOAST events for it to handle.
     */
    override fun showRegulatoryToastDialog(toastBundle: Bundle) {
        if(!isRegulatoryToastShown()) {
            val dialog = RegulatoryToastDialogFragment()
            // The toast has to be dismissed by its own controls, not by back press or an outside
            // touch.
            dialog.isCancelable = false
            showDialogFragment(dialog, RegulatoryToastDialogFragment.TAG, toastBundle)
        }
        else {
            UIEventMessageWrapper.invoke(UIEventMessageType.ADDITIONAL_REGULATORY_TOAST, toastBundle)
        }
    }

    override fun showInactivityDialog(dialogModelBundle: Bundle) {
        showDialogFragment(InactivityDialogFragment(), dialogModelBundle)
    }

    override fun showLocationTimeOutScreen() {
        showFragment(LocationUnavailableFragment())
    }

    override fun showPrizeDripsOptOutConfirmationDialog(dialogModelBundle: Bundle) {
        showDialogFragment(PrizeDropsOptOutDialog(), dialogModelBundle)
    }

    override fun showMyOffersCancelDialog(bundle: Bundle?) {
        showFragment(MyOffersCancelFragment(), bundle = bundle)
    }

    override fun showOfferDialog(bundle: Bundle?) {
        showFragment(OfferDialogFragment(), bundle = bundle)
    }

    override fun showPrizeDropsInGameDialog(bundle: Bundle?) {
        showFragment(PrizeDropsDialogFragment(), bundle = bundle)
    }

    override fun showCrossProductDialog(bundle: Bundle?) {
        showFragment(CrossProductDialogFragment(), bundle = bundle)
    }

    /**
     * Shows nothing when there is no members menu provider or it creates no fragment.
     */
    override fun showMembersMenu() {
        AppDepComponent.componentDep.membersMenuProvider?.run {
            createMenuFragment()?.let { fragment ->
                showFragment(fragment)
            }
        }
    }

    /**
     * Opens the responsible gambling URL by posting an in-app browser event rather than adding a
     * fragment here. A null URL does nothing.
     */
    override fun showResponsibleGambling() {
        AppDepComponent.componentDep.contentProviderInterface.responsibleGamblingURL
            ?.run { UIEventMessage_InAppBrowserUrl.invoke(this) }
    }

    /**
     * True only when a fragment with the tag is attached and isVisible reports it: added, not
     * hidden, with its view attached and visible. An absent fragment gives false.
     */
    private fun isFragmentShowing(tag: String?) =
        fragmentManager.findFragmentByTag(tag)?.let { return@let it.isVisible } ?: false

    private fun isRegulatoryToastShown() =
        isFragmentShowing(RegulatoryToastDialogFragment.TAG)

    /**
     * Members pages are opened through MembersWebViewFragment's own helper, which receives the
     * event type, screen type and dialog priorities.
     */
    override fun showMembersDepositPage(priorities: DialogPriorities?) {
        MembersWebViewFragment.showMembersPage(UIEventMessageType.MEMBERS_SHOW_DEPOSIT, MembersData.MembersScreenType.DEPOSIT, priorities)
    }

    override fun showMembersPreferencesPage(dialogPriorities: DialogPriorities) {
        MembersWebViewFragment.showMembersPage(UIEventMessageType.MEMBERS_SHOW_PREFERENCES, MembersData.MembersScreenType.PREFERENCES, dialogPriorities)
    }

    override fun showMembersAccountHistoryPage(dialogPriorities: DialogPriorities) {
        MembersWebViewFragment.showMembersPage(
            UIEventMessageType.MEMBERS_SHOW_ACCOUNT_HISTORY,
            MembersData.MembersScreenType.ACCOUNT_HISTORY, dialogPriorities
        )
    }

    /**
     * The callback for the notification is rebuilt from the bundle and handed to the
     * authentication provider.
     */
    override fun showMembersNotificationsSessionLimit(bundle: Bundle) {
        AppDep.dep.authenticationProvider.presentSessionLimitNotification(PresentationUIEventMessage.getPresentationLayerCallback(bundle))
    }

    override fun showRecentFragment(bundle: Bundle?) {
        showFragment(CasinoRecentFragment(), bundle = bundle)
    }

    /**
     * The footer is looked up in the given child manager, which is where showFooter placed it.
     */
    override fun hideFooter(childFragmentManager: FragmentManager) {
        removeFragmentByTag(FooterFragment.TAG, childFragmentManager)
    }

    /**
     * true shows the search page, whose class comes from the manifest meta-data key
     * SearchPageClass and defaults to GamesSearchFragment. false removes it by
     * BaseSearchFragment.TAG.
     */
    override fun showSearchFragment(shouldShow: Boolean) {
        if (shouldShow) {
            // The shortcut usage is reported before the page is created, so it is recorded even if
            // loading the class fails.
            AppDep.dep.shortcutProvider.reportSearchShortcutUsed()

            val app = AppDep.dep.appContext
            val appInfo = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            val pageType = appInfo.metaData.getString(PRESENTATION_LAYER_SEARCHPAGE_KEY, PRESENTATION_LAYER_SEARCHPAGE_DEFAULT)

            val clazz = app.javaClass.classLoader?.loadClass(pageType)
            val searchPage = clazz?.newInstance() as BaseSearchFragment<*>
            showFragment(searchPage)
        }
        else {
            removeFragmentByTag(BaseSearchFragment.TAG, fragmentManager)
        }
    }

    /**
     * Toggles the sort menu. If no menu is attached, or the attached one is leaving, a new menu is
     * shown with the current option. Otherwise a hide event is posted to the casino home page.
     */
    override fun toggleSortOptions(sortOption: SortOption?) {
        // The lookup uses the class's canonical name as the tag.
        val tag = SortMenuFragment::class.java.canonicalName
        val sortMenuFragment = fragmentManager.findFragmentByTag(tag)
        if (sortMenuFragment == null || sortMenuFragment.isRemoving) {
            showFragment(SortMenuFragment(), bundle = sortOption?.parameterBundle)
        } else {
            CasinoHomePageMessage.invoke(CasinoHomePageUpdate(CasinoHomePageUpdate.Event.HIDE_DISPLAY_SORT_MENU))
        }
    }

    /**
     * Shows each header chosen by getInGameSessionHeaderFragmentClasses and returns whether any
     * was shown. The parameter shadows the property, and a null value makes showFragment use the
     * activity-level manager.
     */
    override fun showInGameSessionHeadersAsAppropriate(fragmentManager: FragmentManager?): Boolean {
        val headerFragments = getInGameSessionHeaderFragmentClasses()
        return if (headerFragments.isNotEmpty()) {
            for ((clazz, sessionHeaderType, tag) in headerFragments) {
                // Every chosen class provides a no-argument constructor. The bundle carries the
                // header type and the tag.
                val headerFragment: SessionHeaderFragment = clazz.newInstance()
                val bundle = BaseSessionHeaderFragment.createBundle(sessionHeaderType, tag)
                showFragment(headerFragment, fragmentManager, bundle)
            }
            true
        } else {
            false
        }
    }

    /**
     * Returns at most one header triple. It is empty when no provider exists or the provider says
     * no header should be shown.
     */
    private fun getInGameSessionHeaderFragmentClasses(): ArrayList<Triple<Class<out SessionHeaderFragment>, SessionHeaderType, String>> {
        val headerFragmentClasses = arrayListOf<Triple<Class<out SessionHeaderFragment>, SessionHeaderType, String>>()
        val sessionHeaderProvider = AppDepComponent.componentDep.sessionHeaderProvider
        if (sessionHeaderProvider?.shouldShowSessionHeader() != true) return headerFragmentClasses
        // The first matching branch wins. For example, with net position enabled and required, and
        // the slots session feature also on, the net position header is chosen. The default inline
        // header applies only when no market-specific header matched.
        val sessionHeaderFragment = when {
                AppDep.dep.contentProvider.isNetPositionEnabled &&
                        AppDep.dep.contentProvider.isNetPositionRequired -> Triple(
                    NetPositionSessionHeaderFragment::class.java,
                    SessionHeaderType.GAME_PLAY_NET_POSITION,
                    NetPositionSessionHeaderFragment.TAG
                )
                AppDep.dep.isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.SlotsGamingSession) -> Triple(
                    SessionHeaderBarFragment::class.java,
                    SessionHeaderType.GAME_PLAY_INLINE_SLOTS,
                    SessionHeaderBarFragment.TAG
                )
                AppDep.dep.contentProvider.isHeaderInfoAvailable(AppMarket.Netherlands) -> Triple(
                    SessionHeaderFragment::class.java,
                    SessionHeaderType.GAME_PLAY_INLINE_NL,
                    SessionHeaderFragment.TAG
                )
                AppDep.dep.contentProvider.isHeaderInfoAvailable(AppMarket.Sweden) -> Triple(
                    SessionHeaderFragment::class.java,
                    SessionHeaderType.SWEDEN_HEADER,
                    SessionHeaderFragment.TAG
                )
                AppDep.dep.contentProvider.isHeaderInfoAvailable() -> Triple(
                    SessionHeaderFragment::class.java,
                    SessionHeaderType.GAME_PLAY_INLINE_DEFAULT,
                    SessionHeaderFragment.TAG
                )
                else -> null
            }
        sessionHeaderFragment?.let{ headerFragmentClasses.add(it) }
        return headerFragmentClasses
    }

    /**
     * Resolves string resources through the component dependencies' Resources. The second helper
     * formats the string with one argument.
     */
    private fun getString(@StringRes stringRes: Int) : String {
        return AppDepComponent.componentDep.resources.getString(stringRes)
    }

    private fun getStringWithParam(stringRes: Int, aString: String) : String {
        return AppDepComponent.componentDep.resources.getString(stringRes, aString)
    }

}
