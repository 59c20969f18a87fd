/*
 * Gives typed access to the views of the casino upper navigation bar layout, whose root is a
 * BlurView. Both inflate overloads end in bind, which resolves ten required children by id. Three
 * of them, the logged-in, logged-out and session-check containers, are wrapped by passing them to
 * their own binding types' bind, so their inner views are reached through those nested objects.
 * The root fills both the private root and lnNavBar. A failed lookup stops bind at once and it
 * throws instead of returning a binding.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.utilities.BlurView;

public final class CasinoNavBarBinding implements ViewBinding {
    @NonNull
    private final BlurView rootView;
    @NonNull
    public final LinearLayout content;
    /**
     * A Compose host inside this view layout; bind only locates it and sets no content on it.
     */
    @NonNull
    public final ComposeView headerVerificationBanner;
    @NonNull
    public final ImageView imgViewOffersIcon;
    @NonNull
    public final ImageView imgViewRecentIcon;
    @NonNull
    public final ImageView imgViewSearchIcon;
    /**
     * Same object as rootView: bind casts the root itself into this field instead of searching for
     * it.
     */
    @NonNull
    public final BlurView lnNavBar;
    /**
     * Nested bindings built from the found container views; each wraps its own layout's children,
     * which have no fields here.
     */
    @NonNull
    public final CasinoNavbarLoggedInBinding navBarLoggedInContainer;
    @NonNull
    public final CasinoNavbarLoggedOutBinding navBarLoggedOutContainer;
    @NonNull
    public final CasinoNavbarSessionCheckContainerBinding navBarSessionCheckContainer;
    @NonNull
    public final FrameLayout sessionHeaderBar;
    @NonNull
    public final ViewFlipper viewFlipperNavBarLoggedInOut;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private CasinoNavBarBinding(@NonNull BlurView rootView, @NonNull LinearLayout content,
                                @NonNull ComposeView headerVerificationBanner, @NonNull ImageView imgViewOffersIcon,
                                @NonNull ImageView imgViewRecentIcon, @NonNull ImageView imgViewSearchIcon,
                                @NonNull BlurView lnNavBar,
                                @NonNull CasinoNavbarLoggedInBinding navBarLoggedInContainer,
                                @NonNull CasinoNavbarLoggedOutBinding navBarLoggedOutContainer,
                                @NonNull CasinoNavbarSessionCheckContainerBinding navBarSessionCheckContainer,
                                @NonNull FrameLayout sessionHeaderBar,
                                @NonNull ViewFlipper viewFlipperNavBarLoggedInOut) {
        this.rootView = rootView;
        this.content = content;
        this.headerVerificationBanner = headerVerificationBanner;
        this.imgViewOffersIcon = imgViewOffersIcon;
        this.imgViewRecentIcon = imgViewRecentIcon;
        this.imgViewSearchIcon = imgViewSearchIcon;
        this.lnNavBar = lnNavBar;
        this.navBarLoggedInContainer = navBarLoggedInContainer;
        this.navBarLoggedOutContainer = navBarLoggedOutContainer;
        this.navBarSessionCheckContainer = navBarSessionCheckContainer;
        this.sessionHeaderBar = sessionHeaderBar;
        this.viewFlipperNavBarLoggedInOut = viewFlipperNavBarLoggedInOut;
    }

    /**
     * Returns the root's concrete BlurView type, so callers can use BlurView members without a
     * cast.
     */
    @Override
    @NonNull
    public BlurView getRoot() {
        return rootView;
    }

    @NonNull
    public static CasinoNavBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CasinoNavBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // False keeps the returned view the layout root, which bind must receive; with true the
        // inflater would return the parent instead.
        View root = inflater.inflate(LayoutResourceIds.casino_navbar_upper_layout, parent, false);
        // Attaching is done by hand, so parent must be non-null whenever attachToParent is true,
        // or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a BlurView, or the casts below throw ClassCastException.
     */
    @NonNull
    public static CasinoNavBarBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = ViewIds.content;
            LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // This id is written in snake_case while the field is camelCase, so a search by field
            // name will not find the id.
            id = ViewIds.header_verification_banner;
            ComposeView headerVerificationBanner = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (headerVerificationBanner == null) {
                break missingId;
            }

            id = ViewIds.imgViewOffersIcon;
            ImageView imgViewOffersIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgViewOffersIcon == null) {
                break missingId;
            }

            id = ViewIds.imgViewRecentIcon;
            ImageView imgViewRecentIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgViewRecentIcon == null) {
                break missingId;
            }

            id = ViewIds.imgViewSearchIcon;
            ImageView imgViewSearchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgViewSearchIcon == null) {
                break missingId;
            }

            // Taken from the root with no lookup or null check, so it can never be the id reported
            // as missing.
            BlurView lnNavBar = (BlurView) rootView;

            id = ViewIds.navBarLoggedInContainer;
            // Found as a plain View and null-checked before the nested bind, so a missing
            // container is reported under this id and not from inside the nested binding.
            View navBarLoggedInContainer = ViewBindings.findChildViewById(rootView, id);
            if (navBarLoggedInContainer == null) {
                break missingId;
            }
            // Any exception thrown by the nested bind propagates directly and bypasses the
            // missingId block below.
            CasinoNavbarLoggedInBinding binding_navBarLoggedInContainer = CasinoNavbarLoggedInBinding.bind(navBarLoggedInContainer);

            id = ViewIds.navBarLoggedOutContainer;
            View navBarLoggedOutContainer = ViewBindings.findChildViewById(rootView, id);
            if (navBarLoggedOutContainer == null) {
                break missingId;
            }
            CasinoNavbarLoggedOutBinding binding_navBarLoggedOutContainer = CasinoNavbarLoggedOutBinding.bind(navBarLoggedOutContainer);

            id = ViewIds.navBarSessionCheckContainer;
            View navBarSessionCheckContainer = ViewBindings.findChildViewById(rootView, id);
            if (navBarSessionCheckContainer == null) {
                break missingId;
            }
            CasinoNavbarSessionCheckContainerBinding binding_navBarSessionCheckContainer = CasinoNavbarSessionCheckContainerBinding.bind(navBarSessionCheckContainer);

            id = ViewIds.sessionHeaderBar;
            FrameLayout sessionHeaderBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (sessionHeaderBar == null) {
                break missingId;
            }

            id = ViewIds.viewFlipperNavBarLoggedInOut;
            ViewFlipper viewFlipperNavBarLoggedInOut = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
            if (viewFlipperNavBarLoggedInOut == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null.
            return new CasinoNavBarBinding((BlurView) rootView, content, headerVerificationBanner,
                    imgViewOffersIcon, imgViewRecentIcon, imgViewSearchIcon, lnNavBar, binding_navBarLoggedInContainer,
                    binding_navBarLoggedOutContainer, binding_navBarSessionCheckContainer, sessionHeaderBar,
                    viewFlipperNavBarLoggedInOut);
        }
        // Runs only after a break, with id still holding the failing lookup; e.g. if only
        // navBarSessionCheckContainer is absent, the first seven lookups pass and the message
        // names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
