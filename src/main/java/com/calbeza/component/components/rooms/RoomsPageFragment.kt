/*
 * Shows bingo rooms as a vertical grid read straight from the shared rooms repository, and swaps
 * the grid for an error message when room data fails. Room messages arrive on the event bus and
 * onEventMessage queues them. uiReadyToBeUpdated then drains the queue, either refreshing the
 * adapter or showing error text. The adapter is built in init, before any view exists, and is
 * attached when onViewCreated runs initView, which also reads the column count. The header's play
 * button opens the lobby game, and pause and resume are signalled only while the bingo feature is
 * on.
 */
package com.calbeza.component.components.rooms

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RoomsPageFragmentBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.DrawableResources
import com.calbeza.component.IntegerResources
import com.calbeza.component.StringResourceIds
import com.calbeza.component.ViewIds
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.SliderRecyclerAdapter
import com.calbeza.component.adapter_framework.ViewHolderType
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.uiEvents.SecondaryTypedUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe

@Suppress("KotlinRedundantDiagnosticSuppress")
class RoomsPageFragment : BaseFragment<RoomsPageFragmentBinding>(), FragmentTransitionHandler {
    /**
     * Grid span count, 0 until initView reads it from resources. initRecyclerView must run after
     * that assignment, or the layout manager would be given 0 spans.
     */
    private var columns: Int = 0

    private var recyclerAdapter: SliderRecyclerAdapter

