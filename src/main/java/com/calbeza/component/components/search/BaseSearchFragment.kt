/*
 * A base fragment for a search panel: subclasses supply the views and the adapter delegates, and
 * this class wires them to a SearchProvider from the dependency component. Typing and result
 * clicks go to the provider, which answers with SearchUpdateUIEventMessage events; these are
 * queued by onEventMessage and handled in uiReadyToBeUpdated, which refreshes the list, progress
 * bar, focus or text. The results list is the provider's data followed by a spacer item.
 * lastFocusedRcPosition is shared by the click listener, state saving and the back stack listener
 * so focus can return to a result. The call order matters: onCreate sets the provider,
 * onCreateView creates the click listener, and only then onViewCreated builds the adapter in
 * initView.
 */
package com.calbeza.component.components.search

import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calbeza.component.AnimationResIds
import com.calbeza.component.AppDepComponent
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.ViewIds
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.DelegatesManager
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.enums.AppMarket
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.SystemUIVisibilityMessage
import com.calbeza.component.utilities.DimensionUtils
import com.calbeza.component.utilities.PaddingInsetsListener
import com.calbeza.component.utilities.addSiblingViewsFocusabilityBlocker
import com.calbeza.component.utilities.setSiblingViewsFocusability
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import spacer.SpacerDisplayableItem

/**
 * Base fragment for the search panel and its results list.
 */
abstract class BaseSearchFragment<V : ViewBinding>() : BaseFragment<V>(), FragmentTransitionHandler {

    /**
     * Panel views may be absent in a subclass, so the code reaches them only through safe calls,
     * except for the layout params cast in adjustMaxPanelWidth.
     */
    abstract val searchPanelContainer: LinearLayout?

    abstract val searchPanel: LinearLayout?

    abstract val progressBarContainer: FrameLayout

    abstract val searchNavbar: ViewBinding

    abstract val cancelButton: Button

    abstract val recyclerViewSearchResults: RecyclerView

    abstract val searchTextView: EditText

    abstract val clearButton: ImageView

    /**
     * Subclasses register their item delegates here; initView calls it with the new adapter's
     * delegatesManager as receiver, before the adapter is attached to the list.
     */
    abstract fun DelegatesManager<List<AdapterItem>>.addDelegates()

    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    override fun getAnalyticsTag(): String = AnalyticsTags.Screens.SEARCH.tag

    /**
     * Null until initView runs; onSearchTextChanged treats a null adapter like an empty list.
     */
    var adapter: SearchResultsAdapter? = null

    /**
     * Assigned in onCreate before any view work reads searchString; onDestroy forwards to it.
     */
    var searchProvider: SearchProvider? = null

    /**
     * Must be assigned by initDisplayableItemClickListener in onCreateView before initView passes
     * it to the adapter; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var displayableItemClickListener: ItemClickListener
    private var adapterInterface: SearchDataSet? = null
    /**
     * Updated on item click and on state restore, saved in onSaveInstanceState, and later used as
     * a child index to refocus a result.
     */
    private var lastFocusedRcPosition = 0

    private val gameInfoPopupProvider = AppDepComponent.componentDep.gameInfoPopupProvider

    // Restores sibling focusability and the focused result when this fragment is back in front
    var backStackChangedListener = FragmentManager.OnBackStackChangedListener { onBackStackChanged() }

