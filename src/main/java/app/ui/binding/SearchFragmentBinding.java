/*
 * Gives typed access to the views of the redesigned search fragment layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, which resolves five required children by
 * id, wraps the search navbar view by passing it to its own binding type's bind, and returns one
 * holder. Unlike the navigation bar bindings, no field repeats the root. A failed lookup makes
 * bind throw instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class SearchFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout childErrorContainer;
    @NonNull
    public final FrameLayout progressBarContainer;
    @NonNull
    public final ProgressBar progressBarSpinner;
    @NonNull
    public final RecyclerView recyclerViewSearchResults;
    /**
     * Nested binding made from the found search navbar view, so the navbar's own children are
     * reached through it.
     */
    @NonNull
    public final SearchNavbarRedesignBinding searchNavbar;

    /**
     * Private, so instances come only from bind after all five lookups succeed.
     */
    private SearchFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout childErrorContainer,
                                  @NonNull FrameLayout progressBarContainer, @NonNull ProgressBar progressBarSpinner,
                                  @NonNull RecyclerView recyclerViewSearchResults,
                                  @NonNull SearchNavbarRedesignBinding searchNavbar) {
        this.rootView = rootView;
        this.childErrorContainer = childErrorContainer;
        this.progressBarContainer = progressBarContainer;
        this.progressBarSpinner = progressBarSpinner;
        this.recyclerViewSearchResults = recyclerViewSearchResults;
        this.searchNavbar = searchNavbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // False keeps the returned view the layout root, which bind needs; the parent only
        // supplies LayoutParams.
        View root = inflater.inflate(LayoutResourceIds.search_fragment_layout_redesign, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, or the cast in the constructor call throws
     * ClassCastException.
     */
    @NonNull
    public static SearchFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = ViewIds.childErrorContainer;
            FrameLayout childErrorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (childErrorContainer == null) {
                break missingId;
            }

            id = ViewIds.progressBarContainer;
            FrameLayout progressBarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressBarContainer == null) {
                break missingId;
            }

            id = ViewIds.progressBarSpinner;
            ProgressBar progressBarSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBarSpinner == null) {
                break missingId;
            }

            id = ViewIds.recyclerViewSearchResults;
            RecyclerView recyclerViewSearchResults = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewSearchResults == null) {
                break missingId;
            }

            id = ViewIds.searchNavbar;
            // Null-checked as a plain View before the nested bind, so an absent navbar is reported
            // under this id.
            View searchNavbar = ViewBindings.findChildViewById(rootView, id);
            if (searchNavbar == null) {
                break missingId;
            }
            SearchNavbarRedesignBinding binding_searchNavbar = SearchNavbarRedesignBinding.bind(searchNavbar);

            // Reached only when all five lookups returned non-null.
            return new SearchFragmentBinding((ConstraintLayout) rootView, childErrorContainer, progressBarContainer,
                    progressBarSpinner, recyclerViewSearchResults, binding_searchNavbar);
        }
        // Runs only after a break; e.g. if only recyclerViewSearchResults is absent, three lookups
        // pass and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
