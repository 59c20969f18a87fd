/*
 * Binds one row of the categories drawer list: a checkbox, an icon and a name inside a
 * LinearLayout root. bind requires the three children and throws on the first one missing. It then
 * builds the holder with the root used twice, once as the getRoot value and once as the public
 * categoryRowRoot field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Type-safe binding for {@link com.calbeza.component.LayoutResourceIds#categories_drawer_item}.
 */
public final class CategoryItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CheckBox categoryCheckbox;
    @NonNull
    public final ImageView categoryIcon;
    @NonNull
    public final TextView categoryName;
    /**
     * Same object as rootView, exposed as a public field so callers can use the row root without
     * calling getRoot.
     */
    @NonNull
    public final LinearLayout categoryRowRoot;

    private CategoryItemBinding(@NonNull LinearLayout rootView,
                                @NonNull CheckBox categoryCheckbox,
                                @NonNull ImageView categoryIcon,
                                @NonNull TextView categoryName,
                                @NonNull LinearLayout categoryRowRoot) {
        this.rootView = rootView;
        this.categoryCheckbox = categoryCheckbox;
        this.categoryIcon = categoryIcon;
        this.categoryName = categoryName;
        this.categoryRowRoot = categoryRowRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself. When attachToParent is true the root is added to parent
     * afterwards, which throws if parent is null.
     */
    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.calbeza.component.LayoutResourceIds.categories_drawer_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Lookups run checkbox, then icon, then name. The exception message carries the resource name
     * of whichever ID failed first; for a row with none of the three, that is the checkbox's name.
     */
    @NonNull
    public static CategoryItemBinding bind(@NonNull View rootView) {
        int id;

        id = com.calbeza.component.ViewIds.categoryCheckbox;
        CheckBox categoryCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
        if (categoryCheckbox == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        id = com.calbeza.component.ViewIds.categoryIcon;
        ImageView categoryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (categoryIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        id = com.calbeza.component.ViewIds.categoryName;
        TextView categoryName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (categoryName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        // The row root is the view passed in, not a looked-up child, so there is no null check for
        // it. A root that is not a LinearLayout throws ClassCastException here.
        LinearLayout categoryRowRoot = (LinearLayout) rootView;

        return new CategoryItemBinding((LinearLayout) rootView, categoryCheckbox, categoryIcon,
            categoryName, categoryRowRoot);
    }
}
