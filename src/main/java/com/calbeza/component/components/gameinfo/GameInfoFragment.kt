/*
 * Shows a swipeable pager of game info pages for games looked up from ids passed in the arguments,
 * and can repeat the list many times so the pager seems endless. onCreate reads the arguments and
 * sets the shared currentGamePos, then onViewCreated sets up focus blocking and builds the pager
 * adapter. Event bus messages are queued and handled later in uiReadyToBeUpdated, which can close
 * the screen, toggle the controls or schedule a preload. A page change updates currentGamePos,
 * tags analytics and preloads the selected game. Closing pops the back stack and restores the
 * sticky session header and navigation bar.
 */
package com.calbeza.component.components.gameinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.binding.GameInfoBinding
import com.calbeza.component.AnimationResIds
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ViewIds
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.components.session_header.SessionHeaderFragment
import com.calbeza.component.components.session_header.StickyHeaderState
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.interfaces.PageSelectionListener
import com.calbeza.component.uiEvents.PresentationUIEventMessage
import com.calbeza.component.uiEvents.GameplayStatusUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.addSiblingViewsFocusabilityBlocker
import com.calbeza.component.utilities.setSiblingViewsFocusability
import org.greenrobot.eventbus.Subscribe

class GameInfoFragment : BaseFragment<GameInfoBinding>(), FragmentTransitionHandler {

    /**
     * Filled once in onCreate from the id list, and stays empty if the ids or the provider are
     * missing; its size is realItemCount, which sets the page count.
     */
    private var gameDictionaryList: List<GameDictionary> = listOf()
    private var gameInfoStatePagerAdapter: GameInfoPagerAdapter? = null

    private var infiniteScroll = false
    /**
     * Set to true by onPause and when restored from saved state, and cleared by onResume; while it
     * is true, swipe and view analytics are skipped, so page callbacks fired during recreation are
     * not tagged.
     */
    private var isRotated = false

    override fun getAnalyticsTag(): String = AnalyticsTags.Screens.gameInfoTag

    /**
     * Kept in a field so the same listener instance that initOnReturnedFocusabilityRestorer
     * registers can be removed in onDestroyView.
     */
    private var backStackChangedListener: FragmentManager.OnBackStackChangedListener =
        FragmentManager.OnBackStackChangedListener {
            onBackStackChanged()
        }

    private fun onBackStackChanged() {
        // Acts only when the back stack change leaves this fragment on top, for example after a
        // fragment added over it is popped: siblings become focusable again and focus and an
        // accessibility focus event go to the controls.
        if (isFrontFragment()) {
            binding.root.setSiblingViewsFocusability(true)
            binding.controlsContainer.apply {
                requestFocus()
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
    }

    override val defaultViewModelCreationExtras: CreationExtras get() {
        return CreationExtras.Empty
    }

    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        // The transaction is added to the back stack under TAG, so REPLACE_GAME_DETAIL can pop
        // this entry by name; the same open and close animations are used for both enter and pop.
        return ft
            .addToBackStack(Companion.TAG)
            .setCustomAnimations(
                AnimationResIds.open_game_info,
                AnimationResIds.close_game_info,
                AnimationResIds.open_game_info,
                AnimationResIds.close_game_info
            )
            .add(ViewIds.mainContainer, this, Companion.TAG)
    }

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): GameInfoBinding {
        return GameInfoBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.apply {
            val gameDictionaryListIds = getIntegerArrayList(BUNDLE_KEY_GAMES_DICTIONARY_IDS)
            if (gameDictionaryListIds != null) {
                gameDictionaryList =
                    gameInfoProvider?.getGameDictionaryListFromGameIds(gameDictionaryListIds)
                        ?: listOf()
            }
            infiniteScroll = getBoolean(BUNDLE_KEY_INFINITE_SCROLL, false)
            // getInt returns 0 when the key is absent, so the first game is the default.
            val pos = getInt(BUNDLE_KEY_GAME_INFO_GAME_POS)
            // With infinite scroll the start is moved to the middle of the repeated range so the
            // user can swipe both ways, e.g. 3 games and pos 1 give 1 + 30000 / 2 = 15001, which
            // maps back to index 1.
            currentGamePos = if (infiniteScroll) {
                pos + fakeItemCount / 2
            } else {
                pos
            }
        }

        // A saved state means recreation, so analytics are suppressed; only on a fresh creation is
        // the sticky header allowed to hide.
        if (savedInstanceState != null) {
            isRotated = true
        } else {
            AppDepComponent.componentDep.sessionHeaderProvider?.setStickyHeaderState(StickyHeaderState.HIDE_ALLOWED)
        }
        super.onCreate(savedInstanceState)
    }

