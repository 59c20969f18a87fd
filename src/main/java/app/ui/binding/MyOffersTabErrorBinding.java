/*
 * Binds the my offers tab error layout, whose only bound view is its LinearLayout root. There are
 * no child lookups, so bind only checks and casts the root, and inflate delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;

/**
 * View binding for the my_offers_tab_error layout.
 */
public final class MyOffersTabErrorBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private MyOffersTabErrorBinding(
@NonNull LinearLayout rootView
    ) {
        this.rootView = rootView;
    }

    @NonNull
    public static MyOffersTabErrorBinding bind(@NonNull View rootView) {
        // Casting null would succeed silently, so this check keeps getRoot from returning null
        // even if a caller ignores the annotation.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout fails here with ClassCastException.
        return new MyOffersTabErrorBinding(
                (LinearLayout) rootView
        );
    }

    @NonNull
    public static MyOffersTabErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyOffersTabErrorBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int layoutResId = LayoutResourceIds.my_offers_tab_error;
        // Inflated unattached so the new view, not the parent, reaches bind; parent must be
        // non-null when attachToParent is true.
        View view = inflater.inflate(layoutResId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
