/*
 * Wraps the auth_circular_loading layout, whose root has no looked-up children and is exposed both
 * as getRoot() and as rlLoading. inflate loads the layout and passes the root to bind, which
 * checks it for null and casts it.
 */
package app.auth.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.calbeza.orchestrator.LayoutResourceIds;

import androidx.viewbinding.ViewBinding;

public final class AuthCircularLoadingBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlLoading;

    private AuthCircularLoadingBinding(@NonNull RelativeLayout rootView,
                              @NonNull RelativeLayout rlLoading) {
        this.rootView = rootView;
        this.rlLoading = rlLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthCircularLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthCircularLoadingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResourceIds.auth_circular_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthCircularLoadingBinding bind(@NonNull View rootView) {
        // This explicit check is needed because @NonNull does not stop a null argument at run
        // time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no child lookup: rlLoading is the root itself, so both constructor arguments
        // are the same view, and that view must be a RelativeLayout.
        RelativeLayout rlLoading = (RelativeLayout) rootView;

        return new AuthCircularLoadingBinding(rlLoading, rlLoading);
    }
}
