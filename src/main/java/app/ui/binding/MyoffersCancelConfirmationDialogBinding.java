/*
 * Binds the confirmation dialog for cancelling an offer: a LinearLayout root with a negative
 * AppCompatButton, a positive LoadingButton, and header and body TextViews. The two inflate
 * overloads create the view tree and pass it to bind. bind resolves the four children in order and
 * either builds the binding or throws naming the first missing id. Callers then reach the buttons
 * and texts through the public final fields.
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
import com.calbeza.component.widgets.LoadingButton;

public final class MyoffersCancelConfirmationDialogBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnNegative;

    /**
     * Typed as the component library's LoadingButton, so the view under btnPositive must be that
     * class or a subclass of it.
     */
    @NonNull
    public final LoadingButton btnPositive;

    @NonNull
    public final TextView txtViewHeader;

    @NonNull
    public final TextView txtViewTxt;

    private MyoffersCancelConfirmationDialogBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnNegative, @NonNull LoadingButton btnPositive,
            @NonNull TextView txtViewHeader, @NonNull TextView txtViewTxt) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.txtViewHeader = txtViewHeader;
        this.txtViewTxt = txtViewTxt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyoffersCancelConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root is inflated without container layout params
        // and not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyoffersCancelConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater and calling addView separately keeps the parent's layout
        // params while letting bind run on the same root either way.
        View root = inflater.inflate(LayoutResourceIds.myoffers_cancel_action_confirmation_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyoffersCancelConfirmationDialogBinding bind(@NonNull View rootView) {
        // Each lookup leaves its id behind so a missing view can be named in the exception.
        int id;
        missingId: {
            id = ViewIds.btnNegative;
            AppCompatButton btnNegative = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (btnNegative == null) {
                break missingId;
            }

            id = ViewIds.btnPositive;
            // A view of the wrong class under this id throws ClassCastException here, before the
            // null check runs.
            LoadingButton btnPositive = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }

            // The field names drop the underscores of these ids: txtView_header is stored as
            // txtViewHeader and txtView_txt as txtViewTxt.
            id = ViewIds.txtView_header;
            TextView txtViewHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtViewHeader == null) {
                break missingId;
            }

            id = ViewIds.txtView_txt;
            TextView txtViewTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtViewTxt == null) {
                break missingId;
            }

            return new MyoffersCancelConfirmationDialogBinding((LinearLayout) rootView, btnNegative,
                    btnPositive, txtViewHeader, txtViewTxt);
        }
        // getResourceName yields the full resource name of the missing id, which is appended to
        // the fixed message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
