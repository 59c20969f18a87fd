/*
 * Binds the rg banner viewholder layout: a ConstraintLayout root holding one ComposeView found by
 * id. inflate loads the layout and passes its root to bind. bind looks up the ComposeView, throws
 * if it is absent and otherwise returns the instance whose getRoot is the root.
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
 * View binding for the rg_banner_viewholder layout.
 */
public final class RgBannerViewHolderBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ComposeView rgBannerComposeView;

    private RgBannerViewHolderBinding(
@NonNull ConstraintLayout rootView,
@NonNull ComposeView rgBannerComposeView
    ) {
        this.rootView = rootView;
        this.rgBannerComposeView = rgBannerComposeView;
    }

    @NonNull
    public static RgBannerViewHolderBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a failed lookup breaks out to the throw below, and id keeps the value
        // that failed.
        missingId:
        {
            id = ViewIds.rg_banner_compose_view;
            // Returns null when no view under the root has this id; a view of another class fails
            // the cast with ClassCastException.
            ComposeView rgBannerComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (rgBannerComposeView == null) {
                break missingId;
            }
    // The root is cast only after the lookup succeeds, so a missing child is reported before a
    // wrong root class.
    return new RgBannerViewHolderBinding(
            (ConstraintLayout) rootView,
            rgBannerComposeView
    );
        }
        // Builds the NullPointerException message from the resource name of the failed id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static RgBannerViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RgBannerViewHolderBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind receives the new view; when attachToParent is true,
        // parent must be non-null for the addView call.
        int layoutResId = LayoutResourceIds.rg_banner_viewholder;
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
