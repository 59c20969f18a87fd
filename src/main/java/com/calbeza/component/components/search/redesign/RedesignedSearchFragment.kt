/*
 * Provides the concrete search screen on top of BaseSearchFragment. It inflates
 * SearchFragmentBinding and hands the base class the views it needs: the cancel, clear, text
 * field, progress container and results list, all taken from that binding. It registers five
 * delegates that render the result list's row types. It also defines how the fragment is shown: it
 * replaces the home screen's child container and, after commit, creates a message to select the
 * search tab in the bottom navbar. This layout has no search panel, so both panel properties
 * return null.
 */
package com.calbeza.component.components.search.redesign

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchFragmentBinding
import com.calbeza.component.ViewIds
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.DelegatesManager
import com.calbeza.component.adapter_framework.ViewHolderType
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.components.search.BaseSearchFragment
import com.calbeza.component.components.search.NoResultsDelegate
import com.calbeza.component.components.search.SearchResultAdapter
import com.calbeza.component.components.search.SuggestedSearchAdapter
import com.calbeza.component.uiEvents.SecondaryTypedUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import spacer.SpacerAdapter

class RedesignedSearchFragment : BaseSearchFragment<SearchFragmentBinding>() {

    /**
     * Returns empty creation extras, so view model factories receive no extras from this fragment.
     */
    override val defaultViewModelCreationExtras: androidx.lifecycle.viewmodel.CreationExtras
        get() = androidx.lifecycle.viewmodel.CreationExtras.Empty

    override val searchNavbar: androidx.viewbinding.ViewBinding
        get() = binding.searchNavbar

    /**
     * Inflates without attaching, so the container only supplies layout parameters.
     */
    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): SearchFragmentBinding {
        return SearchFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Each ViewHolderType is bound to the delegate that renders it. For example, an
     * EmptySearchItem row is rendered by ExampleHeaderDelegate under SEARCH_RESULT_EXAMPLE_HEADER.
     */
    override fun DelegatesManager<List<AdapterItem>>.addDelegates() {
        addDelegate(ViewHolderType.SEARCH_RESULT_GAME_POD, SearchResultAdapter())
        addDelegate(ViewHolderType.SEARCH_RESULT_GAME_NOT_FOUND, NoResultsDelegate())
        addDelegate(ViewHolderType.SEARCH_RESULT_EXAMPLE_HEADER, ExampleHeaderDelegate())
        addDelegate(ViewHolderType.SEARCH_RESULT_EXAMPLE_GAME, SuggestedSearchAdapter())
        addDelegate(ViewHolderType.SPACER, SpacerAdapter())
    }

    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        // The block runs only after the transaction commits, so the tab-selection message is
        // created once the replace has taken effect.
        ft.runOnCommit {
            SecondaryTypedUIEventMessage(UIEventMessageType.BOTTOM_NAVBAR_SELECT_SEARCH_TAB)
        }
        // Replace removes whatever fragment currently occupies the child container, and TAG lets
        // this instance be found again by tag.
        ft.replace(ViewIds.homeScreenChildContainer, this, TAG)
        return ft
    }

    override val cancelButton: Button
        get() = binding.searchNavbar.buttonCancel

    override val clearButton: ImageView
        get() = binding.searchNavbar.imageViewClear

    override val progressBarContainer: FrameLayout
        get() = binding.progressBarContainer

    override val recyclerViewSearchResults: RecyclerView
        get() = binding.recyclerViewSearchResults

    /**
     * The layout has no search panel, so the base class must accept null here and for the
     * container.
     */
    override val searchPanel: LinearLayout?
        get() = null

    override val searchPanelContainer: LinearLayout?
        get() = null

    override val searchTextView: EditText
        get() = binding.searchNavbar.editTextSearch

    override fun updatePragmaticColors() {
        // The non-null assertion throws if the root view has no context. The background is applied
        // to the whole root view.
        BingoRoomsHelper.setBingoPragmaticBackground(binding.root.context!!, binding.root)
    }
}
