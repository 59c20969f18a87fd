/*
 * Binds the auth_loading layout, a LinearLayout root with one title text view. inflate loads the
 * layout and passes its root to bind, which finds the text view by ID and throws if it is absent.
 */
package app.auth.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.orchestrator.IdResourceIds;
import com.calbeza.orchestrator.LayoutResourceIds;

import androidx.viewbinding.ViewBinding;

public final class AuthLoadingBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView authTitleText;

    private AuthLoadingBinding(@NonNull LinearLayout rootView,
                              @NonNull TextView authTitleText) {
        this.rootView = rootView;
        this.authTitleText = authTitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthLoadingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater gives back the layout's root; it is added to
        // parent only when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(LayoutResourceIds.auth_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthLoadingBinding bind(@NonNull View rootView) {
        int id;
        // There is only one lookup here, so a break always means auth_title_text was not found
        // under the root.
        missingId: {
            id = IdResourceIds.auth_title_text;
            TextView authTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (authTitleText == null) {
                break missingId;
            }
            // The root is cast to LinearLayout; a different root type throws ClassCastException.
            return new AuthLoadingBinding((LinearLayout) rootView, authTitleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