    @Subscribe
    fun onEventMessage(eventMessage: UIEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    override fun uiReadyToBeUpdated() {
        // Drains the whole queue, and after local handling each event is also passed to the base
        // class.
        while (hasUIEvents()) {
            val uiEvent = uiEvent
            when (uiEvent.getUIEventType()) {
                UIEventMessageType.GAMEINFO_CONTROLS_INVISIBLE -> handleControlsContainerVisibility(false)
                UIEventMessageType.GAMEINFO_CONTROLS_VISIBLE -> handleControlsContainerVisibility(true)
                UIEventMessageType.GAMEINFO_GAME_INVALID, UIEventMessageType.GAME_INFO_GAME_CLOSE -> onClickClose()
                UIEventMessageType.REPLACE_GAME_DETAIL -> {
                    // The inclusive pop by TAG synchronously removes this fragment's entry
                    // together with any entries above it.
                    fragmentManager?.popBackStackImmediate(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    uiEvent.getDataObject()?.let {
                        if (it is Bundle) {
                            PresentationUIEventMessage(UIEventMessageType.SHOW_GAME_DETAIL, it)
                        }
                    }
                }
                UIEventMessageType.GAMEPLAY_IS_FINISHED -> {
                    // Preloading waits PRELOAD_GAME_DELAY milliseconds after gameplay ends, and
                    // runs through the root view's handler.
                    binding.root.postDelayed({
                        preloadCurrentGame()
                    }, PRELOAD_GAME_DELAY.toLong())
                }
                else -> {}
            }
            super.uiReadyToBeUpdated(uiEvent)
        }
    }

    @Subscribe
    fun onEventMessage(eventMessage: GameplayStatusUIEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    private fun createGameInfoStatePagerAdapter(): GameInfoPagerAdapter {
        return GameInfoPagerAdapter(childFragmentManager)
    }

    /**
     * With infinite scroll this is the pager count, e.g. 3 games give 30000 pages.
     */
    private val fakeItemCount: Int
        get() = realItemCount * FAKE_INFINITE_REPEATS

    private val gameInfoProvider: GameInfoProvider?
        get() = AppDepComponent.componentDep.gameInfoProvider

    private val realItemCount: Int
        get() = gameDictionaryList.size

    // Maps a pager position (repeated when scrolling infinitely) to an index in gameDictionaryList.
    private fun getRealPosition(pos: Int): Int {
        // An empty list skips the modulo, which avoids dividing by zero, and returns pos
        // unchanged; e.g. 15001 % 3 = 1.
        return if (infiniteScroll && realItemCount > 0) {
            pos % realItemCount
        } else {
            pos
        }
    }

    private fun handleControlsContainerVisibility(visible: Boolean) {
        binding.controlsContainer.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun init(savedInstanceState: Bundle?) {
        updateBingoPragmaticColors()

        // Restores the controls visibility saved in onSaveInstanceState, and falls back to visible
        // when the key is missing.
        if (isRotated) {
            val visibilityFlag =
                (savedInstanceState?.getBoolean(CONTROLS_VISIBILITY_KEY, true) ?: true)
            binding.controlsContainer.visibility =
                if (visibilityFlag) View.VISIBLE else View.INVISIBLE
        }

        // Only the first init on this instance creates the adapter and its page listener.
        if (gameInfoStatePagerAdapter == null) {
            initPagerAdapter(savedInstanceState)
        }

        binding.includeTopBar.imageButtonClose.setOnClickListener { onClickClose() }
    }

    private fun initFocusability() {
        // Sibling views are blocked from focus only when the market does not show the in-game
        // search bar.
        if (!SessionHeaderFragment.shouldShowInGameSearchBarByMarket()) {
            lifecycle.addSiblingViewsFocusabilityBlocker(binding.root)
        }

        initOnReturnedFocusabilityRestorer()
    }

    private fun initOnReturnedFocusabilityRestorer() {
        fragmentManager?.addOnBackStackChangedListener(backStackChangedListener)
    }

    private fun cleanUpOnReturnedFocusabilityRestorer() {
        fragmentManager?.removeOnBackStackChangedListener(backStackChangedListener)
    }

    private fun onClickClose() {
        // popBackStack is asynchronous, so the close side effects run before the fragment is
        // actually removed.
        fragmentManager?.popBackStack()
        onGameInfoClosedByUser()
    }

    /**
     * Shared by the close button, the close and invalid-game events, and the back key: it requires
     * the sticky header again, stops any preload and shows the session header.
     */
    private fun onGameInfoClosedByUser() {
        AppDepComponent.componentDep.sessionHeaderProvider?.setStickyHeaderState(StickyHeaderState.SHOW_REQUIRED)

        presentationLayer?.stopPreloadingGame()

        UIEventMessage(UIEventMessageType.GAME_INFO_CLOSE)
        AppDepComponent.componentDep.navBarProvider?.showSessionHeader()
    }

    private fun onGameInfoPageSelected(newGameInfoPosition: Int) {
        // Repeat selections of the same position are ignored. The swipe is tagged against the old
        // position before currentGamePos changes, while the preload and screen tag read the new
        // one.
        val oldPosition = currentGamePos
        if (oldPosition != newGameInfoPosition) {
            tagGameSwiped(oldPosition, newGameInfoPosition)
            currentGamePos = newGameInfoPosition
            preloadCurrentGame()
            tagGameViewed()
        }
    }

    private fun preloadCurrentGame() {
        gameInfoProvider?.apply {
            // Preloads only while the fragment is attached and the provider reports shouldPreload.
            if (isAttached && shouldPreload()) {
                preloadGame(currentGameDictionary)
            }
        }
    }

    private fun tagGameSwiped(oldPosition: Int, newPosition: Int) {
        if (!isRotated) {
            val oldPositionRealPosition = getRealPosition(oldPosition)
            val newPositionRealPosition = getRealPosition(newPosition)
            // Comparing real indices means a move between two copies of the same game is not
            // tagged, e.g. pages 2 and 5 with 3 games; missing tokens are sent as empty strings.
            if (oldPositionRealPosition != newPositionRealPosition) {
                val source = gameDictionaryList[oldPositionRealPosition].gameToken ?: ""
                val destination = gameDictionaryList[newPositionRealPosition].gameToken ?: ""
                val attributes = hashMapOf<String, String>()
                attributes[AnalyticsTags.AttributeKeys.SOURCE.key] = source
                attributes[AnalyticsTags.AttributeKeys.DESTINATION.key] = destination
                AppDepComponent.componentDep.analyticsHandler.tagEvent(
                    AnalyticsTags.Events.GAME_INFO_SWIPED.tag,
                    attributes
                )
            }
        }
    }

    private fun tagGameViewed() {
        if (!isRotated) {
            analyticsTagScreen()
        }
    }

    private fun updateBingoPragmaticColors() {
        BingoRoomsHelper.Companion.setBingoPragmaticTransparentBackground(binding.includeTopBar.topBar)
        BingoRoomsHelper.Companion.setBingoPragmaticBackground(
            binding.root.context,
            binding.controlsContainer
        )
    }

    override fun getAnalyticsAttributes(): Map<String, String> {
        val attributes = hashMapOf<String, String>()
        // The GameName attribute is left out when there is no current game.
        currentGameDictionary?.let {
            attributes["GameName"] = it.gameToken ?: ""
        }
        return attributes
    }

    val currentGameDictionary: GameDictionary?
        get() {
            val realPosition = getRealPosition(currentGamePos)
            var gameDictionary: GameDictionary? = null
            // Returns null for an empty list or an index past its end, e.g. a non-infinite
            // position 4 with 3 games.
            if (gameDictionaryList.isNotEmpty() && gameDictionaryList.size > realPosition) {
                gameDictionary = gameDictionaryList[realPosition]
            }
            return gameDictionary
        }

    fun initPagerAdapter(savedInstanceState: Bundle?) {
        gameInfoStatePagerAdapter = createGameInfoStatePagerAdapter()

        binding.fragmentPagerContainer.apply {
            adapter = gameInfoStatePagerAdapter
            addOnPageChangeListener(PageSelectionListener { position -> onGameInfoPageSelected(position) })
            // Jumps straight to the start position; the listener added just before sees this
            // through onGameInfoPageSelected.
            currentItem = currentGamePos
            if (currentGamePos == 0) {
                onGameInfoPageSelected(currentGamePos)
            }
        }

        // On a fresh creation only, the starting game is preloaded and focus goes to the top bar.
        if (savedInstanceState == null) {
            preloadCurrentGame()

            binding.includeTopBar.topBar.requestFocus()
        }
    }

    override fun onBackKeyPressed(): Boolean {
        // Treats back as a user close only while this fragment is present, not being removed and
        // on top; otherwise it just shows the session header. Either way the base class decides
        // the return value.
        if (!isDetached && !isRemoving && isFrontFragment()) {
            fragmentManager?.let {
                onGameInfoClosedByUser()
            }
        } else {
            AppDepComponent.componentDep.navBarProvider?.showSessionHeader()
        }
        return super.onBackKeyPressed()
    }

    override fun onDestroyView() {
        // Unregisters the back stack listener so it does not act on a fragment that has no view.
        cleanUpOnReturnedFocusabilityRestorer()

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        isRotated = true
    }

    override fun onResume() {
        super.onResume()
        isRotated = false
    }

    /**
     * Saves whether the controls are visible so init can restore them after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(
            CONTROLS_VISIBILITY_KEY,
            binding.controlsContainer.visibility == View.VISIBLE
        )
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focus blocking is set up before init, which builds the pager and may request focus.
        initFocusability()
        init(savedInstanceState)
    }

    /**
     * Reads the outer list and infiniteScroll on every call. FragmentStatePagerAdapter creates
     * page fragments on demand, so a large fake count does not build every page.
     */
    inner class GameInfoPagerAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager) {

        override fun getCount(): Int {
            return if (infiniteScroll) {
                fakeItemCount
            } else {
                realItemCount
            }
        }

        override fun getItem(position: Int): Fragment {
            // Each page, including every repeated copy, is built from the real list entry for its
            // position.
            return GameInfoFragment2.getInstance(gameDictionaryList[getRealPosition(position)])
        }
    }

    companion object {

        const val BUNDLE_KEY_GAMES_DICTIONARY_IDS = "BUNDLE_KEY_GAMES_DICTIONARY_IDS"
        const val BUNDLE_KEY_GAME_INFO_GAME_POS = "BUNDLE_KEY_GAME_INFO_GAME_POS"
        const val BUNDLE_KEY_INFINITE_SCROLL = "BUNDLE_KEY_INFINITE_SCROLL"
        private const val CONTROLS_VISIBILITY_KEY = "controlsVisibility"

        /**
         * The number of times the list is repeated in infinite mode.
         */
        private const val FAKE_INFINITE_REPEATS = 10000
        private const val PRELOAD_GAME_DELAY = 500

        /**
         * This companion field is shared by every instance of the class and outlives a single
         * fragment; onCreate overwrites it whenever arguments are present.
         */
        private var currentGamePos = 0

        /**
         * Used both as the back stack name and as the fragment tag; it is an empty string if the
         * class has no canonical name.
         */
        @JvmField
        val TAG: String = GameInfoFragment::class.java.canonicalName ?: ""
    }
}
