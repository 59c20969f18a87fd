/*
 * Gives typed access to the views of a password field layout: a text box, an eye checkbox and an
 * image under a RelativeLayout root. bind looks up the three children by id, stops at the first
 * missing one and throws a NullPointerException naming it. The inflate methods build the layout
 * and then call bind.
 */
package app.auth.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.orchestrator.auth.ui.views.ImgCheckbox;
import com.calbeza.orchestrator.IdResourceIds;
import com.calbeza.orchestrator.LayoutResourceIds;
import androidx.viewbinding.ViewBinding;

/**
 * A binding class for the layout "auth_passwordbox_x_layout".
 */
public final class PasswordBoxBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImgCheckbox chkBoxEye;

    @NonNull
    public final EditText editTxtPassword;

    @NonNull
    public final ImageView imgViewX;

    /**
     * Same object as rootView, since bind fills it from the root rather than from a lookup.
     */
    @NonNull
    public final RelativeLayout lnOuterWrapper;

    private PasswordBoxBinding(@NonNull final RelativeLayout rootView,
            @NonNull final ImgCheckbox chkBoxEye, @NonNull final EditText editTxtPassword,
            @NonNull final ImageView imgViewX, @NonNull final RelativeLayout lnOuterWrapper) {
        this.rootView = rootView;
        this.chkBoxEye = chkBoxEye;
        this.editTxtPassword = editTxtPassword;
        this.imgViewX = imgViewX;
        this.lnOuterWrapper = lnOuterWrapper;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PasswordBoxBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = IdResourceIds.chkBoxEye;
            ImgCheckbox chkBoxEye = (ImgCheckbox) ViewBindings.findChildViewById(rootView, id);
            if (chkBoxEye == null) {
                break missingId;
            }

            id = IdResourceIds.editTxtPassword;
            EditText editTxtPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editTxtPassword == null) {
                break missingId;
            }

            id = IdResourceIds.imgViewX;
            ImageView imgViewX = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgViewX == null) {
                break missingId;
            }

            // Needs no lookup and so can never be reported missing; a root that is not a
            // RelativeLayout fails on this cast instead.
            RelativeLayout lnOuterWrapper = (RelativeLayout) rootView;

            return new PasswordBoxBinding((RelativeLayout) rootView, chkBoxEye, editTxtPassword,
                    imgViewX, lnOuterWrapper);
        }
        // id still holds the last id tried, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PasswordBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasswordBoxBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so root is the layout itself; attaching is done below, and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutResourceIds.auth_passwordbox_x_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
