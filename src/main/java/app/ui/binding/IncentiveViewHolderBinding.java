/*
 * Binds the incentive view holder layout. Its ConstraintLayout root holds a nested background
 * binding, a play button, a banner container, a ComposeView banner and the play-again texts. The
 * inflate overloads create the layout and call bind, which finds each child by ID in a fixed order
 * and throws a NullPointerException naming the first one missing. The background include is found
 * as a plain view and wrapped by IncentiveViewHolderBackgroundBinding.bind. Every field is final
 * and set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding-style class for the {@code incentive_viewholder.xml} layout.
 */
public final class IncentiveViewHolderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final IncentiveViewHolderBackgroundBinding backgroundLayout;
    @NonNull
    public final Button buttonPlay;
    @NonNull
    public final ConstraintLayout incentiveBannerConstraint;
    /**
     * ComposeView is the platform host for Compose content; this binding only finds it and sets no
     * content on it.
     */
    @NonNull
    public final ComposeView incentivePrizeMatcheBanner;
    @NonNull
    public final LinearLayout layoutTextViewPlayAgain;
    @NonNull
    public final TextView textViewHeader;
    @NonNull
    public final TextView textViewPlayAgainText;
    @NonNull
    public final TextView textViewPlayAgainValue;

    /**
     * Called only from bind with views already checked, so each argument is non-null as annotated.
     */
    private IncentiveViewHolderBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull IncentiveViewHolderBackgroundBinding backgroundLayout,
                                       @NonNull Button buttonPlay,
                                       @NonNull ConstraintLayout incentiveBannerConstraint,
                                       @NonNull ComposeView incentivePrizeMatcheBanner,
                                       @NonNull LinearLayout layoutTextViewPlayAgain,
                                       @NonNull TextView textViewHeader,
                                       @NonNull TextView textViewPlayAgainText,
                                       @NonNull TextView textViewPlayAgainValue) {
        this.rootView = rootView;
        this.backgroundLayout = backgroundLayout;
        this.buttonPlay = buttonPlay;
        this.incentiveBannerConstraint = incentiveBannerConstraint;
        this.incentivePrizeMatcheBanner = incentivePrizeMatcheBanner;
        this.layoutTextViewPlayAgain = layoutTextViewPlayAgain;
        this.textViewHeader = textViewHeader;
        this.textViewPlayAgainText = textViewPlayAgainText;
        this.textViewPlayAgainValue = textViewPlayAgainValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncentiveViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container; the
        // three-argument overload supplies them when a parent is passed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncentiveViewHolderBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that parent, when given, only supplies layout params. The
        // explicit addView below attaches the root, and a true attachToParent with a null parent
        // throws NullPointerException there.
        View root = inflater.inflate(
            com.calbeza.component.LayoutResourceIds.incentive_viewholder, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The order of checks decides which ID is reported: if both the background include and the
     * play button are missing, only the background include's resource name appears in the message.
     * A root that is not a ConstraintLayout fails at the final cast, after all children were
     * found.
     */
    @NonNull
    public static IncentiveViewHolderBinding bind(@NonNull View rootView) {
        int id;

        id = com.calbeza.component.ViewIds.backgroundLayout;
        View backgroundLayoutRoot = ViewBindings.findChildViewById(rootView, id);
        if (backgroundLayoutRoot == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        // Built right after the include's root is confirmed; any checks on the views inside that
        // root belong to IncentiveViewHolderBackgroundBinding.bind.
        IncentiveViewHolderBackgroundBinding backgroundLayout =
                IncentiveViewHolderBackgroundBinding.bind(backgroundLayoutRoot);

        id = com.calbeza.component.ViewIds.buttonPlay;
        Button buttonPlay = (Button) ViewBindings.findChildViewById(rootView, id);
        if (buttonPlay == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        id = com.calbeza.component.ViewIds.incentiveBannerConstraint;
        ConstraintLayout incentiveBannerConstraint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (incentiveBannerConstraint == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        id = com.calbeza.component.ViewIds.incentivePrizeMatcheBanner;
        ComposeView incentivePrizeMatcheBanner = (ComposeView) ViewBindings.findChildViewById(rootView, id);
        if (incentivePrizeMatcheBanner == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        id = com.calbeza.component.ViewIds.layoutTextViewPlayAgain;
        LinearLayout layoutTextViewPlayAgain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutTextViewPlayAgain == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        id = com.calbeza.component.ViewIds.textViewHeader;
        TextView textViewHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textViewHeader == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        id = com.calbeza.component.ViewIds.textViewPlayAgainText;
        TextView textViewPlayAgainText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textViewPlayAgainText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        id = com.calbeza.component.ViewIds.textViewPlayAgainValue;
        TextView textViewPlayAgainValue = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textViewPlayAgainValue == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        // Arguments must follow the constructor's order exactly. Several share a type, such as the
        // three TextViews and the two ConstraintLayouts, so a swap would compile and silently
        // assign the wrong views.
        return new IncentiveViewHolderBinding((ConstraintLayout) rootView,
            backgroundLayout, buttonPlay,
            incentiveBannerConstraint, incentivePrizeMatcheBanner,
            layoutTextViewPlayAgain, textViewHeader,
            textViewPlayAgainText, textViewPlayAgainValue);
    }
}
