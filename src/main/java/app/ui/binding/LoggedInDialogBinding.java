/*
 * Holds typed references to the logged-in dialog's views: two AppCompatButtons and four TextViews
 * under a LinearLayout root. Callers get an instance from either inflate overload, or from bind on
 * a view they inflated themselves. Every path ends in bind, which resolves all six children in a
 * fixed order before the constructor runs. The fields are final and set once, so a binding stays
 * tied to the one view tree it was built from.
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

public final class LoggedInDialogBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton buttonContinue;

    @NonNull
    public final AppCompatButton buttonDeposit;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textViewBalance;

    @NonNull
    public final TextView textViewHeader;

    @NonNull
    public final TextView textViewHeaderValue;

    /**
     * Private, so an instance only comes from bind, which has already null-checked every argument.
     */
    private LoggedInDialogBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton buttonContinue, @NonNull AppCompatButton buttonDeposit,
            @NonNull TextView textView3, @NonNull TextView textViewBalance,
            @NonNull TextView textViewHeader, @NonNull TextView textViewHeaderValue) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
        this.buttonDeposit = buttonDeposit;
        this.textView3 = textView3;
        this.textViewBalance = textViewBalance;
        this.textViewHeader = textViewHeader;
        this.textViewHeaderValue = textViewHeaderValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoggedInDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no layout params from a container and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoggedInDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is left to addView below rather than the inflater; with attachToParent true
        // the parent must not be null, or addView throws.
        View root = inflater.inflate(LayoutResourceIds.logged_in_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order, from buttonContinue to textViewHeaderValue; when several views
     * are missing, only the first one in that order is named in the exception.
     */
    @NonNull
    public static LoggedInDialogBinding bind(@NonNull View rootView) {
        // Each lookup leaves its id behind so a missing view can be named in the exception.
        int id;
        missingId: {
            id = ViewIds.buttonContinue;
            // The cast assumes the view under this id is an AppCompatButton; a view of another
            // class raises ClassCastException instead of the missing-view message.
            AppCompatButton buttonContinue = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonContinue == null) {
                break missingId;
            }

            id = ViewIds.buttonDeposit;
            AppCompatButton buttonDeposit = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonDeposit == null) {
                break missingId;
            }

            id = ViewIds.textView3;
            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = ViewIds.textViewBalance;
            TextView textViewBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewBalance == null) {
                break missingId;
            }

            id = ViewIds.textViewHeader;
            TextView textViewHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewHeader == null) {
                break missingId;
            }

            id = ViewIds.textViewHeaderValue;
            TextView textViewHeaderValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewHeaderValue == null) {
                break missingId;
            }

            // This cast needs the layout root to be a LinearLayout, so bind given a root of
            // another class fails here even after all six children were found.
            return new LoggedInDialogBinding((LinearLayout) rootView, buttonContinue, buttonDeposit,
                    textView3, textViewBalance, textViewHeader, textViewHeaderValue);
        }
        // id still holds the value set just before the failed lookup, so the message names exactly
        // that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