    init {
        // Reads the repository on every call rather than keeping a copy, so each notify call
        // reflects the current roomDataList. A missing repository yields an empty grid.
        val sourceData = object : AdapterDataSource {
            override fun <T> getDataSet(): List<AdapterItem> {
                return getRoomsProvider()?.roomDataList ?: emptyList()
            }

            override fun getParameters(): Bundle {
                return Bundle()
            }
        }

        // Built in init, so the same adapter lives with the fragment instance and is attached to
        // each new RecyclerView in initRecyclerView.
        recyclerAdapter = SliderRecyclerAdapter(sourceData, null).apply {
            this.delegatesManager.addDelegate(
                ViewHolderType.BINGO_ROOM,
                RoomPodAdapter(true) as AdapterDelegate<List<AdapterItem>>
            )
            notifyDataSetChanged()

        }
        // Opts the fragment into event registration, which the @Subscribe handler onEventMessage
        // needs in order to receive messages.
        registerForEvents = true
    }

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): RoomsPageFragmentBinding =
        RoomsPageFragmentBinding.inflate(inflater, container, false)

    override fun getShowFragmentTransaction(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        // Selects the rooms tab in the bottom navigation bar once the transaction is committed
        fragmentTransaction.runOnCommit {
            SecondaryTypedUIEventMessage(UIEventMessageType.BOTTOM_NAVBAR_SELECT_ROOMS_TAB)
        }
        // Replaces whatever occupies the home screen child container and tags this fragment with
        // TAG, its class's canonical name.
        fragmentTransaction.replace(ViewIds.homeScreenChildContainer, this, TAG)
        return fragmentTransaction
    }

    override fun uiReadyToBeUpdated() {
        // Drains every queued event in order. Rooms updates and failures are handled here, and any
        // other type goes to the base overload.
        while (hasUIEvents()) {
            val event = uiEvent

            when (event.uiEventType) {
                UIEventMessageType.ROOMS_DATA_UPDATED -> {
                    val eventToBeProcessed = event as RoomsDataUpdatedMessage<*>
                    handleRoomsDataUpdated(eventToBeProcessed.removedCount())
                }

                UIEventMessageType.ROOMS_DATA_FAILURE -> {
                    // A failure arrives as the same message class, and its unsupported-currency
                    // flag picks which error text is shown.
                    val dataFailureEvent = (event as RoomsDataUpdatedMessage<*>).getIsUnsupportedCurrencyError()
                    handleRoomsDataError(dataFailureEvent)
                }
                else -> {
                    uiReadyToBeUpdated(event)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    @Subscribe
    fun onEventMessage(event: RoomsDataUpdatedMessage<*>) {
        addToUIEventQueue(event)
    }

    /**
     * Order matters. The layout manager needs columns, and checkForError runs last so that an
     * error already recorded in the repository hides the grid and header the earlier steps set up.
     */
    private fun initView() {
        columns = resources.getInteger(IntegerResources.rooms_page_row_pods_number)
        initRecyclerView()
        initRoomsHeader()
        checkForError()
    }

    private fun initRecyclerView() {
        val layoutManager = getGridLayoutManager()
        val itemSpacerDecor = getGridSpacingDecor()

        val roomsPageGridRecycler = binding.roomsPageGridRecycler

        roomsPageGridRecycler.apply {
            adapter = recyclerAdapter
            removeItemDecoration(itemSpacerDecor)
            addItemDecoration(itemSpacerDecor)
            setLayoutManager(layoutManager)
        }
        recyclerAdapter.notifyDataSetChanged()
    }

    private fun initRoomsHeader() {
        val headerViews = binding.roomsPageSortHeader
        headerViews.headerPlayButton.setOnClickListener(playBtnOnClickListener())
        // Sorting controls are hidden, leaving the play button as the header's only action.
        headerViews.sortingGroup.visibility = View.GONE
    }

    private fun setSortBtnTextColor(sortBtn: AppCompatButton) {
        val colorId = if (sortBtn.isSelected) ColorResourceIds.Green28FFBB else ColorResourceIds.WhiteFF
        val color = sortBtn.context.getColor(colorId)
        sortBtn.setTextColor(color)
    }

    private fun setSortBtnDrawableEnd(sortBtn: AppCompatButton) {
        val drawableId = if (sortBtn.isSelected) DrawableResources.ic_dropdown_chevron else DrawableResources.ic_dropdown_chevron_white

        sortBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
    }

    private fun checkForError() {
        val provider = getRoomsProvider()
        provider?.roomsPollerError?.let {
            // Only the exact string "unsupported_currency" selects the currency message. Any other
            // non-null error shows the generic unavailable text, and a null error changes nothing.
            val isUnsupportedCurrency = it == "unsupported_currency"
            handleRoomsDataError(isUnsupportedCurrency)
        }
    }

    /**
     * Clears any error view first so new data becomes visible. Take removedCount 2 with an item
     * count of 8, where the count is read before the removals are reported. The method reports two
     * removals at position 0, then marks positions 0 through 7 as changed. With no removals it
     * does a full refresh instead.
     */
    private fun handleRoomsDataUpdated(removedCount: Int) {
        removeError()
        if (removedCount > 0) {
            val itemsCount = recyclerAdapter.itemCount
            for (i in 0.until(removedCount)) {
                recyclerAdapter.notifyItemRemoved(0)
            }
            for (i in 0.until(itemsCount)) {
                recyclerAdapter.notifyItemChanged(i)
            }
        } else {
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    private fun getGridLayoutManager(): GridLayoutManager {
        // With exactly one room and a direction of 2, focus moves to the view found by a downward
        // search from the focused view, if there is one. Otherwise the default focus result
        // stands.
        return object : GridLayoutManager(this.context, columns, GridLayoutManager.VERTICAL, false) {
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                var sourceView = super.onInterceptFocusSearch(focused, direction)
                if (recyclerAdapter.itemCount == 1) {
                    if (direction == 2) {
                        focused.focusSearch(View.FOCUS_DOWN)?.let {
                            sourceView = it
                        }
                    }
                }
                return sourceView
            }
        }
    }

    /**
     * Each branch loads a title and description string pair and hands them to initErrorPage, which
     * hides the grid and header.
     */
    private fun handleRoomsDataError(isUnsupportedCurrencyError: Boolean) {
        var title: String
        var description: String

        if (isUnsupportedCurrencyError) {
            title = getString(StringResourceIds.rooms_currency_not_supported)
            description = getString(StringResourceIds.rooms_restrictions_apply)
        } else {
            title = getString(StringResourceIds.rooms_not_available)
            description = getString(StringResourceIds.rooms_back_shortly)
        }

        initErrorPage(title, description)
    }

    private fun initErrorPage(
        title: String,
        description: String
    ) {
        val roomsErrorTitleTV = binding.textViewErrorTitle
        val roomsErrorDescriptionTV = binding.textViewErrorDescription
        val recyclerView = binding.roomsPageGridRecycler
        val headerGroup = binding.roomsPageSortHeader.root

        headerGroup.visibility = View.GONE
        recyclerView.visibility = View.GONE
        roomsErrorTitleTV.run {
            visibility = View.VISIBLE
            text = title
        }
        roomsErrorDescriptionTV.run {
            visibility = View.VISIBLE
            text = description
        }
    }

    /**
     * Undoes initErrorPage. It runs on every successful update, so a recovered feed brings the
     * grid and header back.
     */
    private fun removeError() {
        val roomsErrorTitleTV = binding.textViewErrorTitle
        val roomsErrorDescriptionTV = binding.textViewErrorDescription
        val recyclerView = binding.roomsPageGridRecycler
        val headerGroup = binding.roomsPageSortHeader.root

        roomsErrorTitleTV.run {
            visibility = View.GONE
        }

        roomsErrorDescriptionTV.run {
            visibility = View.GONE
        }

        recyclerView.run {
            visibility = View.VISIBLE
        }

        headerGroup.run {
            visibility = View.VISIBLE
        }
    }

    /**
     * Every item gets the same top and bottom margin. Only the item at the last position of
     * roomDataList gets the bottom navigation height as its bottom offset instead; with 10 rooms,
     * that is position 9.
     */
    private fun getGridSpacingDecor(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)

                outRect.top = parent.resources.getDimensionPixelSize(DimenResourceIds.rooms_pod_info_item_margin)
                outRect.bottom = parent.resources.getDimensionPixelSize(DimenResourceIds.rooms_pod_info_item_margin)

                // The size is read from the repository on each layout pass, matching what the data
                // source returns. A missing repository counts as 0 rooms.
                val roomsDataListSize = getRoomsProvider()?.roomDataList?.size ?: 0
                val isLastRow = position == roomsDataListSize - 1
                if (isLastRow) {
                    outRect.bottom = parent.resources.getDimensionPixelSize(DimenResourceIds.rooms_page_bottom_navigation_height)
                }
            }
        }
    }

    private fun getRoomsProvider(): RoomsRepository? {
        return AppDepComponent.componentDep.roomsProvider
    }

    /**
     * Each click builds a fresh model for the lobby token with startsImmediately false and asks
     * the game play manager to present it. Nothing happens when no manager is available.
     */
    private fun playBtnOnClickListener(): View.OnClickListener {
        return View.OnClickListener {
            val gameTokenPodModel = GameTokenPodModel().apply {
                gameToken = BingoRoomsHelper.lobbyGameToken
                startsImmediately = false
            }

            AppDepComponent.componentDep.orchestratorInterface.gamePlayManagerInterface?.presentGame(gameTokenPodModel, false)
        }
    }

    @Suppress("SameParameterValue")
    private fun sortBtnOnClickListener(): View.OnClickListener {
        return View.OnClickListener {
            binding.roomsPageSortHeader.sortSpinnerButton.apply {
                isSelected = !isSelected
                setSortBtnDrawableEnd(this)
                setSortBtnTextColor(this)
            }
        }
    }

    companion object {
        val TAG: String = RoomsPageFragment::class.java.canonicalName
    }

    /**
     * Returns empty extras instead of the fragment's defaults. View models created through this
     * fragment's default factory therefore get no extras, such as the fragment's arguments.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() {
        return CreationExtras.Empty
    }

    /**
     * The rooms UI pause is signalled only while the bingo feature is enabled, and before the base
     * pause runs.
     */
    override fun onPause() {
        if (BingoRoomsHelper.isBingoAppEnabled()) {
            RoomsUiEventMessage(UIEventMessageType.ROOMS_UI_PAUSED)
        }
        super.onPause()

    }

    /**
     * Mirrors onPause: under the same feature check, resume is signalled before the base onResume.
     */
    override fun onResume() {
        if (BingoRoomsHelper.isBingoAppEnabled()) {
            RoomsUiEventMessage(UIEventMessageType.ROOMS_UI_RESUMED)
        }
        super.onResume()
    }
}
