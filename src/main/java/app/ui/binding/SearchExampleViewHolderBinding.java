/*
 * Binds one search example row: a LinearLayout root with two ImageViews and a TextView, exposed as
 * typed fields. Both inflate overloads inflate without attaching, optionally add the root to a
 * parent, and hand it to bind. bind looks up the chevron, the search icon and the term text in
 * that order and throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class SearchExampleViewHolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageViewChevron;

    @NonNull
    public final ImageView imageViewSearchIcon;

    @NonNull
    public final TextView txtViewSearchTerm;

    private SearchExampleViewHolderBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageViewChevron, @NonNull ImageView imageViewSearchIcon,
            @NonNull TextView txtViewSearchTerm) {
        this.rootView = rootView;
        this.imageViewChevron = imageViewChevron;
        this.imageViewSearchIcon = imageViewSearchIcon;
        this.txtViewSearchTerm = txtViewSearchTerm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchExampleViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the inflated row without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchExampleViewHolderBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets it build layout params while the add below
        // stays optional; a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(LayoutResourceIds.search_example_viewholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchExampleViewHolderBinding bind(@NonNull View rootView) {
        // Both ImageViews share a type, so only their ids keep the chevron and the search icon
        // from being swapped.
        int id = ViewIds.imageViewChevron;
        ImageView imageViewChevron = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageViewChevron != null) {
            id = ViewIds.imageViewSearchIcon;
            ImageView imageViewSearchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewSearchIcon != null) {
                id = ViewIds.txtViewSearchTerm;
                TextView txtViewSearchTerm = (TextView) ViewBindings.findChildViewById(rootView, id);
                // The holder is built only after all three children are found, so its fields are
                // never null.
                if (txtViewSearchTerm != null) {
                    return new SearchExampleViewHolderBinding((LinearLayout) rootView, imageViewChevron, imageViewSearchIcon, txtViewSearchTerm);
                }
            }
        }
        // id is the last one set, e.g. if both images are found but the text is missing, it is
        // ViewIds.txtViewSearchTerm.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
