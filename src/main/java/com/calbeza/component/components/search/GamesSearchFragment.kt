/*
 * Builds the game search screen and supplies BaseSearchFragment with the binding, adapter
 * delegates and views it works with. injectLayout creates SearchFragmentLayoutBinding. The view
 * getters then read from binding on every call instead of keeping their own references.
 * addDelegates maps the two search row types to their renderers.
 */
package com.calbeza.component.components.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.DelegatesManager
import com.calbeza.component.adapter_framework.ViewHolderType
import app.ui.binding.SearchFragmentLayoutBinding
import app.ui.binding.SearchNavbarBinding

@Keep
class GamesSearchFragment : BaseSearchFragment<SearchFragmentLayoutBinding>() {

    /**
     * View models built with the default factory receive no creation extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    /**
     * Passing false only uses the container for layout parameters. The fragment returns the root
     * itself.
     */
    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): SearchFragmentLayoutBinding =
            SearchFragmentLayoutBinding.inflate(inflater, container, false)

    override val searchNavbar: SearchNavbarBinding get() = binding.searchNavbar

    /**
     * Maps each view type to one delegate: game pods render through SearchResultAdapter, and the
     * GameNotFoundItem row renders through NoResultsDelegate.
     */
    override fun DelegatesManager<List<AdapterItem>>.addDelegates() {
        addDelegate(ViewHolderType.SEARCH_RESULT_GAME_POD, SearchResultAdapter())
        addDelegate(ViewHolderType.SEARCH_RESULT_GAME_NOT_FOUND, NoResultsDelegate())
    }

    override val cancelButton: Button get() = binding.searchNavbar.buttonCancel
    override val clearButton: ImageView get() = binding.searchNavbar.imageViewClear
    override val progressBarContainer: FrameLayout get() = binding.progressBarContainer
    override val recyclerViewSearchResults: RecyclerView get() = binding.recyclerViewSearchResults
    override val searchPanel: LinearLayout get() = binding.lnLayoutSearchPanel
    override val searchPanelContainer: LinearLayout get() = binding.lnLayoutSearchPanelContainer
    override val searchTextView: EditText get() = binding.searchNavbar.editTextSearch
}