    /**
     * The provider is fetched before super.onCreate so it is already set when onCreateView reads
     * its search string.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        searchProvider = AppDepComponent.componentDep.searchProvider

        registerForEvents = true
        receiveEventsInBackground = true

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (!isAppRedesignSearchEnabled()) {
            adjustMaxPanelWidth(view)
        }
        // After recreation, restore the previous search term unless it is known to be empty
        val hasSearchTerm = searchProvider?.searchString?.isEmpty() != true
        // Both branches hide the progress bar; they differ only in whether the classic layout
        // slides the panel in or the stored text is written back.
        if (savedInstanceState == null || !hasSearchTerm) {
            if (!isAppRedesignSearchEnabled()) {
                animateSlideInPanel()
            } else {
                searchTextView.setText(searchProvider?.searchString.orEmpty())
            }
            setProgressBarVisible(false)
        } else {
            searchTextView.setText(searchProvider?.searchString.orEmpty())
            setProgressBarVisible(false)
        }
        // Created here rather than in onViewCreated because initView needs it to build the
        // adapter.
        initDisplayableItemClickListener()
        updateRedesignView()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With the full-screen feature on, window insets are applied as padding on the root view.
        if (AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.FullScreenApp))
            ViewCompat.setOnApplyWindowInsetsListener(view, PaddingInsetsListener(true, true, true))

        initView()
        // Focus is requested only for the front fragment; the focus listener then shows the
        // keyboard.
        if (isFrontFragment())
            searchTextView.requestFocus()
    }

    override fun onDestroy() {
        searchProvider?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Unregisters the back stack listener added in initFocusability so it cannot act on a view
        // that is gone.
        cleanUpOnReturnedFocusabilityRestorer()
        super.onDestroyView()
    }

    override fun onBackKeyPressed(): Boolean {
        // Only the classic search consumes Back: it slides out and returns true; with the
        // redesign, or when covered, the base class decides.
        if(isFrontFragment() && !AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.AppRedesignSearch)) {
            dismiss()
            return true
        }

        return super.onBackKeyPressed()
    }

    /**
     * Uses full width for the casino app on the ROW market, or on a phone not in landscape;
     * otherwise caps width at navbar_search_panel_max_width. E.g. tablet, non-casino, portrait:
     * isTablet makes the second term false, so the width is capped. A null view makes orientation
     * null, which counts as not landscape.
     */
    private fun adjustMaxPanelWidth(view: View?) {
        val isTablet = DimensionUtils.isTablet()
        val isCasinoApp = isCasinoApp()
        val isCasinoRow = isCasinoApp && AppMarket.isCurrentAppMarket(AppMarket.ROW)
        (searchPanel?.layoutParams as LinearLayout.LayoutParams).apply {
            val maxPanelWidth = (isCasinoRow || (!isTablet && view?.resources?.configuration?.orientation != Configuration.ORIENTATION_LANDSCAPE)).let {
                if (it) ViewGroup.LayoutParams.MATCH_PARENT else resources.getDimensionPixelSize(DimenResourceIds.navbar_search_panel_max_width)
            }
            width = maxPanelWidth
        }.let {
            // Reassigning layoutParams makes the panel request a new layout with the changed
            // width.
            searchPanel?.layoutParams = it
        }
    }

    open fun animateSlideInPanel() {
        val animation = AnimationUtils.loadAnimation(context, AnimationResIds.slide_from_left)
        searchPanel?.startAnimation(animation)
    }

    /**
     * The fragment is popped only when the slide-out animation ends, so the panel stays visible
     * while it slides; the back stack name TAG matches the one added in
     * getShowFragmentTransaction.
     */
    open fun animateSlideOutPanel() {
        val animation = AnimationUtils.loadAnimation(context, AnimationResIds.slide_to_left)
        animation.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) = Unit

            override fun onAnimationEnd(animation: Animation) {
                fragmentManager?.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }

