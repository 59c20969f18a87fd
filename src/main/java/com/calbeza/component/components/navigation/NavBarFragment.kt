/*
 * Abstract navigation-bar fragment that queues event-bus messages and applies them to its views
 * once the base class says the UI is ready. Those messages switch a ViewFlipper between logged-in,
 * logged-out and busy pages, refresh the balance and strings, and resize the account icon. The
 * members dropdown's expanded flag lives in navBarProvider and is shared by every click handler,
 * the icon animation and the balance visibility. The flag is also saved in the instance state and
 * restored in onViewCreated. onAttach must load the icon sizes and duration before any resize
 * runs, and onResume reapplies the login state each time.
 */
package com.calbeza.component.components.navigation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import app.messages.BundleEventMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.IntegerResources
import com.calbeza.component.StringResourceIds
import com.calbeza.component.ViewIds
import com.calbeza.component.components.navigation.NavBarProvider.MembersBalanceVisibility
import com.calbeza.component.components.navigation.NavBarProvider.NavBarState
import com.calbeza.component.components.session_header.SessionHeaderMessage
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.PresentationUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import androidx.viewbinding.ViewBinding

/**
 * Subclasses supply the binding type and checkUserOffersVisibility; everything else, including the
 * event handling, is shared here.
 */
abstract class NavBarFragment<V : ViewBinding> : BaseFragment<V>(), FragmentTransitionHandler {

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Adds this fragment to navBarUpperContainer, tagged with its canonical class name, and
     * returns the same transaction so the caller can still commit it.
     */
    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        ft.add(
            ViewIds.navBarUpperContainer,
            this,
            this::class.java.canonicalName
        )

