/*
 * Binds the logged-out navbar layout under a RelativeLayout root, exposing its join and login
 * buttons. It matches the casino navbar binding in field names and lookup order but inflates a
 * different layout and needs a different root type, so neither class can bind the other's view.
 * bind finds btnJoin, then btnLogin, and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class NavbarLoggedOutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton btnJoin;

    @NonNull
    public final AppCompatButton btnLogin;

    private NavbarLoggedOutBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatButton btnJoin, @NonNull AppCompatButton btnLogin) {
        this.rootView = rootView;
        this.btnJoin = btnJoin;
        this.btnLogin = btnLogin;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavbarLoggedOutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavbarLoggedOutBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; addView below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(LayoutResourceIds.navbar_logged_out_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavbarLoggedOutBinding bind(@NonNull View rootView) {
        int id = ViewIds.btnJoin;
        AppCompatButton btnJoin = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (btnJoin != null) {
            id = ViewIds.btnLogin;
            AppCompatButton btnLogin = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (btnLogin != null) {
                // The cast needs a RelativeLayout root: a LinearLayout-rooted view with the same
                // button ids passes both lookups and then fails here.
                return new NavbarLoggedOutBinding((RelativeLayout) rootView, btnJoin, btnLogin);
            }
        }
        // id names btnLogin if btnJoin was found, otherwise btnJoin.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
