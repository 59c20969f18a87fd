/*
 * Shows an error screen with a try-again button when content fails to load. The message depends on
 * the live network state: one text for offline, another for a general failure. On creation it
 * stores in its arguments whether a lost connection caused the error, so the flag survives
 * recreation. On resume that flag triggers an immediate retry. A retry removes the fragment if the
 * network is back and otherwise only refreshes the message. Retry requests can also arrive as
 * EventBus events, which are queued and handled in uiReadyToBeUpdated. Accessibility locking hides
 * the siblings of the child error container.
 */
package app.error

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.binding.FailToLoadFragmentBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.ViewIds
import com.calbeza.component.fragments.AccessibilityFragment
import com.calbeza.component.fragments.FragmentArgs
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe
import app.styling.CasinoBackgroundStyler

abstract class BaseErrorFragment :
    AccessibilityFragment<FailToLoadFragmentBinding>(), FragmentTransitionHandler {

    /**
     * Set in onCreate only when a context is attached; isConnected reads it, so connectivity must
     * not be queried before onCreate.
     */
    private lateinit var connectivityManager: ConnectivityManager

    /**
     * Read once from the arguments in onCreate; when true, onResume retries at once instead of
     * only showing the message.
     */
    private var isCausedByNoConnection = false

    /**
     * Set only in retry(), right after a transaction removing this fragment is committed; read in
     * onDestroy.
     */
    private var retryFlag = false

    /**
     * Maps a sibling's view id to the importantForAccessibility value it had before locking, so
     * unlocking can put it back; emptied after every unlock.
     */
    private val accessibilityLockedSiblings = HashMap<Int, Int>()

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): FailToLoadFragmentBinding {
        return FailToLoadFragmentBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        context?.apply {
            connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
        arguments?.apply {
            // Written only when absent, so the first evaluation wins: a fragment first created
            // offline keeps true on recreation even if the network has returned.
            if (!this.containsKey(ERROR_IS_CAUSED_BY_NO_INTERNET_EXTRA_TAG)) {
                this.putBoolean(ERROR_IS_CAUSED_BY_NO_INTERNET_EXTRA_TAG, !isConnected)
            }
            isCausedByNoConnection = this.getBoolean(ERROR_IS_CAUSED_BY_NO_INTERNET_EXTRA_TAG)
        }
        super.onCreate(savedInstanceState)
        // Phones are held in portrait unless a container was supplied through the arguments, in
        // which case orientation is left to the host.
        if (AppDepComponent.componentDep.utilityInterface.isPhoneDevice() && !isForErrorContainer)
        // Forcing lock to PORTRAIT orientation
            setSystemOrientation(Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclass hook; the base version does nothing.
        adjustLayout()
        binding.run {
            val ctx: Context = view.context
            CasinoBackgroundStyler.setCasinoBackgroundColor(ctx, scrollView)
            // Moves accessibility focus to the message so a screen reader announces it first.
            textViewUnavailable.sendAccessibilityEvent(TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            buttonTryAgain.setOnClickListener {
                retry()
            }
        }
    }

    @Subscribe
    fun onEventMessage(event: ParcelableUIEvent) {
        when (event.uiEventType) {
            UIEventMessageType.CONNECTIVITY_FAIL_RETRY -> {
                addToUIEventQueue(event)
            }

            else -> {}
        }
    }

    override fun uiReadyToBeUpdated() {
        // Drains every pending event; retry events run retry(), and every event, whatever its
        // type, is then passed to the superclass handler.
        while (hasUIEvents()) {
            val event = uiEvent
            when (event.uiEventType) {
                UIEventMessageType.CONNECTIVITY_FAIL_RETRY -> {
                    retry()
                }

                else -> {}
            }
            super.uiReadyToBeUpdated(event)
        }
    }

    override fun onDestroy() {
        // If retryFlag set, raise a CONNECTIVITY_FAIL_RETRY event
        if (retryFlag) {
            ParcelableUIEvent(
                UIEventMessageType.CONNECTIVITY_FAIL_RETRY,
                arguments?.getBundle(ERROR_BUNDLE_EXTRA_TAG)
            )
        }

        super.onDestroy()
    }

    open fun adjustLayout() {}

    /**
     * Overwrites the top margin with the given value as is; the view must sit in a
     * ConstraintLayout or the cast throws ClassCastException, and assigning layoutParams back
     * requests a new layout.
     */
    fun adjustTopMarginPercent(view: View, topMargin: Int) {
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = topMargin
        view.layoutParams = layoutParams
    }

    override fun accessibilityLock() {
        super.accessibilityLock()
        accessibilityLockSiblings(true)
    }

    override fun accessibilityUnlock() {
        super.accessibilityUnlock()
        accessibilityLockSiblings(false)
        // Saved values are restored before the map is cleared; clearing first would leave every
        // sibling hidden.
        accessibilityLockedSiblings.clear()
    }

    override fun onResume() {
        super.onResume()
        // Example: created offline with nothing queued, retry() runs; if still offline it falls
        // back to initState and shows the not-connected text. Pending events take precedence and
        // are left to uiReadyToBeUpdated.
        when {
            // Retry straight away when the error was caused by a lost connection
            !hasUIEvents() && isCausedByNoConnection -> retry()

            else -> initState()
        }
    }

    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        val args = arguments
        // Defaults to the shared error container; a container supplied in the arguments replaces
        // it.
        var viewContainerId = ViewIds.errorContainer
        with(args) fragArgs@{
            // Fade in on enter and fade out on exit; the two zeros give no pop animations.
            ft.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                0,
                0
            )
            if (FragmentArgs.hasSuppliedContainer(this@fragArgs)) viewContainerId =
                FragmentArgs.getContainer(args ?: return ft)
            ft.replace(viewContainerId, this@BaseErrorFragment, moduleTag)
        }
        return ft
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Online: a transaction removing this fragment is committed and retryFlag is set. Offline: the
     * fragment stays and only its message is refreshed.
     */
    private fun retry() {
        when {
            isConnected ->
                with(parentFragmentManager.beginTransaction()) {
                    remove(this@BaseErrorFragment)
                    commit()
                    // Set that an end user attempted to retry
                    retryFlag = true
                }
            else -> initState()
        }
    }

    private fun initState() {
        // The text follows current connectivity, not isCausedByNoConnection, so a generic failure
        // still shows the offline text once the network drops.
        binding.textViewUnavailable.setText(
            if (isConnected) {
                StringResourceIds.sorry_something_has_gone_wrong
            } else StringResourceIds.youre_not_connected_to_th
        )
    }

    private fun accessibilityLockSiblings(lock: Boolean) {
        // Runs only when the root view sits directly in the child error container; it then walks
        // that container's parent, covering the container and its siblings.
        view?.takeIf { isInChildErrorContainer(it) }?.apply {
            ((parent.parent) as ViewGroup).apply {
                for (index in 0..<childCount) {
                    accessibilityLockSibling(this.getChildAt(index), lock)
                }
            }
        }
    }

    // Hides a sibling from accessibility while locked and restores its saved importance on unlock
    private fun accessibilityLockSibling(
        view: View,
        lock: Boolean,
    ) {
        // The child error container itself is skipped so the error screen stays reachable.
        if (view.id == ViewIds.childErrorContainer) return
        // Example: a sibling at IMPORTANT_FOR_ACCESSIBILITY_YES is saved and then hidden, and
        // unlocking restores YES. On unlock, a sibling with no saved entry is left as it is
        // through the return.
        view.importantForAccessibility = if (lock) {
            accessibilityLockedSiblings[view.id] = view.importantForAccessibility
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        } else accessibilityLockedSiblings[view.id] ?: return
    }

    private val isForErrorContainer get() = FragmentArgs.hasSuppliedContainer(arguments)

    private val isConnected: Boolean
        get() {
            // No active network gives null and counts as offline.
            val info: NetworkInfo? = connectivityManager.activeNetworkInfo
            return info != null && info.isConnected
        }

    /**
     * Only the immediate parent's id is checked.
     */
    private fun isInChildErrorContainer(view: View) =
        view.parent is ViewGroup && (view.parent as ViewGroup).id == ViewIds.childErrorContainer

    companion object {
        private const val ERROR_BUNDLE_EXTRA_TAG = "ERROR_BUNDLE"

        private const val ERROR_IS_CAUSED_BY_NO_INTERNET_EXTRA_TAG =
            "ERROR_IS_CAUSED_BY_NO_INTERNET"
    }
}
