/*
 * Binds the views of the auth_alert layout to typed fields. inflate loads the layout and hands its
 * root to bind, which looks up the button and two text views by ID and builds the holder. The root
 * itself serves as both getRoot() and wrapperLayout. If any child view is missing, bind throws
 * rather than returning a partial holder.
 */
package app.auth.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.orchestrator.IdResourceIds;
import com.calbeza.orchestrator.LayoutResourceIds;
import com.calbeza.orchestrator.auth.ui.views.LoadingButton;

import androidx.viewbinding.ViewBinding;

public final class AuthAlertBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LoadingButton btnOK;

    @NonNull
    public final TextView txtViewHeader;

    @NonNull
    public final TextView txtViewTxt;

    /**
     * This is the same object as rootView, because bind assigns the cast root to both.
     */
    @NonNull
    public final RelativeLayout wrapperLayout;

    private AuthAlertBinding(@NonNull RelativeLayout rootView,
                              @NonNull LoadingButton btnOK,
                              @NonNull TextView txtViewHeader,
                              @NonNull TextView txtViewTxt,
                              @NonNull RelativeLayout wrapperLayout) {
        this.rootView = rootView;
        this.btnOK = btnOK;
        this.txtViewHeader = txtViewHeader;
        this.txtViewTxt = txtViewTxt;
        this.wrapperLayout = wrapperLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthAlertBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResourceIds.auth_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthAlertBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break out of the block leaves it holding the ID that
        // was not found. For example, with btnOK present but txtView_header absent, the message
        // names txtView_header's resource.
        missingId: {
            id = IdResourceIds.btnOK;
            LoadingButton btnOK = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
            if (btnOK == null) {
                break missingId;
            }

            id = IdResourceIds.txtView_header;
            TextView txtViewHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtViewHeader == null) {
                break missingId;
            }

            id = IdResourceIds.txtView_txt;
            TextView txtViewTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtViewTxt == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            RelativeLayout wrapperLayout = (RelativeLayout) rootView;

            return new AuthAlertBinding((RelativeLayout) rootView, btnOK,
                    txtViewHeader, txtViewTxt, wrapperLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
