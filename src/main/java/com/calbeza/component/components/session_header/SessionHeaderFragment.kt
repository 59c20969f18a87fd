/*
 * Shows a session header fragment whose content is a Compose container, placed into a top-bar,
 * inline or default slot chosen by its layout type. The layout type comes from the arguments, or
 * from the current value when the arguments lack it. It is also saved and restored with the
 * instance state. EventBus SessionHeaderMessage events are queued through addToUIEventQueue and
 * later handled in uiReadyToBeUpdated, which either refreshes the elapsed-time text in the view
 * model or removes the fragment. onCreate must create the view model before onViewCreated builds
 * the composition that reads it.
 */
package com.calbeza.component.components.session_header

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ViewIds
import com.calbeza.component.components.germany.UIEventWrapper
import app.ui.binding.SessionHeaderBinding
import com.calbeza.component.enums.AppMarket
import com.calbeza.component.uiEvents.UIEventMessageType

open class SessionHeaderFragment : BaseSessionHeaderFragment() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var sessionHeaderViewModel: SessionHeaderViewModel
    var layoutType: SessionHeaderType? = null
    /**
     * Makes the ViewModelProvider in onCreate receive no creation extras from this fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return SessionHeaderBinding.inflate(inflater, container, false)
    }

    fun removeSessionHeader() {
        // Removes this fragment through the manager that hosts it; commit schedules the removal
        // rather than running it immediately.
        parentFragmentManager.beginTransaction()?.remove(this)?.commit()
    }

    private fun setupSessionHeader() {
        val regulatoryHeaderData = RegulatoryHeaderData(
            regulatoryHeaderList = AppDepComponent.componentDep.contentProviderInterface.regulatoryHeaderList,
            regulatoryHeaderSelfExclusionButton = AppDepComponent.componentDep.contentProviderInterface.regulatoryHeaderSelfExclusionButton,
            regulatoryHeaderPopoverButton = AppDepComponent.componentDep.contentProviderInterface.regulatoryHeaderPopoverButton
        )
        val binding = this.binding

        // The composition is set up only for a SessionHeaderBinding, so a subclass whose
        // injectLayout returns another binding gets no header content from here.
        if (binding is SessionHeaderBinding) {
            // The gameplay screen is captured once at setup, so the search callbacks act on that
            // instance and do nothing if it was null.
            val gameplayWebViewFragment = presentationLayer?.currentGamePlayScreen
            binding.composeView.apply {
                // Disposes the composition when the lifecycle of the view tree is destroyed,
                // rather than when the view is detached.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    SessionHeaderContainer(
                        sessionHeaderViewModel = sessionHeaderViewModel,
                        regulatoryHeaderData = regulatoryHeaderData,
                        cdnUrl = AppDepComponent.componentDep.clientConstantsInterface.cdnUrl,
                        sessionHeaderStyle = SessionHeaderStyleKt.chooseSessionHeaderStyle(layoutType),
                        onPreviousSearchResultTap = { gameplayWebViewFragment?.togglePreviousSearchResult() },
                        onNextSearchResultTap = { gameplayWebViewFragment?.toggleNextSearchResult() },
                        onTextChanged = { searchText -> gameplayWebViewFragment?.findAllInWebViewAsync(sessionHeaderViewModel, searchText) },
                        onSelfExclusionLongPress = { UIEventWrapper.invoke(UIEventMessageType.SELF_EXCLUSION) }
                    )
                }
            }
        }
    }

    fun getFragmentTagFromArguments(): String {
        // A missing arguments bundle or key yields an empty tag.
        return arguments?.getString("FRAGMENT_TAG_BUNDLE_KEY") ?: ""
    }

    /**
     * Arguments take precedence; the current layoutType is used when no arguments bundle or no
     * layout-type entry is set.
     */
    fun getLayoutTypeFromArguments(): SessionHeaderType? {
        // valueOf throws IllegalArgumentException if the stored string matches no
        // SessionHeaderType name.
        return arguments
            ?.getString("BUNDLE_KEY_ELAPSED_TIME")
            ?.let { SessionHeaderType.valueOf(it) }
            ?: layoutType
    }

    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        layoutType = getLayoutTypeFromArguments()

        // For example, SWEDEN_HEADER goes to the top bar, GAME_PLAY_INLINE_NL goes inline, and
        // null or NAV_BAR_SLOTS goes to the default bar.
        val view = when (layoutType) {
            SessionHeaderType.GERMANY_HEADER, SessionHeaderType.SWEDEN_HEADER -> ViewIds.sessionHeaderTopBar
            SessionHeaderType.GAME_PLAY_INLINE_NL, SessionHeaderType.GAME_PLAY_INLINE_DEFAULT -> ViewIds.sessionHeaderBarInline
            else -> ViewIds.sessionHeaderBar
        }
        // Fades on enter and exit; the zero pop animations mean none on back-stack pops.
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0)
        ft.replace(
            view,
            this,
            getFragmentTagFromArguments()
        )
        return ft
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This value may later be replaced in onViewStateRestored when saved state exists.
        layoutType = getLayoutTypeFromArguments()
        sessionHeaderViewModel = ViewModelProvider(this).get(SessionHeaderViewModel::class.java)
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEventMessage(sessionHeaderMessage: SessionHeaderMessage) {
        addToUIEventQueue(sessionHeaderMessage)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(LAYOUT_TYPE_KEY, layoutType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSessionHeader()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // A saved layout type replaces the value taken from the arguments; with no saved
            // bundle the current value stays.
            layoutType = it.getSerializable(LAYOUT_TYPE_KEY) as SessionHeaderType?
        }
    }

    override fun uiReadyToBeUpdated() {
        // Handles queued events for as long as hasUIEvents reports true, reading uiEvent on each
        // pass.
        while (hasUIEvents()) {
            when (uiEvent.uiEventType) {
                UIEventMessageType.SESSION_HEADER_UPDATED -> {
                    // ONTARIO and GERMANY_HEADER headers never get their timer text refreshed
                    // here.
                    if (layoutType != SessionHeaderType.ONTARIO
                        && layoutType != SessionHeaderType.GERMANY_HEADER) {
                        updateTimerDisplay()
                    }
                }
                UIEventMessageType.SESSION_HEADER_REMOVE -> removeSessionHeader()
                else -> {}
            }
        }
    }

    open fun updateTimerDisplay() {
        val timer = AppDepComponent.componentDep.dateTimeProvider?.getDateTime()
        val playedTime = AppDepComponent.componentDep.sessionHeaderProvider?.elapsedTimeText

        // Skips the update when both sources are null or empty.
        if (timer?.isNotEmpty() == true || playedTime?.isNotEmpty() == true) {
            val displayText = getElapsedTimeText(timer ?: "", playedTime ?: "")
            sessionHeaderViewModel.updateElapsedTime(displayText)
        }
    }

    private fun getElapsedTimeText(timeText: String, playedText: String): String {
        val stringBuilder = StringBuilder(timeText)
        // The newline goes only between two non-empty parts, e.g. "12:00" and "00:05" give
        // "12:00\n00:05", while "" and "00:05" give "00:05".
        if (timeText.isNotEmpty() && playedText.isNotEmpty()) {
            stringBuilder.append(NEW_LINE)
        }
        stringBuilder.append(playedText)
        return stringBuilder.toString()
    }

    companion object {
        /**
         * Falls back to an empty string for classes without a canonical name, such as anonymous
         * subclasses.
         */
        val TAG: String = SessionHeaderFragment::class.java.canonicalName ?: ""

        private const val NEW_LINE = "\n"
        private const val LAYOUT_TYPE_KEY = "LAYOUT_TYPE_KEY"

        fun shouldShowInGameSearchBarByMarket(): Boolean {
            // Returns true only for the Pennsylvania market.
            return AppMarket.isCurrentAppMarket(AppMarket.Pennsylvania)
        }
    }
}
