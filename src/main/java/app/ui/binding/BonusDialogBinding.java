/*
 * Wraps the bonus dialog layout so callers reach its close icon, progress overlay, three text
 * views and the included buttons area through typed final fields, not repeated lookups. Both
 * inflate overloads end in bind. bind looks up each child by ID, stops at the first one missing,
 * and passes the found views to the private constructor. The included buttons area is found as a
 * plain view and then wrapped by BonusDialogButtonsAreaBinding.bind. Once the binding is built,
 * every field is fixed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

/**
 * Type-safe binding paired with LayoutResourceIds.bonus_dialog_fragment.
 */
public final class BonusDialogBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageViewClose;

    /**
     * Nested binding over the include's root view, created in bind once that root is found.
     */
    @NonNull
    public final BonusDialogButtonsAreaBinding includeButtonsArea;

    @NonNull
    public final FrameLayout progressBarContainer;

    @NonNull
    public final ProgressBar progressBarSpinner;

    @NonNull
    public final TextView textViewDescription;

    @NonNull
    public final TextView textViewTermsConditions;

    @NonNull
    public final TextView textViewTitle;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so each argument is
     * non-null as annotated.
     */
    private BonusDialogBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView imageViewClose,
            @NonNull BonusDialogButtonsAreaBinding includeButtonsArea,
            @NonNull FrameLayout progressBarContainer,
            @NonNull ProgressBar progressBarSpinner,
            @NonNull TextView textViewDescription,
            @NonNull TextView textViewTermsConditions,
            @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.imageViewClose = imageViewClose;
        this.includeButtonsArea = includeButtonsArea;
        this.progressBarContainer = progressBarContainer;
        this.progressBarSpinner = progressBarSpinner;
        this.textViewDescription = textViewDescription;
        this.textViewTermsConditions = textViewTermsConditions;
        this.textViewTitle = textViewTitle;
    }

    @Override @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container; it behaves
     * exactly like inflate(inflater, null, false).
     */
    @NonNull
    public static BonusDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so that parent, when given, still supplies layout params,
     * then adds the view only when attachToParent is true. Passing true with a null parent throws
     * a NullPointerException at addView.
     */
    @NonNull
    public static BonusDialogBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResourceIds.bonus_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks views in a fixed order and throws on the first missing ID, naming it by its resource
     * name, so later views are not looked up once one fails. The root must be a FrameLayout, or
     * the final cast throws ClassCastException.
     */
    @NonNull
    public static BonusDialogBinding bind(@NonNull View rootView) {
        int id;

        id = ViewIds.imageViewClose;
        ImageView imageViewClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageViewClose == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        // Only the presence of the include's root is checked here; the views inside it are left to
        // BonusDialogButtonsAreaBinding.bind below.
        id = ViewIds.includeButtonsArea;
        View includeButtonsAreaRoot = ViewBindings.findChildViewById(rootView, id);
        if (includeButtonsAreaRoot == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        BonusDialogButtonsAreaBinding includeButtonsArea =
                BonusDialogButtonsAreaBinding.bind(includeButtonsAreaRoot);

        id = ViewIds.progressBarContainer;
        FrameLayout progressBarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (progressBarContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.progressBarSpinner;
        ProgressBar progressBarSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBarSpinner == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.textViewDescription;
        TextView textViewDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textViewDescription == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.textViewTermsConditions;
        TextView textViewTermsConditions = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textViewTermsConditions == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.textViewTitle;
        TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textViewTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        // rootView is cast only here, after all lookups, so a root of the wrong type shows up only
        // when every child was found.
        return new BonusDialogBinding(
                (FrameLayout) rootView,
                imageViewClose,
                includeButtonsArea,
                progressBarContainer,
                progressBarSpinner,
                textViewDescription,
                textViewTermsConditions,
                textViewTitle);
    }
}
