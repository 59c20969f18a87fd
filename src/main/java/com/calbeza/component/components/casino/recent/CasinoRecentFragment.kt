/*
 * Shows the recently played games as a grid in a fragment that is added over the main container,
 * with fades and a back-stack entry. When the view is created, it builds a SearchResultsAdapter
 * fed by RecentDataSetProvider with three row delegates, then a GridLayoutManager whose span
 * lookup lets the not-found row fill a whole row. The close button and the back key both dismiss
 * any game info popup and pop the back stack. The data set maps each recent game token to a game
 * item and adds a trailing spacer, or holds only a RecentEmptyItem when nothing has been played.
 */
package com.calbeza.component.components.casino.recent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.AppDepComponent
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.IntegerResources
import com.calbeza.component.ViewIds
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.adapter_framework.ViewHolderType
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.casino.search.GamePodDelegate
import com.calbeza.component.components.search.SearchDataSet
import com.calbeza.component.components.search.SearchResultsAdapter
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.utilities.PaddingInsetsListener
import app.ui.binding.CasinoRecentBinding
import spacer.SpacerAdapter
import spacer.SpacerDisplayableItem

class CasinoRecentFragment : BaseFragment<CasinoRecentBinding>(), FragmentTransitionHandler {

    companion object {
        val TAG: String = CasinoRecentFragment::class.java.canonicalName.orEmpty()
    }

    /**
     * Reads resultAdapter only when the grid lays out rows, after initAdapter has run. With a span
     * count of 3, the not-found row takes all 3 columns and each game takes 1.
     */
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int) =
            if (resultAdapter.getItemViewType(position) == ViewHolderType.RECENT_RESULT_GAME_NOT_FOUND.value) {
                getSpanCount()
            } else {
                1
            }
    }

    private val displayableItemClickListener = DisplayableItemClickListener()
    private val gameInfoPopupProvider = AppDepComponent.componentDep.getGameInfoPopupProvider()

    /**
     * Both are assigned in initView, and using either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var resultAdapter: SearchResultsAdapter

    override val defaultViewModelCreationExtras: CreationExtras get() =
        CreationExtras.Empty

    /**
     * Uses add, not replace, so the fragment underneath stays in place. The four fades cover
     * enter, exit, pop enter and pop exit.
     */
    override fun getShowFragmentTransaction(ft: FragmentTransaction) = ft.apply {
        this.addToBackStack(TAG)
        this.setCustomAnimations(
            android.R.anim.fade_in,
            android.R.anim.fade_out,
            android.R.anim.fade_in,
            android.R.anim.fade_out,
        )
        this.add(ViewIds.mainContainer, this@CasinoRecentFragment, TAG)
    }

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): CasinoRecentBinding =
        CasinoRecentBinding.inflate(inflater, container, false)

    /**
     * Consumes the key only when this fragment is in front. The isAttached and isRemoving guard
     * keeps popBackStack from being called on a fragment that is detached or already leaving.
     */
    override fun onBackKeyPressed(): Boolean =
        if (isFrontFragment()) {
            gameInfoPopupProvider?.dismiss()
            if (isAttached && !isRemoving)
                parentFragmentManager.popBackStack()
            true
        } else {
            super.onBackKeyPressed()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs.
        registerForEvents = false
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In full-screen mode, the window insets are applied as padding on the root view.
        if (AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.FullScreenApp)) {
            val listener = PaddingInsetsListener(true, true, true)
            ViewCompat.setOnApplyWindowInsetsListener(view, listener)
        }

        initView()
    }

    /**
     * Reads from resources, so it needs the fragment to be attached to a context.
     */
    private fun getSpanCount() = resources.getInteger(IntegerResources.casino_recent_results_items_per_row)

    /**
     * Every row type the data set can produce needs a delegate here: game items, the empty-state
     * item and the spacer.
     */
    private fun initAdapter() {
        resultAdapter = SearchResultsAdapter(
            adapterInterface = RecentDataSetProvider(),
            onItemClickListener = displayableItemClickListener,
        ).apply {
            delegatesManager.apply {
                addDelegate(ViewHolderType.RECENT_RESULT_IMAGE_FULL, GamePodDelegate())
                addDelegate(ViewHolderType.RECENT_RESULT_GAME_NOT_FOUND, RecentNoResultsDelegate())
                addDelegate(ViewHolderType.SPACER, SpacerAdapter())
            }
            notifyDataSetChanged()
        }
    }

    /**
     * The adapter is created before the layout manager because the focus override and
     * spanSizeLookup both read resultAdapter. The lookup can only be assigned after
     * setupLayoutManager has set gridLayoutManager.
     */
    private fun initView() {
        initAdapter()
        setupLayoutManager()

        gridLayoutManager.spanSizeLookup = spanSizeLookup

        binding.apply {
            recyclerViewSearchResults.apply {
                adapter = resultAdapter
                layoutManager = gridLayoutManager
            }

            // Does the same as the back key when in front, but without the front-fragment check.
            imageButtonClose.setOnClickListener {
                gameInfoPopupProvider?.dismiss()
                if (isAttached && !isRemoving)
                    parentFragmentManager.popBackStack()
            }
        }

        // Tags the RECENT screen every time the view is created, so recreating the view tags it
        // again.
        AppDepComponent.componentDep.getAnalyticsHandler().tagScreen(
            AnalyticsTags.Screens.RECENT.tag,
            null,
        )
    }

    private fun setupLayoutManager() {
        gridLayoutManager = object : GridLayoutManager(context, getSpanCount(), RecyclerView.VERTICAL, false) {

            // With a single item, forward focus moves down to the next view instead.
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                val searchView = super.onInterceptFocusSearch(focused, direction)
                // A non-empty history always yields at least one game plus the spacer, so a count
                // of 1 happens only for the lone empty-state row.
                return if (resultAdapter.itemCount == 1 && direction == View.FOCUS_FORWARD)
                    focused.focusSearch(View.FOCUS_DOWN) ?: searchView
                else searchView
            }
        }
    }

    class DisplayableItemClickListener : ItemClickListener {
        override fun onItemClick(item: AdapterItem, position: Int, bundle: Bundle?) {
        }
    }

    /**
     * Builds its list fresh on every getDataSet call from the content provider's current recently
     * played list.
     */
    class RecentDataSetProvider : SearchDataSet {
        override fun <T> getDataSet(): List<AdapterItem> {
            val recentlyPlayedGamesList = AppDepComponent.componentDep.getContentProviderInterface().getRecentlyPlayedGamesList()
            val itemToReturn: MutableList<AdapterItem?> = ArrayList()

            if (recentlyPlayedGamesList.isEmpty()) {
                itemToReturn.add(RecentEmptyItem())
            } else {
                for (recentlyPlayed in recentlyPlayedGamesList) {
                    val contentProviderInterface =
                        AppDepComponent.componentDep.getContentProviderInterface()
                    // A null token throws here. A token whose lookup returns null still adds a
                    // null entry to the list.
                    val displayable: AdapterItem? = contentProviderInterface.getGameDictionaryFromGameToken(recentlyPlayed!!)
                    itemToReturn.add(displayable)
                }
                // The spacer height is the pop-up max height dimension in pixels, truncated by
                // toInt, so 240.7 becomes 240.
                itemToReturn.add(
                    SpacerDisplayableItem(
                        AppDepComponent.componentDep.getResources()
                            .getDimension(DimenResourceIds.casino_search_pop_up_max_height)
                            .toInt()
                    )
                )
            }

            return itemToReturn as List<AdapterItem>
        }

        override fun getParameters(): Bundle? = null
    }
}
