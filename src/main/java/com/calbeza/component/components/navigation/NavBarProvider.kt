/*
 * Connects app-wide event bus messages to the navigation bar. The subscriber methods only push
 * each auth, feature, currency, gameplay, home page and page-request message onto the inherited UI
 * event queue. handleIncomingEvents later drains that queue and turns the message types it knows
 * into NavBarUpdate events, which it posts through NavBarUiEventMessage. The initializer calls
 * register(), and shutdown posts a RESET update after the base teardown. Apart from that flow,
 * showSessionHeader picks a session header variant from feature flags and market header data and
 * posts a show or hide presentation event, and the click handlers forward join and login requests.
 */
package com.calbeza.component.components.navigation

import android.os.Bundle
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.currency_formatter.EventMessage
import com.calbeza.component.components.home_page.HomePageEventMessage
import com.calbeza.component.components.members_menu.BundleEventMessage
import com.calbeza.component.components.members_menu.TypedEventMessage
import com.calbeza.component.components.session_header.BaseSessionHeaderFragment
import com.calbeza.component.components.session_header.SessionHeaderBarFragment
import com.calbeza.component.components.session_header.SessionHeaderFragment
import com.calbeza.component.components.session_header.SessionHeaderType
import com.calbeza.component.enums.AppMarket
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.GameplayStatusUIEventMessage
import com.calbeza.component.uiEvents.PresentationUIEventMessage
import com.calbeza.component.uiEvents.SecondaryTypedUIEventMessage
import com.calbeza.component.uiEvents.ShowPageEventMessage
import com.calbeza.component.uiEvents.TypedUIEventMessage2
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class NavBarProvider : BaseProvider() {

    /**
     * Each state carries a fixed integer code: 0 for logged out, 1 for busy and 2 for logged in.
     */
    enum class NavBarState(val value: Int) {
        LOGGED_OUT(0),
        BUSY(1),
        LOGGED_IN(2)
    }

    enum class MembersBalanceVisibility {
        INVISIBLE,
        LOAD_FROM_SETTINGS
    }

    /**
     * Subscribers do no work themselves; they only enqueue, and the nav bar is told nothing until
     * handleIncomingEvents drains the queue.
     */
    @EventSubscriber
    fun handleAuthEvent(event: BundleUIEventMessage) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun handleFeaturesUpdated(event: TypedUIEventMessage2<*>) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun handleMembersDropDownRemoval(event: BundleEventMessage) {
        addToUIEventQueue(event)
    }

    /**
     * These onEventMessage overloads differ only in parameter type, so the event bus chooses the
     * handler from the class of the posted message.
     */
    @EventSubscriber
    fun onEventMessage(event: EventMessage<*>) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: GameplayStatusUIEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(event: HomePageEventMessage<*>) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: SecondaryTypedUIEventMessage<*>) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: ShowPageEventMessage<*>) {
        addToUIEventQueue(event)
    }

    /**
     * register() runs here, before the isDropdownMenuExpanded initialiser further down has been
     * applied.
     */
    init {
        register()
    }

    /**
     * The == true comparison makes a missing slots session provider count as no active session.
     */
    private val hasActiveSlotsSession: Boolean
        get() = AppDepComponent.componentDep.slotsActiveSessionProvider?.hasActiveSlotsSession == true

    /**
     * The orchestrator's listener is looked up on every access rather than cached, so a click
     * always reaches whatever listener the dependency component holds at that moment.
     */
    private val navBarProviderInterface: LoginButtonListener
        get() = AppDepComponent.componentDep.orchestratorInterface.navBarProviderInterface

    val membersShowBalancePreference: Boolean
        get() = AppDepComponent.componentDep.clientConstantsInterface.membersShowBalancePreference

    //Flag to capture when MembersMenu dropdown is open
    var isDropdownMenuExpanded = false

    /**
     * Empties the whole queue in one call. Each event is mapped to a nav bar update where its type
     * is known, and ignored here otherwise. Every event, mapped or not, is then passed to the base
     * handler.
     */
    public override fun handleIncomingEvents() {

        while (hasUIEvents()) {
            val uiEvent = getUiEvent()

            when (uiEvent.uiEventType) {
                UIEventMessageType.MEMBERS_DROPDOWN_REMOVED -> {
                    // The flag is cleared before the update is sent, so any listener that reads it
                    // sees the dropdown as closed.
                    isDropdownMenuExpanded = false
                    sendUIEvent(NavBarUpdate.Event.MEMBERS_DROPDOWN_REMOVED)
                }

                UIEventMessageType.AUTH_SESSION_REQUEST_STARTED -> {
                    sendUIEvent(NavBarUpdate.Event.DISPLAY_PROGRESS_INDICATOR)
                }

                // Logging out, the end of an auth request, the end of gameplay and home page
                // updates all make the bar rebuild through INITIALISE.
                UIEventMessageType.AUTH_LOGGED_OUT,
                UIEventMessageType.AUTH_SESSION_REQUEST_FINISHED,
                UIEventMessageType.GAMEPLAY_IS_FINISHED,
                UIEventMessageType.HOME_PAGE_UPDATE,
                -> {
                    sendUIEvent(NavBarUpdate.Event.INITIALISE)
                }

                UIEventMessageType.ENABLED_FEATURES_UPDATED -> {
                    sendUIEvent(NavBarUpdate.Event.ENABLED_FEATURES_UPDATED)
                }

                UIEventMessageType.CURRENCY_FORMAT_UPDATED -> {
                    sendUIEvent(NavBarUpdate.Event.CURRENCY_FORMAT_UPDATED)
                }

                UIEventMessageType.BOTTOM_NAVBAR_SHOW_OFFERS_PAGE -> {
                    // A null dataObject gives a null url, and SHOW_OFFERS_PAGE is still sent with
                    // that null url.
                    val url = (uiEvent.dataObject as Bundle?)?.let { BottomNavBarBundles.getUrl(it) }
                    sendUIEvent(NavBarUpdate.Event.SHOW_OFFERS_PAGE, url)
                }

                UIEventMessageType.BOTTOM_NAVBAR_SELECT_SEARCH_TAB -> {
                    sendUIEvent(NavBarUpdate.Event.SELECT_SEARCH_TAB)
                }

                UIEventMessageType.BOTTOM_NAVBAR_SELECT_ROOMS_TAB -> {
                    sendUIEvent(NavBarUpdate.Event.SELECT_ROOMS_TAB)
                }

                UIEventMessageType.BOTTOM_NAVBAR_SELECT_FEATURED_TAB -> {
                    sendUIEvent(NavBarUpdate.Event.SELECT_FEATURED_TAB)
                }

                UIEventMessageType.BOTTOM_NAVBAR_SELECT_GAMES_TAB -> {
                    sendUIEvent(NavBarUpdate.Event.SELECT_GAMES_TAB)
                }

                UIEventMessageType.BOTTOM_NAVBAR_SELECT_OFFERS_TAB -> {
                    sendUIEvent(NavBarUpdate.Event.SELECT_OFFERS_TAB)
                }

                else -> {
                }
            }

            super.handleIncomingEvents(uiEvent)
        }
    }

    fun onButtonJoinClicked() {
        TypedEventMessage.invoke(UIEventMessageType.MEMBERS_SHOW_JOIN)
    }

    fun onButtonLoginClicked() {
        navBarProviderInterface.onButtonLoginClicked()
    }

    /**
     * Always returns true, so this provider always reports that it needs shutdown, which is the
     * path that posts RESET.
     */
    override fun isShutdownRequired(): Boolean =
        true

    /**
     * Returns null when no user constants interface is present, so callers have to handle null
     * separately from false.
     */
    fun isUserAuthenticated(): Boolean? {
        return AppDepComponent.componentDep.userConstantsInterface?.isUserAuthenticated
    }

    fun sendUIEvent(event: NavBarUpdate.Event) {
        NavBarUiEventMessage.invoke(NavBarUpdate(event))
    }

    fun sendUIEvent(event: NavBarUpdate.Event, url: String?) {
        NavBarUiEventMessage.invoke(NavBarUpdate(event, url))
    }

    /**
     * Picks at most one header. When the slots gaming session feature is on, only an active slots
     * session yields the slots bar, and market data is never checked. Otherwise markets are tried
     * in a fixed order: Sweden, then NJ or PA, Netherlands, Ontario, ROW, Germany, then the
     * generic check. The first market with header info wins.
     */
    fun showSessionHeader() {
        var sessionHeaderType: SessionHeaderType? = null
        var tag: String? = null
        val gamingSessionEnabled = AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.SlotsGamingSession)
        if (gamingSessionEnabled) {
            if (hasActiveSlotsSession) {
                sessionHeaderType = SessionHeaderType.NAV_BAR_SLOTS
                tag = SessionHeaderBarFragment.TAG
            }
        } else {
            if (AppDepComponent.componentDep.contentProviderInterface.isHeaderInfoAvailable(AppMarket.Sweden)) { //If header info is available for Sweden
                sessionHeaderType = SessionHeaderType.SWEDEN_HEADER
                tag = SessionHeaderFragment.TAG
            } else if (AppDepComponent.componentDep.contentProviderInterface.isHeaderInfoAvailable(AppMarket.NewJersey) || AppDepComponent.componentDep.contentProviderInterface
                    .isHeaderInfoAvailable(AppMarket.Pennsylvania)
            ) { //If header info is available for NJ or PA
                sessionHeaderType = SessionHeaderType.USA_HEADER
                tag = SessionHeaderFragment.TAG
            } else if (AppDepComponent.componentDep.contentProviderInterface.isHeaderInfoAvailable(AppMarket.Netherlands)) { //If header info is available for Netherlands
                sessionHeaderType = SessionHeaderType.NAV_BAR_NL
                tag = SessionHeaderFragment.TAG
            } else if (AppDepComponent.componentDep.contentProviderInterface.isHeaderInfoAvailable(AppMarket.Ontario)) { //If header info is available for Ontario
                sessionHeaderType = SessionHeaderType.ONTARIO
                tag = SessionHeaderFragment.TAG
            } else if (AppDepComponent.componentDep.contentProviderInterface.isHeaderInfoAvailable(AppMarket.ROW)) { //If header info is available for ROW
                sessionHeaderType = SessionHeaderType.NAV_BAR_ROW
                tag = SessionHeaderFragment.TAG
            } else if (AppDepComponent.componentDep.contentProviderInterface.isHeaderInfoAvailable(AppMarket.Germany)) { //If header info is available for Germany
                // A Germany match with no authenticated user leaves the type null and still skips
                // the generic check, so that case ends in a hide event rather than the default
                // header.
                if (AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.isAuthenticated) {
                    sessionHeaderType = SessionHeaderType.GERMANY_HEADER
                    tag = SessionHeaderFragment.TAG
                }
            } else if (AppDepComponent.componentDep.contentProviderInterface.isHeaderInfoAvailable()) { //If header info is available
                sessionHeaderType = SessionHeaderType.NAV_BAR_DEFAULT
                tag = SessionHeaderFragment.TAG
            }
        }

        // Both type and tag must be set, and the session header provider must explicitly say yes.
        // A missing provider counts as no, which produces SESSION_HEADER_HIDE with a null bundle.
        val pair: Pair<UIEventMessageType, Bundle?> =
            if (sessionHeaderType != null && tag != null && (AppDepComponent.componentDep.sessionHeaderProvider?.shouldShowSessionHeader() == true)) {
                Pair(UIEventMessageType.SESSION_HEADER_SHOW, BaseSessionHeaderFragment.createBundle(sessionHeaderType, tag))
            } else {
                Pair(UIEventMessageType.SESSION_HEADER_HIDE, null)
            }

        PresentationUIEventMessage.invoke(pair.first, pair.second)
    }

    override fun shutdown() {
        super.shutdown()
        // RESET is posted only after the base shutdown has run.
        sendUIEvent(NavBarUpdate.Event.RESET)
    }
}
