/*
 * Runs the casino game search screen on top of the shared search base fragment. It inflates the
 * search layout and hands the base fragment the navbar, results list and panel views it works
 * with. It registers five row delegates and lays results out in a grid. The show transaction adds
 * the screen to the main container under a back-stack entry named TAG, and dismissing the panel
 * pops that same entry, so both must use the same TAG. In the grid, game pods take one column
 * each, while the not-found, example header and example game rows fill a whole row.
 */
package com.calbeza.component.components.casino.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CasinoSearchBinding
import app.ui.binding.CasinoSearchNavbarBinding
import com.calbeza.component.IntegerResources
import com.calbeza.component.ViewIds
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.DelegatesManager
import com.calbeza.component.adapter_framework.ViewHolderType
import com.calbeza.component.components.search.BaseSearchFragment
import com.calbeza.component.components.search.SuggestedSearchAdapter
import spacer.SpacerAdapter

@Keep
class CasinoSearchFragment : BaseSearchFragment<CasinoSearchBinding>() {
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * The entry goes on the back stack under TAG so that animateSlideOutPanel can pop it later.
     * The four fades cover enter, exit, pop-enter and pop-exit, so the screen fades both when
     * shown and when dismissed.
     */
    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction =
        ft.addToBackStack(TAG).setCustomAnimations(
            android.R.anim.fade_in,
            android.R.anim.fade_out,
            android.R.anim.fade_in,
            android.R.anim.fade_out
        ).add(ViewIds.mainContainer, this, TAG)

    /**
     * The binding is not attached to the parent here because the fragment manager attaches the
     * returned root view itself.
     */
    override fun injectLayout(inflater: LayoutInflater, parent: ViewGroup?): CasinoSearchBinding =
        CasinoSearchBinding.inflate(inflater, parent, false)

    /**
     * Each delegate claims the rows of its own view type. Spacer rows are not named in
     * spanSizeLookup, so each one takes a single column.
     */
    override fun DelegatesManager<List<AdapterItem>>.addDelegates() {
        addDelegate(ViewHolderType.SEARCH_RESULT_IMAGE_FULL, GamePodDelegate())
        addDelegate(ViewHolderType.SEARCH_RESULT_GAME_NOT_FOUND, NoResultsDelegate())
        addDelegate(ViewHolderType.SEARCH_RESULT_EXAMPLE_HEADER, ExampleHeaderDelegate())
        addDelegate(ViewHolderType.SEARCH_RESULT_EXAMPLE_GAME, SuggestedSearchAdapter())
        addDelegate(ViewHolderType.SPACER, SpacerAdapter())
    }

    override val searchTextView: EditText
        get() = binding.searchNavbar.editTextSearch
    override val cancelButton: Button
        get() = binding.searchNavbar.buttonCancel
    override val clearButton: ImageView
        get() = binding.searchNavbar.imageViewClear
    override val searchNavbar: CasinoSearchNavbarBinding
        get() = binding.searchNavbar
    override val recyclerViewSearchResults: RecyclerView
        get() = binding.recyclerViewSearchResults
    override val searchPanel: LinearLayout
        get() = binding.lnLayoutSearchPanel
    override val searchPanelContainer: LinearLayout
        get() = binding.lnLayoutSearchPanelContainer

    override val progressBarContainer: FrameLayout
        get() = binding.progressBarContainer

    override fun animateSlideInPanel() {
        //Unused
    }

    /**
     * Popping inclusively removes the TAG entry itself along with anything above it, which takes
     * this fragment off screen synchronously. If fragmentManager is null, nothing happens.
     */
    override fun animateSlideOutPanel() {
        fragmentManager?.popBackStackImmediate(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs after super so that the panel ends up with no background, whatever the restore
        // step set on it.
        searchPanel.background = null
    }

    /**
     * This is assigned only in setupLayoutManager, and reading it before that call throws.
     */
    private lateinit var layoutManager: GridLayoutManager

    companion object {
        const val SINGLE_SPAN = 1
    }

    /**
     * Return the proper span size for the Grid layout manager based on the view type
     */
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // Example with spanCount 3: a not-found or example row returns 3 and fills its row, and a
        // game pod returns 1, so three pods share a row. With no adapter the view type is null,
        // nothing matches, and the result is 1.
        override fun getSpanSize(position: Int): Int {
            val viewType = adapter?.getItemViewType(position)
            return if ((viewType == ViewHolderType.SEARCH_RESULT_GAME_NOT_FOUND.value)
                || (viewType == ViewHolderType.SEARCH_RESULT_EXAMPLE_HEADER.value)
                || (viewType == ViewHolderType.SEARCH_RESULT_EXAMPLE_GAME.value)
            ) {
                spanCount
            } else {
                SINGLE_SPAN
            }
        }
    }

    override fun setupLayoutManager() {
        // with a single item, forward focus moves down to the view below when one is found
        layoutManager =
            object : GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false) {
                override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                    // The default search is always computed first so that it can serve as the
                    // fallback when the downward search finds no view.
                    val defaultSearch = super.onInterceptFocusSearch(focused, direction)
                    return if (adapter?.itemCount == 1 && direction == View.FOCUS_FORWARD) {
                        return focused.focusSearch(View.FOCUS_DOWN) ?: defaultSearch
                    } else {
                        defaultSearch
                    }
                }
            }.apply {
                // The qualified name is needed because, inside apply, a bare spanSizeLookup would
                // refer to the layout manager's own property.
                spanSizeLookup = this@CasinoSearchFragment.spanSizeLookup
            }
        recyclerViewSearchResults.layoutManager = layoutManager
    }

    /**
     * This is read from resources on every access, so the fragment must be attached.
     * GamePodViewHolder reads the same resource to size its pods to the grid.
     */
    val spanCount: Int
        get() = resources.getInteger(IntegerResources.casino_search_results_items_per_row)
}
