/*
 * Binds the auth_custom_checkbox layout. inflate loads it, and bind finds the image view and the
 * text view inside the RelativeLayout root by ID and stores them as final fields. Callers reach
 * the widgets through those fields and the root through getRoot(). If either child is absent, bind
 * throws NullPointerException naming the missing resource.
 */
package app.auth.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.orchestrator.IdResourceIds;
import com.calbeza.orchestrator.LayoutResourceIds;

import androidx.viewbinding.ViewBinding;

public final class AuthCustomCheckboxBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView customCheckboxImageview;

    @NonNull
    public final TextView customCheckboxText;

    private AuthCustomCheckboxBinding(@NonNull RelativeLayout rootView,
                              @NonNull ImageView customCheckboxImageview,
                              @NonNull TextView customCheckboxText) {
        this.rootView = rootView;
        this.customCheckboxImageview = customCheckboxImageview;
        this.customCheckboxText = customCheckboxText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthCustomCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthCustomCheckboxBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root instead of the parent; the
        // optional attach follows, and it requires a non-null parent.
        View root = inflater.inflate(LayoutResourceIds.auth_custom_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthCustomCheckboxBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id, so the exception after the block reports the
        // lookup that failed. If the image view is found and the text is not, the message names
        // custom_checkbox_text.
        missingId: {
            id = IdResourceIds.custom_checkbox_imageview;
            ImageView customCheckboxImageview = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (customCheckboxImageview == null) {
                break missingId;
            }

            id = IdResourceIds.custom_checkbox_text;
            TextView customCheckboxText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customCheckboxText == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new AuthCustomCheckboxBinding((RelativeLayout) rootView, customCheckboxImageview,
                    customCheckboxText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
