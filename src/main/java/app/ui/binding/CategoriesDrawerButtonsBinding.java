/*
 * Gives typed access to the two buttons of the category drawer's show-buttons layout, whose root
 * is a LinearLayout. The inflate overloads create the layout and pass its root to bind. bind
 * requires both buttons and throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Type-safe binding for {@link com.calbeza.component.LayoutResourceIds#categories_drawer_show_buttons}.
 */
public final class CategoriesDrawerButtonsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatButton showAllButton;
    @NonNull
    public final AppCompatButton showSelectedButton;

    private CategoriesDrawerButtonsBinding(@NonNull LinearLayout rootView,
                                          @NonNull AppCompatButton showAllButton,
                                          @NonNull AppCompatButton showSelectedButton) {
        this.rootView = rootView;
        this.showAllButton = showAllButton;
        this.showSelectedButton = showSelectedButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoriesDrawerButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoriesDrawerButtonsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only contributes layout params.
        // Attaching is done by addView and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(com.calbeza.component.LayoutResourceIds.categories_drawer_show_buttons, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Looks up showAllButton before showSelectedButton, so if both are missing only the first is
     * reported. The message is built with + concatenation, which gives the same text as the concat
     * form used in the other bindings.
     */
    @NonNull
    public static CategoriesDrawerButtonsBinding bind(@NonNull View rootView) {
        int id;

        id = com.calbeza.component.ViewIds.showAllButton;
        AppCompatButton showAllButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (showAllButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }

        id = com.calbeza.component.ViewIds.showSelectedButton;
        AppCompatButton showSelectedButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (showSelectedButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
        }

        // The root cast runs last, so a root that is not a LinearLayout throws ClassCastException
        // only after both buttons were found.
        return new CategoriesDrawerButtonsBinding((LinearLayout) rootView, showAllButton, showSelectedButton);
    }
}
