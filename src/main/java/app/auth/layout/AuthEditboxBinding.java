/*
 * Binds the auth_editbox_x_layout layout: an image view and an edit text found by ID inside a
 * RelativeLayout root. inflate produces the root and delegates to bind, which returns a holder
 * only when both children exist. lnOuterWrapper is the root itself, so it and getRoot() refer to
 * one view.
 */
package app.auth.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.orchestrator.IdResourceIds;
import com.calbeza.orchestrator.LayoutResourceIds;

import androidx.viewbinding.ViewBinding;

public final class AuthEditboxBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgViewX;

    @NonNull
    public final EditText inputEditTxt;

    @NonNull
    public final RelativeLayout lnOuterWrapper;

    private AuthEditboxBinding(@NonNull RelativeLayout rootView,
                              @NonNull ImageView imgViewX,
                              @NonNull EditText inputEditTxt,
                              @NonNull RelativeLayout lnOuterWrapper) {
        this.rootView = rootView;
        this.imgViewX = imgViewX;
        this.inputEditTxt = inputEditTxt;
        this.lnOuterWrapper = lnOuterWrapper;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthEditboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthEditboxBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout resource name differs from the class name, so this call is where the binding
        // and its layout are paired. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(LayoutResourceIds.auth_editbox_x_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthEditboxBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in a fixed order and each one overwrites id. The first missing view
        // stops the block, and its resource name goes into the exception text.
        missingId: {
            id = IdResourceIds.imgViewX;
            ImageView imgViewX = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgViewX == null) {
                break missingId;
            }

            id = IdResourceIds.inputEditTxt;
            EditText inputEditTxt = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (inputEditTxt == null) {
                break missingId;
            }

            // The wrapper is the root, not a looked-up child, so no ID can be missing for it.
            RelativeLayout lnOuterWrapper = (RelativeLayout) rootView;

            return new AuthEditboxBinding((RelativeLayout) rootView, imgViewX,
                    inputEditTxt, lnOuterWrapper);
        }
        // This line is reached only through a break. It needs rootView's Resources to turn the
        // stored ID into a name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
