/*
 * Binds the session end dialog layout: a LinearLayout root with continue-playing and end-session
 * buttons, a text view and an inner LinearLayout group. bind finds each child by ID and stops at
 * the first missing one with a NullPointerException carrying its resource name. Only when all four
 * are found does it cast the root and build the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

/**
 * Type-safe binding paired with LayoutResourceIds.slots_spain_session_end_dialog.
 */
public final class SessionEndDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton continuePlayingButton;

    @NonNull
    public final AppCompatButton endSessionButton;

    @NonNull
    public final TextView endSessionTextView;

    /**
     * Found by lookup, unlike the root, so it is a child LinearLayout even though it shares the
     * root's type.
     */
    @NonNull
    public final LinearLayout group1;

    /**
     * Only bind calls this. The two AppCompatButton parameters share a type, so swapping them at
     * the call site would still compile.
     */
    private SessionEndDialogBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatButton continuePlayingButton,
            @NonNull AppCompatButton endSessionButton,
            @NonNull TextView endSessionTextView,
            @NonNull LinearLayout group1) {
        this.rootView = rootView;
        this.continuePlayingButton = continuePlayingButton;
        this.endSessionButton = endSessionButton;
        this.endSessionTextView = endSessionTextView;
        this.group1 = group1;
    }

    @Override @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SessionEndDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so parent can supply layout params, then attaches with addView only when
     * asked. A null parent with attachToParent true throws there.
     */
    @NonNull
    public static SessionEndDialogBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResourceIds.slots_spain_session_end_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run continue button, end button, text, then group. For a root missing all four,
     * the message names only the continue button's ID.
     */
    @NonNull
    public static SessionEndDialogBinding bind(@NonNull View rootView) {
        int id;

        id = ViewIds.continuePlayingButton;
        AppCompatButton continuePlayingButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (continuePlayingButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.endSessionButton;
        AppCompatButton endSessionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (endSessionButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.endSessionTextView;
        TextView endSessionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (endSessionTextView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.group1;
        LinearLayout group1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (group1 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        // A root that is not a LinearLayout throws ClassCastException here, after every child
        // lookup has passed.
        return new SessionEndDialogBinding(
                (LinearLayout) rootView,
                continuePlayingButton,
                endSessionButton,
                endSessionTextView,
                group1);
    }
}
