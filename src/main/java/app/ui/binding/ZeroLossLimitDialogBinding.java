/*
 * Binds the zero loss limit dialog layout, a ConstraintLayout root holding a continue button, a
 * close control and a text view, exposed as typed fields. The inflate overloads inflate without
 * attaching, add the view to a parent only when asked, and route the root through bind. bind
 * searches buttonContinue, then closeBtn, then txtViewZeroLost, building the holder only when all
 * three exist and otherwise throwing with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class ZeroLossLimitDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton buttonContinue;

    /**
     * Typed as ImageView, not a button, so the layout must declare this id on an ImageView or
     * subclass for the cast in bind to pass.
     */
    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final TextView txtViewZeroLost;

    private ZeroLossLimitDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton buttonContinue, @NonNull ImageView closeBtn,
            @NonNull TextView txtViewZeroLost) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
        this.closeBtn = closeBtn;
        this.txtViewZeroLost = txtViewZeroLost;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZeroLossLimitDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZeroLossLimitDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params here; it must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(LayoutResourceIds.zero_loss_limit_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZeroLossLimitDialogBinding bind(@NonNull View rootView) {
        int id = ViewIds.buttonContinue;
        AppCompatButton buttonContinue = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (buttonContinue != null) {
            id = ViewIds.closeBtn;
            ImageView closeBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeBtn != null) {
                id = ViewIds.txtViewZeroLost;
                TextView txtViewZeroLost = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (txtViewZeroLost != null) {
                    // The root is cast to ConstraintLayout only after all three children are
                    // found; any other root type throws ClassCastException here.
                    return new ZeroLossLimitDialogBinding((ConstraintLayout) rootView, buttonContinue, closeBtn, txtViewZeroLost);
                }
            }
        }
        // id names the first failed lookup, e.g. ViewIds.closeBtn when the button exists but the
        // close view does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