            override fun onAnimationRepeat(animation: Animation) = Unit
        })
        searchPanel?.startAnimation(animation)
    }

    /**
     * Closes any game info popup and hides the keyboard before sliding out; the fragment itself is
     * removed at the end of the animation.
     */
    private fun dismiss() {
        gameInfoPopupProvider?.dismiss()
        SystemUIVisibilityMessage(
            UIEventMessageType.SYSTEM_KEYBOARD_VISIBILITY_UPDATED,
            Gravity.TOP or Gravity.LEFT
        )
        dismissKeyboard()
        animateSlideOutPanel()
    }

    /**
     * Prefers the adapter position of the focused child; falls back to lastFocusedRcPosition when
     * no child has focus or the child has no adapter position (NO_POSITION).
     */
    private fun getFocusedRecyclerViewItemPosition(): Int {
        val focusedChild = recyclerViewSearchResults.focusedChild
        return if (focusedChild != null) {
            var focusedRcPosition = recyclerViewSearchResults.getChildAdapterPosition(focusedChild)
            if (focusedRcPosition == RecyclerView.NO_POSITION) focusedRcPosition = lastFocusedRcPosition
            focusedRcPosition
        } else lastFocusedRcPosition
    }

    /**
     * Every click stores the position and hides the keyboard, but only SearchGameItem clicks reach
     * the provider; the progress bar shows only when the provider returns true, and a later
     * SHOW_GAME_INFO or SET_PROGRESS_BAR_VISIBLE event hides it.
     */
    private fun initDisplayableItemClickListener() {
        displayableItemClickListener = object : ItemClickListener {
            override fun onItemClick(item: AdapterItem, position: Int, params: Bundle?) {
                lastFocusedRcPosition = position
                dismissKeyboard()
                if (item is SearchGameItem) {
                    if (searchProvider?.onSearchableGameDictionaryClicked(item) == true)
                        setProgressBarVisible(true)
                }
            }
        }
    }

    /**
     * Blocks focusability of sibling views through this fragment's lifecycle, and registers the
     * listener that unblocks them when this fragment is in front again.
     */
    private fun initFocusability() {
        lifecycle.addSiblingViewsFocusabilityBlocker(requireView())
        initOnReturnedFocusabilityRestorer()

        if (isFrontFragment())
            searchTextView.requestFocus()
    }

    private fun initOnReturnedFocusabilityRestorer() {
        fragmentManager?.addOnBackStackChangedListener(backStackChangedListener)
    }

    /**
     * The text watcher is attached before setText(""), so clearing the field runs
     * onSearchTextChanged; on first creation the adapter is still null, so the provider receives
     * an empty phrase.
     */
    private fun initView() {
        updatePragmaticColors()
        searchPanelContainer?.setOnClickListener { handleSearchContainerClick(this, it) }
        cancelButton.setOnClickListener { handleCancelClick(this, it) }
        clearButton.setOnClickListener { handleClearClick(this, it) }

        searchTextView.setOnFocusChangeListener { view, hasFocus -> onSearchFocusChanged(view, hasFocus) }
        searchTextView.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    onSearchTextChanged()
                }
            }
        )

        searchTextView.setText("")

        // The data set is rebuilt on each call from the provider's current results; a null result
        // still yields a list holding only the trailing spacer.
        adapterInterface = object : SearchDataSet {
            override fun getParameters(): Bundle? = null
            override fun <T> getDataSet(): List<AdapterItem> {
                val dataSet: MutableList<AdapterItem> = mutableListOf()
                searchProvider?.getSearchResultData()?.let {
                    dataSet.addAll(it)
                }

                // The spacer height comes from casino_search_pop_up_max_height and is always the
                // last item.
                dataSet.add(
                    SpacerDisplayableItem(
                        AppDepComponent.componentDep.resources.getDimension(
                            DimenResourceIds.casino_search_pop_up_max_height
                        ).toInt()
                    )
                )
                return dataSet
            }
        }
        // The listener and the delegates must exist before the first notifyDataSetChanged and
        // before the adapter is set on the list.
        adapter = SearchResultsAdapter(adapterInterface!!, displayableItemClickListener)
        adapter?.delegatesManager?.let { it.addDelegates() }
        adapter?.notifyDataSetChanged()

        setupLayoutManager()

        recyclerViewSearchResults.adapter = adapter

        // Touches are not split across children, so one gesture cannot hit two results; the list
        // itself is not focusable, leaving focus to its items.
        recyclerViewSearchResults.isMotionEventSplittingEnabled = false
        recyclerViewSearchResults.isFocusable = false

        initFocusability()
    }

    /**
     * Open so subclasses can supply a different layout manager; it is set before the adapter is
     * attached.
     */
    open fun setupLayoutManager() {
        recyclerViewSearchResults.layoutManager = LinearLayoutManager(context)
    }

    private fun onCancelButtonClick() {
        dismiss()
    }

    /**
     * Clearing the text runs the watcher, which hides the clear button and may send the empty
     * phrase to the provider.
     */
    private fun onClearButtonClick() {
        searchTextView.setText("")
        gameInfoPopupProvider?.dismiss()
    }

    /**
     * When this fragment returns to the front, sibling views are unblocked again and focus returns
     * to the stored result.
     */
    private fun onBackStackChanged() {
        if (isFrontFragment()) {
            view?.let { it.setSiblingViewsFocusability(isBlocked = false) }
            requestFocusOnRecyclerViewLastFocusedItem()
        }
    }

    private fun onSearchContainerClick() {
        dismiss()
    }

    /**
     * The keyboard shows only when the field gains focus while in front; focus loss, or gain while
     * covered, hides it.
     */
    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus && isFrontFragment())
            DimensionUtils.showKeyboard(view)
        else
            DimensionUtils.hideKeyboard(view)
    }

    /**
     * The clear button is visible only while text exists.
     */
    private fun onSearchTextChanged() {
        val searchPhrase = searchTextView.text.toString()
        if (searchPhrase.isEmpty()) clearButton.visibility = View.GONE
        else clearButton.visibility = View.VISIBLE
        // The provider is updated when the phrase differs from its stored string, or when there is
        // nothing listed; e.g. stored "slot", typed "slot", five items listed: no update.
        if(searchPhrase != searchProvider?.searchString || (adapter == null || adapter!!.itemCount == 0)) {
            searchProvider?.onSearchTextUpdated(searchPhrase)
        }
    }

    /**
     * lastFocusedRcPosition is used as an index among the layout manager's attached children; if
     * no child is at that index, nothing gets focus.
     */
    private fun requestFocusOnRecyclerViewLastFocusedItem() {
        val layoutManager = recyclerViewSearchResults.layoutManager
        layoutManager?.getChildAt(lastFocusedRcPosition)?.requestFocus()
    }

    private fun restoreInstanceState(savedInstanceState: Bundle) {
        recyclerViewSearchResults.layoutManager?.onRestoreInstanceState(
            savedInstanceState.getParcelable(LAYOUT_MANAGER_STATE)
        )
        // getInt returns 0 when the key is missing.
        lastFocusedRcPosition = savedInstanceState.getInt(LAST_FOCUSED_RC_POSITION)

        // Posted so the focus request runs after the list has been laid out from the restored
        // state.
        recyclerViewSearchResults.post { handleRestoreState(this) }
    }

    /**
     * Called by item clicks, dismiss and the error-screen event; clearing focus also runs
     * onSearchFocusChanged.
     */
    fun dismissKeyboard() {
        searchTextView.clearFocus()
        DimensionUtils.hideKeyboard(searchTextView)
    }

    private fun cleanUpOnReturnedFocusabilityRestorer() {
        fragmentManager?.removeOnBackStackChangedListener(backStackChangedListener)
    }

    /**
     * Animates only on a real change: a VISIBLE bar asked to hide fades out, a non-visible bar
     * asked to show fades in. E.g. bar GONE and false requested: the else branch yields false, so
     * nothing animates. Clickable follows the visibility, so a shown overlay takes the taps.
     */
    private fun setProgressBarVisible(isVisible: Boolean) {
        with(progressBarContainer) {
            val shouldStartAnimation = when(visibility) {
                View.VISIBLE -> !isVisible
                else -> isVisible
            }

            if (shouldStartAnimation) {
                AnimationUtils.loadAnimation(
                    AppDepComponent.componentDep.appContext,
                    if (isVisible) AnimationResIds.fade_in else AnimationResIds.fade_out
                ).apply {
                    startTime = START_TIME_MILLIS.toLong()
                }.also {
                    visibility = if (isVisible) View.VISIBLE else View.GONE
                    startAnimation(it)
                }
            }
            isClickable = isVisible
        }
    }

    /**
     * Hides the progress bar first; the game info page opens only when both the data and
     * presentationLayer are non-null.
     */
    private fun showGameInfo(gameDictionary: GameDictionary?) {
        setProgressBarVisible(false)
        gameDictionary?.let {
            presentationLayer?.showGameInfoPage(it)
        }
    }

    /**
     * Only queues the message; all view changes happen later in uiReadyToBeUpdated.
     */
    @EventSubscriber
    fun onEventMessage(searchUpdateUIEventMessage: SearchUpdateUIEventMessage<*>) {
        addToUIEventQueue(searchUpdateUIEventMessage)
    }

    /**
     * Drains the whole queue; every event, handled here or not, is also passed to the base
     * implementation.
     */
    override fun uiReadyToBeUpdated() {
        while (hasUIEvents()) {
            val uiEvent = uiEvent
            when(uiEvent.uiEventType) {
                UIEventMessageType.SEARCH_UPDATE -> {
                    (uiEvent.dataObject as SearchUiUpdate<*>?)?.let { searchUiUpdate ->
                        when(searchUiUpdate.event) {
                            SearchUiUpdate.Event.ON_DATA_SET_CHANGED -> { adapter?.notifyDataSetChanged() }
                            SearchUiUpdate.Event.REQUEST_SEARCH_FOCUS -> { searchTextView.requestFocus() }
                            SearchUiUpdate.Event.SHOW_GAME_INFO -> { showGameInfo(searchUiUpdate.data as? GameDictionary) }
                            // data must be a Boolean here; the hard cast throws otherwise.
                            SearchUiUpdate.Event.SET_PROGRESS_BAR_VISIBLE -> { setProgressBarVisible(searchUiUpdate.data as Boolean) }
                            SearchUiUpdate.Event.ON_APPLICATION_ERROR_SCREEN -> { dismissKeyboard() }
                            SearchUiUpdate.Event.SHOW_SUGGESTED_SEARCH -> {
                                (searchUiUpdate.data as? SuggestedSearchItem)
                                    ?.suggestedSearch
                                    ?.let { suggestedSearch ->
                                        searchTextView.setText(suggestedSearch.text)
                                        // Setting the suggested text runs the watcher and may
                                        // update the provider; the cursor is then moved to the
                                        // end.
                                        searchTextView.setSelection(searchTextView.length())
                                    }
                            }
                            else -> { }
                        }
                    }
                }
                else -> { }
            }
            super.uiReadyToBeUpdated(uiEvent)
        }
    }

    /**
     * The fragment is added on top of mainContainer rather than replacing it, under back stack
     * name TAG, which animateSlideOutPanel pops inclusively.
     */
    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        return ft
            .setCustomAnimations(AnimationResIds.fade_in, AnimationResIds.fade_out, 0, 0)
            .addToBackStack(TAG)
            .add(ViewIds.mainContainer, this@BaseSearchFragment, TAG)!!
    }

    private fun isAppRedesignSearchEnabled(): Boolean {
        return AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.AppRedesignSearch)
    }

    /**
     * Only for the redesign: the clear button is re-anchored to its parent's end, top and bottom,
     * which needs a RelativeLayout parent, gets end padding, and the cancel button is hidden.
     */
    private fun updateRedesignView() {
        if(isAppRedesignSearchEnabled()) {
            clearButton.layoutParams = RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
            clearButton.setPadding(0, 0, clearButton.resources.getDimensionPixelSize(DimenResourceIds.navbar_container_side_padding), 0)

            cancelButton.visibility = if (isAppRedesignSearchEnabled()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Returns false when the hardcoded features provider is absent.
     */
    private fun isCasinoApp(): Boolean = AppDepComponent.componentDep.hardcodedFeaturesProvider?.isFeatureEnabled(
        HardcodedFeaturesProvider.ProductFeature.CasinoSplash) ?: false

    override fun onSaveInstanceState(outState: Bundle) {
        // State is written only while the view exists, since both values come from the results
        // list.
        if (view != null) {
            outState.putParcelable(LAYOUT_MANAGER_STATE, recyclerViewSearchResults.layoutManager?.onSaveInstanceState())
            outState.putInt(LAST_FOCUSED_RC_POSITION, getFocusedRecyclerViewItemPosition())
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Restores before the base call; a null bundle, as on first creation, skips restoring.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState)
        }
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * Open so subclasses can apply other colours; it uses binding.root, so it runs only after the
     * view exists, from initView.
     */
    open fun updatePragmaticColors() {
        val root = binding.root
        val context = root.context
        BingoRoomsHelper.setBingoPragmaticBackground(context, searchPanel)
        BingoRoomsHelper.setBingoPragmaticTransparentBackground(searchNavbar.root)
        BingoRoomsHelper.setBingoPragmaticTransparentBackground(recyclerViewSearchResults)
    }

    companion object {
        /**
         * Uses the base class name, so every subclass shares one tag and back stack name; orEmpty
         * covers a null canonicalName.
         */
        val TAG = BaseSearchFragment::class.java.canonicalName.orEmpty()

        const val START_TIME_MILLIS = 1000
        private const val LAYOUT_MANAGER_STATE = "LAYOUT_MANAGER_STATE"
        private const val LAST_FOCUSED_RC_POSITION = "LAST_FOCUSED_RC_POSITION"

        /**
         * These helpers take the fragment as a parameter and forward to its private handlers,
         * which the listeners in initView and restoreInstanceState call through them.
         */
        private fun handleClearClick(fragment: BaseSearchFragment<*>, view: View) {
            fragment.onClearButtonClick()
        }

        private fun handleRestoreState(fragment: BaseSearchFragment<*>) {
            fragment.requestFocusOnRecyclerViewLastFocusedItem()
        }

        private fun handleSearchContainerClick(fragment: BaseSearchFragment<*>, view: View) {
            fragment.onSearchContainerClick()
        }

        private fun handleCancelClick(fragment: BaseSearchFragment<*>, view: View) {
            fragment.onCancelButtonClick()
        }
    }
}
