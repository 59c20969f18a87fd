/*
 * Holds the auth_div_line layout, which has no referenced children, so the binding keeps only its
 * LinearLayout root. inflate loads the layout, and bind wraps the root after a null check.
 */
package app.auth.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.calbeza.orchestrator.LayoutResourceIds;

import androidx.viewbinding.ViewBinding;

public final class AuthDivLineBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private AuthDivLineBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthDivLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthDivLineBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so this call returns the layout's root; adding it to the parent is
        // a separate step below.
        View root = inflater.inflate(LayoutResourceIds.auth_div_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthDivLineBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the inflated root is not a LinearLayout.
        return new AuthDivLineBinding((LinearLayout) rootView);
    }
}
