/*
 * Binds the promo header row layout, a LinearLayout root holding one RecyclerView. Both inflate
 * overloads end in bind, which requires the RecyclerView and throws, naming its ID, when it is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns the LinearLayout type, so callers need no cast.
 */
public final class PromoHeaderRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerViewPromoHeader;

    private PromoHeaderRowBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerViewPromoHeader) {
        this.rootView = rootView;
        this.recyclerViewPromoHeader = recyclerViewPromoHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PromoHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and attaches afterwards only on request. attachToParent
     * true with a null parent throws at addView.
     */
    @NonNull
    public static PromoHeaderRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResourceIds.promoheader_row_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromoHeaderRowBinding bind(@NonNull View rootView) {
        int id = ViewIds.recyclerViewPromoHeader;
        RecyclerView recyclerViewPromoHeader = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerViewPromoHeader == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        // The root cast follows the lookup, so a root of another type fails with
        // ClassCastException only when the RecyclerView was found.
        return new PromoHeaderRowBinding((LinearLayout) rootView, recyclerViewPromoHeader);
    }
}
