/*
 * Wraps the logged-out casino navbar layout, whose root is a LinearLayout, so callers reach its
 * join and login buttons as typed fields instead of repeated lookups. Both inflate overloads
 * inflate the layout without attaching it, add it to the parent only on request, and hand the root
 * to bind. bind resolves each button by id and either builds the immutable holder or throws,
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class CasinoNavbarLoggedOutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnJoin;

    @NonNull
    public final AppCompatButton btnLogin;

    private CasinoNavbarLoggedOutBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnJoin, @NonNull AppCompatButton btnLogin) {
        this.rootView = rootView;
        this.btnJoin = btnJoin;
        this.btnLogin = btnLogin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CasinoNavbarLoggedOutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflated root gets no layout params from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CasinoNavbarLoggedOutBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the parent supply layout params while this
        // method decides whether to add the view; parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(LayoutResourceIds.casino_navbar_logged_out_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CasinoNavbarLoggedOutBinding bind(@NonNull View rootView) {
        int id = ViewIds.btnJoin;
        AppCompatButton btnJoin = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (btnJoin != null) {
            id = ViewIds.btnLogin;
            AppCompatButton btnLogin = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (btnLogin != null) {
                return new CasinoNavbarLoggedOutBinding((LinearLayout) rootView, btnJoin, btnLogin);
            }
        }
        // id still holds the lookup that failed: btnJoin if the first search returned null,
        // otherwise btnLogin.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