        return ft
    }

    @EventSubscriber
    fun onEventMessage(uiEvent: BundleEventMessage) {
        // Messages are only queued here, so view work waits until uiReadyToBeUpdated drains the
        // queue.
        addToUIEventQueue(uiEvent)
    }

    override fun uiReadyToBeUpdated() {
        // Passes queued events one at a time to the single-event overload until hasUIEvents
        // reports none left.
        while (hasUIEvents()) {
            uiReadyToBeUpdated(uiEvent)
        }
    }

    /**
     * Called at the end of every initView, so it runs on each resume and on each INITIALISE event.
     */
    abstract fun checkUserOffersVisibility()

    override fun uiReadyToBeUpdated(uiEventMessage: UiEvent) {
        when (uiEventMessage.getUIEventType()) {
            UIEventMessageType.NAVBAR_UPDATE -> {
                // A null dataObject, or one of another type, falls through to the else branch.
                val data = uiEventMessage.dataObject as? NavBarUpdate
                when (data?.event) {
                    NavBarUpdate.Event.MEMBERS_DROPDOWN_REMOVED -> {
                        membersMenuRemoved()
                    }

                    NavBarUpdate.Event.DISPLAY_PROGRESS_INDICATOR -> {
                        // If the view is already gone, findViewById is skipped and the event is
                        // ignored.
                        view?.findViewById<ViewFlipper>(ViewIds.viewFlipperNavBarLoggedInOut)
                            ?.apply {
                                displayedChild = NavBarState.BUSY.value
                            }
                    }

                    NavBarUpdate.Event.INITIALISE -> initView()

                    NavBarUpdate.Event.ENABLED_FEATURES_UPDATED -> handleFeaturesUpdated()

                    NavBarUpdate.Event.CURRENCY_FORMAT_UPDATED -> initBalanceView()

                    NavBarUpdate.Event.RESET -> removeSessionHeader()

                    else -> Unit
                }
            }

            UIEventMessageType.LOCALIZED_STRINGS_UPDATED -> updateStrings()
            else -> Unit
        }
        // The base class sees every message after the nav bar has handled it, whatever its type.
        super.uiReadyToBeUpdated(uiEventMessage)
    }

    /**
     * Resizes the icon with animation: an open dropdown keeps the balance hidden, otherwise the
     * balance follows the user's setting.
     */
    private fun handleFeaturesUpdated() {
        val isMembersDropdownExpanded = navBarProvider?.isDropdownMenuExpanded == true
        val balanceVisibility = if (isMembersDropdownExpanded) {
            MembersBalanceVisibility.INVISIBLE
        } else {
            MembersBalanceVisibility.LOAD_FROM_SETTINGS
        }

        handleMembersIconAndBalance(balanceVisibility, true)
    }

    companion object {
        /**
         * canonicalName is null for local and anonymous classes, so the tag then becomes an empty
         * string.
         */
        val TAG: String = NavBarFragment::class.java.canonicalName ?: ""

        /**
         * Bundle key for the dropdown's expanded flag, written in onSaveInstanceState and read
         * back in onViewCreated.
         */
        private const val ACCOUNT_DROPDOWN_STATE_KEY = "ACCOUNT_DROPDOWN_STATE"

        /** Frame of the account menu icon animation (also IndicatorAnimationListener's mode 0). */
        @JvmStatic
        fun applyMenuAnimation(dropdown: View, animation: ValueAnimator) {
            // Height and width both take the same animated value, so the icon stays square; the
            // cast holds because the animator is built with ValueAnimator.ofInt.
            dropdown.layoutParams.height = animation.animatedValue as Int
            dropdown.layoutParams.width = animation.animatedValue as Int
            dropdown.requestLayout()
        }
    }

    /**
     * Holds the latest icon animator; it is replaced on each resize, paused and resumed with the
     * lifecycle, and released in onDestroyView.
     */
    private var valueAnimator: ValueAnimator? = null
    /**
     * Both sizes and the duration stay 0 until onAttach reads them from resources.
     */
    private var accountDropdownMenuCollapsedSize = 0
    private var accountDropdownMenuExpandedSize = 0
    private var animationDuration = 0
    /**
     * Read once when the fragment is constructed; when it is null, each flag read below compares
     * unequal to true and each write is skipped.
     */
    val navBarProvider: NavBarProvider? = AppDepComponent.componentDep.navBarProvider

    @EventSubscriber
    fun handleNavBarUpdate(event: NavBarUiEventMessage<*>) {
        addToUIEventQueue(event)
    }

    fun hideMembersMenu() {
        // The flag is cleared before the presentation layer removes the menu, so any code it
        // triggers already sees a collapsed state.
        navBarProvider?.isDropdownMenuExpanded = false
        presentationLayer?.removeMembersMenu()
    }

    private fun toggleMembersMenu() {
        if (navBarProvider?.isDropdownMenuExpanded == true) {
            hideMembersMenu()
        } else {
            showMembersMenu()
        }
    }

    /**
     * Only acts when the redesign feature is off. With LOAD_FROM_SETTINGS and a balance preference
     * of true, the icon goes to the collapsed size and the balance is VISIBLE. With INVISIBLE, or
     * a preference that is false or null, it goes to the expanded size and the balance is
     * INVISIBLE. When doAnimation is false the duration is 0, so the size changes at once.
     */
    private fun handleMembersIconAndBalance(
        visibility: MembersBalanceVisibility,
        doAnimation: Boolean
    ) {
        if (!isAppRedesignEnabled()) {
            val showBalance =
                visibility == MembersBalanceVisibility.LOAD_FROM_SETTINGS && navBarProvider?.membersShowBalancePreference == true
            val newSize = if (showBalance) {
                accountDropdownMenuCollapsedSize
            } else {
                accountDropdownMenuExpandedSize
            }
            val animationDuration = if (doAnimation) {
                animationDuration
            } else {
                0
            }
            scaleAccountMenuImageView(
                animationDuration,
                newSize
            )
            val accountBalanceContainer =
                view?.findViewById<View>(ViewIds.navBarLoggedInContainer)
                    ?.findViewById<View>(ViewIds.accountViewBalanceContainer)
            val visibilityToSet = if (showBalance) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            accountBalanceContainer?.visibility = visibilityToSet
        }
    }

    fun membersMenuRemoved() {
        val accountBalanceContainer =
            view?.findViewById<View>(ViewIds.navBarLoggedInContainer)
                ?.findViewById<View>(ViewIds.accountViewBalanceContainer)
        // Made visible first, but the call below sets it INVISIBLE again unless the balance
        // preference is true.
        accountBalanceContainer?.visibility = View.VISIBLE
        navBarProvider?.isDropdownMenuExpanded = false
        handleMembersIconAndBalance(
            MembersBalanceVisibility.LOAD_FROM_SETTINGS,
            true
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Loaded at attach time so the sizes and duration are ready before onViewCreated first
        // resizes the icon.
        accountDropdownMenuExpandedSize =
            resources.getDimensionPixelSize(DimenResourceIds.navbar_members_menu_icon_expanded_size)
        accountDropdownMenuCollapsedSize =
            resources.getDimensionPixelSize(DimenResourceIds.navbar_members_menu_icon_collapsed_size)
        animationDuration =
            resources.getInteger(IntegerResources.navbar_members_menu_icon_animation_duration)
    }

    override fun onCreate(bundle: Bundle?) {
        // Set before super.onCreate, so the flag is already in place while the base class's
        // onCreate runs.
        receiveEventsInBackground = true
        super.onCreate(bundle)
    }

    override fun onDestroyView() {
        // end() jumps to the final size and notifies DropdownEnableListener, re-enabling the icon,
        // before all listeners are removed.
        valueAnimator?.run {
            end()
            removeAllUpdateListeners()
            removeAllListeners()
            valueAnimator = null
        }
        PresentationUIEventMessage(UIEventMessageType.SESSION_HEADER_HIDE)
        super.onDestroyView()
    }

    override fun onPause() {
        // Only a running animator is paused; onResume resumes any animator that has started.
        if (valueAnimator != null && valueAnimator?.isRunning == true) {
            valueAnimator?.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        valueAnimator?.let { v ->
            if (v.isStarted) {
                v.resume()
            }
        }
        // Runs on every resume, so the logged-in or logged-out page, the session header and the
        // offers check are refreshed each time.
        initView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null provider is saved as false, so the menu comes back collapsed.
        outState.putBoolean(
            ACCOUNT_DROPDOWN_STATE_KEY,
            navBarProvider?.isDropdownMenuExpanded == true
        )
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        var balanceVisibility = MembersBalanceVisibility.LOAD_FROM_SETTINGS
        // Only a recreated fragment has a bundle. If the saved flag was true, the balance stays
        // hidden; the resize below is never animated.
        if (bundle != null) {
            navBarProvider?.isDropdownMenuExpanded =
                bundle.getBoolean(ACCOUNT_DROPDOWN_STATE_KEY, false)
            if (navBarProvider?.isDropdownMenuExpanded == true) {
                balanceVisibility = MembersBalanceVisibility.INVISIBLE
            }
        }

        handleMembersIconAndBalance(balanceVisibility, false)
        updateStrings()

        with(view.findViewById<View>(ViewIds.navBarLoggedOutContainer)) {
            // Login and Join clicks are passed straight to the provider.
            findViewById<Button>(ViewIds.btnLogin).setOnClickListener {
                navBarProvider?.onButtonLoginClicked()
            }
            findViewById<Button>(ViewIds.btnJoin).setOnClickListener {
                navBarProvider?.onButtonJoinClicked()
            }
        }

        view.findViewById<View>(ViewIds.lnNavBar).let { navbarLayout ->
            navbarLayout.setOnClickListener {
                val shouldRemoveMenu = navBarProvider?.isDropdownMenuExpanded == true
                if (shouldRemoveMenu) {
                    hideMembersMenu()
                }
            }
        }

        view.findViewById<View>(ViewIds.navBarLoggedInContainer)?.let {
            // Each tap flips the dropdown between shown and hidden, based on the provider flag.
            it.setOnClickListener {
                toggleMembersMenu()

                // Re-enabled once the icon scale animation ends
                it.findViewById<View>(ViewIds.imgViewAccountDropdown).isEnabled = false
            }
        }

        imageViewSearchVisibility(view)
    }

    private fun imageViewSearchVisibility(view: View) {
        view.findViewById<View>(ViewIds.imgViewSearchIcon).apply {
            // With redesign search on, the icon is hidden and gets no listener. Otherwise search
            // opens only when the flag is exactly false; a null provider takes the hideMembersMenu
            // branch.
            if (isAppRedesignSearchEnabled()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                setOnClickListener {
                    if (navBarProvider?.isDropdownMenuExpanded == false) {
                        presentationLayer?.showSearchFragment(true)
                    } else {
                        hideMembersMenu()
                    }
                }
            }

        }


    }

    /**
     * Sets the Join label from stringsProvider; when the provider is null, the button text is set
     * to null.
     */
    private fun updateStrings() {
        view?.findViewById<View>(ViewIds.navBarLoggedOutContainer)
            ?.apply {
                findViewById<Button>(ViewIds.btnJoin)?.run {
                    val stringsProvider = AppDepComponent.componentDep.stringsProvider
                    text = stringsProvider?.getString(
                        "Auth",
                        "Join",
                        StringResourceIds.join
                    )
                }
            }
    }

    /**
     * Does nothing when logged out. The redesign branch hides the balance and sizes the icon; the
     * other branch shows the formatted total balance.
     */
    private fun initBalanceView() {
        if (isAuthenticated()) {
            val loggedInContainer = view?.findViewById<View>(ViewIds.navBarLoggedInContainer)
            val accountBalanceContainer =
                loggedInContainer?.findViewById<LinearLayout>(ViewIds.accountViewBalanceContainer)

            if (isAppRedesignEnabled()) {
                accountBalanceContainer?.visibility = View.INVISIBLE
                val imgViewAccountDropdown = loggedInContainer?.findViewById<ImageView>(
                    ViewIds.imgViewAccountDropdown
                )
                if (imgViewAccountDropdown != null) {
                    val accountDropdownLayoutParams =
                        imgViewAccountDropdown.layoutParams as RelativeLayout.LayoutParams

                    // Height and width come from the same dimension, so the redesigned icon is
                    // square.
                    val height = imgViewAccountDropdown.resources.getDimensionPixelSize(
                        DimenResourceIds.navbar_account_img_view_size_redesign
                    )

                    val width = imgViewAccountDropdown.resources.getDimensionPixelSize(
                        DimenResourceIds.navbar_account_img_view_size_redesign
                    )

                    accountDropdownLayoutParams.height = height
                    accountDropdownLayoutParams.width = width

                    // Add rule to align the bottom of the child view to the bottom of the parent
                    accountDropdownLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    accountDropdownLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    // Margins are cleared so the parent-aligned rules place the icon without
                    // offsets.
                    accountDropdownLayoutParams.setMargins(0, 0, 0, 0)

                    imgViewAccountDropdown.layoutParams = accountDropdownLayoutParams
                    imgViewAccountDropdown.requestLayout()
                }
            } else {
                // Both totalBalance and the formatter are nullable, and a null anywhere in the
                // chain leaves null as the text.
                val balance =
                    AppDepComponent.componentDep.userConstantsInterface?.totalBalance
                val accountBalanceValueView =
                    accountBalanceContainer?.findViewById<TextView>(ViewIds.txtViewAccountBalanceValue)
                val balanceWithCurrency =
                    AppDepComponent.componentDep.currencyFormatterProvider?.getFormattedAmount(
                        balance
                    )
                accountBalanceValueView?.text = balanceWithCurrency
            }
        }
    }

    /**
     * Ending a running animator first snaps it to its target and re-enables the icon through its
     * listener. The new animator starts from the icon's current measured height; for example, 48
     * px to 32 px takes the given duration, and a duration of 0 finishes at once. Without a view,
     * no new animator is made.
     */
    open fun scaleAccountMenuImageView(
        animationDuration: Int,
        newSize: Int
    ) {
        valueAnimator?.let { animator ->
            if (animator.isRunning) {
                animator.end()
            }
        }

        view?.findViewById<View>(ViewIds.navBarLoggedInContainer)?.let { container ->
            val dropdown = container.findViewById<View>(ViewIds.imgViewAccountDropdown)
            val v = ValueAnimator.ofInt(dropdown.height, newSize)
            valueAnimator = v
            v?.apply {
                addUpdateListener { animation -> applyMenuAnimation(dropdown, animation) }
                addListener(DropdownEnableListener(dropdown))
                interpolator = DecelerateInterpolator()
                setDuration(animationDuration.toLong())
                start()
            }
        }
    }

    /**
     * Restores the icon's enabled state, which the logged-in container's click handler turns off,
     * when the size animation ends.
     */
    class DropdownEnableListener(
        private val accountDropdown: View
    ) : AnimatorListenerAdapter() {
        /**
         * Also fires when end() is called early from scaleAccountMenuImageView or onDestroyView.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            accountDropdown.isEnabled = true
        }
    }

    fun showMembersMenu() {
        // The flag is set before resizing, so handleFeaturesUpdated and taps on the bar see the
        // menu as open.
        navBarProvider?.isDropdownMenuExpanded = true
        view?.findViewById<View>(ViewIds.navBarLoggedInContainer)
            ?.findViewById<View>(ViewIds.accountViewBalanceContainer)?.visibility = View.INVISIBLE

        handleMembersIconAndBalance(
            MembersBalanceVisibility.INVISIBLE,
            true
        )
        presentationLayer?.showMembersMenu()
    }

    /**
     * Logged in: refreshes the balance and shows the LOGGED_IN page. Logged out: collapses the
     * menu and shows LOGGED_OUT. In both cases it then asks for the session header and runs the
     * offers check.
     */
    private fun initView() {
        val isAuthenticated = isAuthenticated()
        if (isAuthenticated) {
            initBalanceView()
            // Configure UI for logged in state
            view?.findViewById<ViewFlipper>(ViewIds.viewFlipperNavBarLoggedInOut)
                ?.apply {
                    displayedChild = NavBarState.LOGGED_IN.value
                }
        } else {
            hideMembersMenu()
            // Change layout appearance to logged out
            view?.findViewById<ViewFlipper>(ViewIds.viewFlipperNavBarLoggedInOut)
                ?.apply {
                    displayedChild = NavBarState.LOGGED_OUT.value
                }
        }
        // Fetched again from the component here instead of using the field.
        val navBarProvider = AppDepComponent.componentDep.navBarProvider
        navBarProvider?.showSessionHeader()
        checkUserOffersVisibility()
    }

    private fun isAppRedesignEnabled(): Boolean {
        return AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.AppRedesign)
    }

    private fun isAppRedesignSearchEnabled(): Boolean {
        return AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.AppRedesignSearch)
    }

    private fun isAuthenticated(): Boolean {
        // Read on every call, so each initView and balance refresh sees the current login state.
        return AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.isAuthenticated
    }

    /**
     * Runs for RESET nav bar updates.
     */
    private fun removeSessionHeader() {
        SessionHeaderMessage(UIEventMessageType.SESSION_HEADER_REMOVE)
    }
}
