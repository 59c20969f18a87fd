/*
 * Gives typed access to the views of the upper navigation bar layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which resolves eight required children by id,
 * passes the logged-in, logged-out and session-check containers to their own binding types' bind,
 * and builds one holder. The root fills both the private root and lnNavBar. A failed lookup makes
 * bind throw instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class NavBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView imgViewLogo;
    @NonNull
    public final ImageView imgViewSearchIcon;
    /**
     * Same object as rootView: bind casts the root itself into this field rather than looking it
     * up.
     */
    @NonNull
    public final LinearLayout lnNavBar;
    /**
     * Nested bindings made from the found container views, exposing those layouts' own children.
     */
    @NonNull
    public final NavbarLoggedInBinding navBarLoggedInContainer;
    @NonNull
    public final NavbarLoggedOutBinding navBarLoggedOutContainer;
    @NonNull
    public final NavbarSessionCheckContainerBinding navBarSessionCheckContainer;
    @NonNull
    public final FrameLayout sessionHeaderBar;
    @NonNull
    public final FrameLayout sessionHeaderTopBar;
    @NonNull
    public final ViewFlipper viewFlipperNavBarLoggedInOut;

    /**
     * Private, so instances come only from bind once every lookup has returned non-null.
     */
    private NavBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgViewLogo,
                          @NonNull ImageView imgViewSearchIcon, @NonNull LinearLayout lnNavBar,
                          @NonNull NavbarLoggedInBinding navBarLoggedInContainer,
                          @NonNull NavbarLoggedOutBinding navBarLoggedOutContainer,
                          @NonNull NavbarSessionCheckContainerBinding navBarSessionCheckContainer,
                          @NonNull FrameLayout sessionHeaderBar, @NonNull FrameLayout sessionHeaderTopBar,
                          @NonNull ViewFlipper viewFlipperNavBarLoggedInOut) {
        this.rootView = rootView;
        this.imgViewLogo = imgViewLogo;
        this.imgViewSearchIcon = imgViewSearchIcon;
        this.lnNavBar = lnNavBar;
        this.navBarLoggedInContainer = navBarLoggedInContainer;
        this.navBarLoggedOutContainer = navBarLoggedOutContainer;
        this.navBarSessionCheckContainer = navBarSessionCheckContainer;
        this.sessionHeaderBar = sessionHeaderBar;
        this.sessionHeaderTopBar = sessionHeaderTopBar;
        this.viewFlipperNavBarLoggedInOut = viewFlipperNavBarLoggedInOut;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False keeps the returned view the layout root, which bind needs; the parent only shapes
        // the root's LayoutParams.
        View root = inflater.inflate(LayoutResourceIds.navbar_upper_layout, parent, false);
        // Attaching is manual, so parent must be non-null whenever attachToParent is true, or
        // addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout holding all eight ids, or a cast throws ClassCastException
     * or the lookup stops at the first absent id.
     */
    @NonNull
    public static NavBarBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // Each id is set before its lookup so that, after a break, the message below names the
            // one that failed.
            id = ViewIds.imgViewLogo;
            ImageView imgViewLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgViewLogo == null) {
                break missingId;
            }

            id = ViewIds.imgViewSearchIcon;
            ImageView imgViewSearchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgViewSearchIcon == null) {
                break missingId;
            }

            // No lookup for the root, so it is never the id reported as missing.
            LinearLayout lnNavBar = (LinearLayout) rootView;

            id = ViewIds.navBarLoggedInContainer;
            // Null-checked as a plain View before the nested bind, so a missing container is
            // reported under this id.
            View navBarLoggedInContainer = ViewBindings.findChildViewById(rootView, id);
            if (navBarLoggedInContainer == null) {
                break missingId;
            }
            NavbarLoggedInBinding binding_navBarLoggedInContainer = NavbarLoggedInBinding.bind(navBarLoggedInContainer);

            id = ViewIds.navBarLoggedOutContainer;
            View navBarLoggedOutContainer = ViewBindings.findChildViewById(rootView, id);
            if (navBarLoggedOutContainer == null) {
                break missingId;
            }
            NavbarLoggedOutBinding binding_navBarLoggedOutContainer = NavbarLoggedOutBinding.bind(navBarLoggedOutContainer);

            id = ViewIds.navBarSessionCheckContainer;
            View navBarSessionCheckContainer = ViewBindings.findChildViewById(rootView, id);
            if (navBarSessionCheckContainer == null) {
                break missingId;
            }
            NavbarSessionCheckContainerBinding binding_navBarSessionCheckContainer = NavbarSessionCheckContainerBinding.bind(navBarSessionCheckContainer);

            id = ViewIds.sessionHeaderBar;
            FrameLayout sessionHeaderBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (sessionHeaderBar == null) {
                break missingId;
            }

            id = ViewIds.sessionHeaderTopBar;
            FrameLayout sessionHeaderTopBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (sessionHeaderTopBar == null) {
                break missingId;
            }

            id = ViewIds.viewFlipperNavBarLoggedInOut;
            ViewFlipper viewFlipperNavBarLoggedInOut = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
            if (viewFlipperNavBarLoggedInOut == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded.
            return new NavBarBinding((LinearLayout) rootView, imgViewLogo, imgViewSearchIcon, lnNavBar,
                    binding_navBarLoggedInContainer, binding_navBarLoggedOutContainer,
                    binding_navBarSessionCheckContainer, sessionHeaderBar, sessionHeaderTopBar,
                    viewFlipperNavBarLoggedInOut);
        }
        // Runs only after a break; e.g. if only sessionHeaderTopBar is absent, six lookups pass
        // and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
