/*
 * Binds the cross product dialog fragment layout: a LinearLayout root holding one ComposeView
 * found by id. inflate loads the layout and hands its root to bind, which performs the lookup and
 * builds the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

/**
 * View binding for the cross_product_dialog_fragment layout.
 */
public final class CrossProductDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ComposeView crossProductDialog;

    private CrossProductDialogBinding(
@NonNull LinearLayout rootView,
@NonNull ComposeView crossProductDialog
    ) {
        this.rootView = rootView;
        this.crossProductDialog = crossProductDialog;
    }

    @NonNull
    public static CrossProductDialogBinding bind(@NonNull View rootView) {
        int id;
        // If the ComposeView lookup returns null, the block is left early and id names the missing
        // view in the thrown exception.
        missingId:
        {
            id = ViewIds.cross_product_dialog;
            ComposeView crossProductDialog = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (crossProductDialog == null) {
                break missingId;
            }
    // The root is cast, not looked up, and only after the child lookup succeeds; a root of another
    // class fails with ClassCastException.
    return new CrossProductDialogBinding(
            (LinearLayout) rootView,
            crossProductDialog
    );
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static CrossProductDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater with attach set to false, so the inflated view is what bind
     * receives. With attachToParent true, parent must be non-null because the view is added to it
     * directly.
     */
    @NonNull
    public static CrossProductDialogBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int layoutResId = LayoutResourceIds.cross_product_dialog_fragment;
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
