/*
 * Binds the live games banner viewholder layout: a ConstraintLayout root with one ComposeView,
 * exposed as the ixvaRen field. Either inflate overload loads the layout and delegates to bind,
 * which performs the single lookup and builds the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

/**
 * View binding for the live_games_banner_viewholder layout.
 */
public final class IxvaRenBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ComposeView ixvaRen;

    private IxvaRenBinding(
@NonNull ConstraintLayout rootView,
@NonNull ComposeView ixvaRen
    ) {
        this.rootView = rootView;
        this.ixvaRen = ixvaRen;
    }

    @NonNull
    public static IxvaRenBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The field is found by the live_games_banner id, not by an id matching its own name.
            id = ViewIds.live_games_banner;
            ComposeView ixvaRen = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (ixvaRen == null) {
                break missingId;
            }
    // The root is cast only after the child is found, so a missing banner is reported before a
    // wrong root class.
    return new IxvaRenBinding(
            (ConstraintLayout) rootView,
            ixvaRen
    );
        }
        // Runs only when the lookup above broke out; id then names the absent view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static IxvaRenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IxvaRenBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added to parent only when attachToParent is true,
        // which then needs a non-null parent.
        int layoutResId = LayoutResourceIds.live_games_banner_viewholder;
        View view = inflater.inflate(layoutResId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
