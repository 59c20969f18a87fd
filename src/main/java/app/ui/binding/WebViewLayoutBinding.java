/*
 * Binds the web view screen: a FrameLayout root holding frame containers for web content, four
 * session header bar slots, an error container, a placeholder view, a Compose host and a progress
 * bar. Both inflate overloads pass the inflated root to bind. bind checks eleven ids in order and
 * either builds the binding or throws naming the first missing one. Callers then use the public
 * final fields to place content in these containers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.compose.ui.platform.ComposeView;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class WebViewLayoutBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout childErrorContainer;

    /**
     * A plain View, since bind does no cast for placeHolder, so any view class may carry this id.
     */
    @NonNull
    public final View placeHolder;

    /**
     * A ComposeView from Jetpack Compose; this binding only hands it out and sets no content on
     * it.
     */
    @NonNull
    public final ComposeView prizeDropsWidgetView;

    /**
     * sessionHeaderBarInline, sessionHeaderBarOverlay, sessionHeaderBarTopOverlay and
     * sessionHeaderTopBar are four separate FrameLayouts, each looked up on its own, and all four
     * must be present.
     */
    @NonNull
    public final FrameLayout sessionHeaderBarInline;

    @NonNull
    public final FrameLayout sessionHeaderBarOverlay;

    @NonNull
    public final FrameLayout sessionHeaderBarTopOverlay;

    @NonNull
    public final FrameLayout sessionHeaderTopBar;

    @NonNull
    public final FrameLayout webviewContainer;

    /**
     * The only child container typed as a RelativeLayout; the cast in bind fails if the view under
     * this id is another class.
     */
    @NonNull
    public final RelativeLayout webviewContainerParent;

    @NonNull
    public final FrameLayout webviewLayout;

    @NonNull
    public final ProgressBar webviewProgressBar;

    /**
     * Private, so an instance is built only after bind has found all eleven children.
     */
    private WebViewLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout childErrorContainer, @NonNull View placeHolder,
            @NonNull ComposeView prizeDropsWidgetView, @NonNull FrameLayout sessionHeaderBarInline,
            @NonNull FrameLayout sessionHeaderBarOverlay,
            @NonNull FrameLayout sessionHeaderBarTopOverlay,
            @NonNull FrameLayout sessionHeaderTopBar, @NonNull FrameLayout webviewContainer,
            @NonNull RelativeLayout webviewContainerParent, @NonNull FrameLayout webviewLayout,
            @NonNull ProgressBar webviewProgressBar) {
        this.rootView = rootView;
        this.childErrorContainer = childErrorContainer;
        this.placeHolder = placeHolder;
        this.prizeDropsWidgetView = prizeDropsWidgetView;
        this.sessionHeaderBarInline = sessionHeaderBarInline;
        this.sessionHeaderBarOverlay = sessionHeaderBarOverlay;
        this.sessionHeaderBarTopOverlay = sessionHeaderBarTopOverlay;
        this.sessionHeaderTopBar = sessionHeaderTopBar;
        this.webviewContainer = webviewContainer;
        this.webviewContainerParent = webviewContainerParent;
        this.webviewLayout = webviewLayout;
        this.webviewProgressBar = webviewProgressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is inflated without container layout params and returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is never done by the inflater; addView below does it, and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(LayoutResourceIds.webview_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewLayoutBinding bind(@NonNull View rootView) {
        // Each lookup leaves its id behind so a missing view can be named in the exception.
        int id;
        missingId: {
            id = ViewIds.childErrorContainer;
            FrameLayout childErrorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (childErrorContainer == null) {
                break missingId;
            }

            id = ViewIds.placeHolder;
            // Looked up without a cast, so any view type satisfies this id.
            View placeHolder = ViewBindings.findChildViewById(rootView, id);
            if (placeHolder == null) {
                break missingId;
            }

            id = ViewIds.prizeDropsWidgetView;
            // A view under this id that is not a ComposeView raises ClassCastException here rather
            // than the missing-view message.
            ComposeView prizeDropsWidgetView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (prizeDropsWidgetView == null) {
                break missingId;
            }

            id = ViewIds.sessionHeaderBarInline;
            FrameLayout sessionHeaderBarInline = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (sessionHeaderBarInline == null) {
                break missingId;
            }

            id = ViewIds.sessionHeaderBarOverlay;
            FrameLayout sessionHeaderBarOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (sessionHeaderBarOverlay == null) {
                break missingId;
            }

            id = ViewIds.sessionHeaderBarTopOverlay;
            FrameLayout sessionHeaderBarTopOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (sessionHeaderBarTopOverlay == null) {
                break missingId;
            }

            id = ViewIds.sessionHeaderTopBar;
            FrameLayout sessionHeaderTopBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (sessionHeaderTopBar == null) {
                break missingId;
            }

            id = ViewIds.webviewContainer;
            FrameLayout webviewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (webviewContainer == null) {
                break missingId;
            }

            id = ViewIds.webviewContainerParent;
            // If this view is not a RelativeLayout, ClassCastException is thrown here rather than
            // the missing-view message.
            RelativeLayout webviewContainerParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (webviewContainerParent == null) {
                break missingId;
            }

            id = ViewIds.webviewLayout;
            FrameLayout webviewLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (webviewLayout == null) {
                break missingId;
            }

            id = ViewIds.webviewProgressBar;
            ProgressBar webviewProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (webviewProgressBar == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast; a root of another class fails here
            // after all children were found.
            return new WebViewLayoutBinding((FrameLayout) rootView, childErrorContainer, placeHolder,
                    prizeDropsWidgetView, sessionHeaderBarInline, sessionHeaderBarOverlay,
                    sessionHeaderBarTopOverlay, sessionHeaderTopBar, webviewContainer,
                    webviewContainerParent, webviewLayout, webviewProgressBar);
        }
        // Reached only through a break; getResourceName converts the failing id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
