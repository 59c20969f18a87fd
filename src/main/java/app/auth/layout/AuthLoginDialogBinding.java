/*
 * Wraps an inflated login dialog layout so its views can be reached through typed fields instead
 * of repeated lookups. The static inflate methods create the view tree and pass its root to bind.
 * bind finds each required child by resource id, casts it to its widget type and hands them all to
 * the private constructor. The helpline section is wrapped by ProblemGamblingHelplineBinding.bind
 * on its own child view, so its inner views are resolved by that class. Every field is assigned
 * once in the constructor and never changed.
 */
package app.auth.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.calbeza.orchestrator.auth.ui.views.EditBoxX;
import com.calbeza.orchestrator.auth.ui.views.ImgCheckbox;
import com.calbeza.orchestrator.auth.ui.views.LoadingButton;
import com.calbeza.orchestrator.auth.ui.views.PasswordBoxX;
import com.calbeza.orchestrator.IdResourceIds;
import com.calbeza.orchestrator.LayoutResourceIds;
import androidx.viewbinding.ViewBinding;

/**
 * A binding class for the layout "auth_login_dialog_v8".
 */
public final class AuthLoginDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts whatever view it receives to ScrollView, so a layout with a
     * root of another type fails with ClassCastException rather than the missing-view error.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LoadingButton btnLogin;

    @NonNull
    public final AppCompatButton btnLostLogin;

    @NonNull
    public final ImgCheckbox chkBoxKeepMeLoggedIn;

    @NonNull
    public final LinearLayout lnLayoutLoginContainer;

    @NonNull
    public final ImageView loginCloseBtn;

    @NonNull
    public final LinearLayout notRecognised;

    @NonNull
    public final TextView notRecognisedButton;

    @NonNull
    public final TextView notRecognisedDescription;

    @NonNull
    public final TextView notRecognisedMessage;

    @NonNull
    public final TextView notRecognisedTitle;

    @NonNull
    public final PasswordBoxX passwordInput;

    /**
     * Holds a nested wrapper for the helpline section instead of a single view; that section's
     * children are reached through its own fields.
     */
    @NonNull
    public final ProblemGamblingHelplineBinding problemGamblingHelplineText;

    @NonNull
    public final RelativeLayout rlLayoutLostJoin;

    @NonNull
    public final TextView txtViewLogin;

    @NonNull
    public final EditBoxX usernameInput;

    /**
     * Private so instances come only from bind, after each argument has been found and checked for
     * null.
     */
    private AuthLoginDialogBinding(@NonNull final ScrollView rootView,
            @NonNull final LoadingButton btnLogin, @NonNull final AppCompatButton btnLostLogin,
            @NonNull final ImgCheckbox chkBoxKeepMeLoggedIn,
            @NonNull final LinearLayout lnLayoutLoginContainer,
            @NonNull final ImageView loginCloseBtn,
            @NonNull final LinearLayout notRecognised,
            @NonNull final TextView notRecognisedButton,
            @NonNull final TextView notRecognisedDescription,
            @NonNull final TextView notRecognisedMessage,
            @NonNull final TextView notRecognisedTitle, @NonNull final PasswordBoxX passwordInput,
            @NonNull final ProblemGamblingHelplineBinding problemGamblingHelplineText,
            @NonNull final RelativeLayout rlLayoutLostJoin, @NonNull final TextView txtViewLogin,
            @NonNull final EditBoxX usernameInput) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnLostLogin = btnLostLogin;
        this.chkBoxKeepMeLoggedIn = chkBoxKeepMeLoggedIn;
        this.lnLayoutLoginContainer = lnLayoutLoginContainer;
        this.loginCloseBtn = loginCloseBtn;
        this.notRecognised = notRecognised;
        this.notRecognisedButton = notRecognisedButton;
        this.notRecognisedDescription = notRecognisedDescription;
        this.notRecognisedMessage = notRecognisedMessage;
        this.notRecognisedTitle = notRecognisedTitle;
        this.passwordInput = passwordInput;
        this.problemGamblingHelplineText = problemGamblingHelplineText;
        this.rlLayoutLostJoin = rlLayoutLostJoin;
        this.txtViewLogin = txtViewLogin;
        this.usernameInput = usernameInput;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Looks up the children one at a time in a fixed order, writing each resource id into id
     * before its lookup. The first null result breaks out of the labeled block with id still
     * naming that view, and the code after the block turns it into an exception. Views found
     * earlier in the order are simply dropped.
     */
    @NonNull
    public static AuthLoginDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = IdResourceIds.btnLogin;
            // A view that exists under this id but is of another class throws ClassCastException
            // here, not the missing-view error.
            LoadingButton btnLogin = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = IdResourceIds.btnLostLogin;
            AppCompatButton btnLostLogin = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (btnLostLogin == null) {
                break missingId;
            }

            id = IdResourceIds.chkBoxKeepMeLoggedIn;
            ImgCheckbox chkBoxKeepMeLoggedIn = (ImgCheckbox) ViewBindings.findChildViewById(rootView, id);
            if (chkBoxKeepMeLoggedIn == null) {
                break missingId;
            }

            id = IdResourceIds.lnLayoutLoginContainer;
            LinearLayout lnLayoutLoginContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lnLayoutLoginContainer == null) {
                break missingId;
            }

            id = IdResourceIds.loginCloseBtn;
            ImageView loginCloseBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (loginCloseBtn == null) {
                break missingId;
            }

            id = IdResourceIds.not_recognised;
            LinearLayout notRecognised = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (notRecognised == null) {
                break missingId;
            }

            id = IdResourceIds.not_recognised_button;
            TextView notRecognisedButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notRecognisedButton == null) {
                break missingId;
            }

            id = IdResourceIds.not_recognised_description;
            TextView notRecognisedDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notRecognisedDescription == null) {
                break missingId;
            }

            id = IdResourceIds.not_recognised_message;
            TextView notRecognisedMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notRecognisedMessage == null) {
                break missingId;
            }

            id = IdResourceIds.not_recognised_title;
            TextView notRecognisedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notRecognisedTitle == null) {
                break missingId;
            }

            id = IdResourceIds.password_input;
            PasswordBoxX passwordInput = (PasswordBoxX) ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = IdResourceIds.problem_gambling_helpline_text;
            // Kept as a plain View because it is handed to the nested binding. If this id is
            // absent, the break reports it; if it is present but lacks its own children, the
            // nested bind throws with that inner id instead.
            View problemGamblingHelplineText = ViewBindings.findChildViewById(rootView, id);
            if (problemGamblingHelplineText == null) {
                break missingId;
            }
            ProblemGamblingHelplineBinding binding_problemGamblingHelplineText = ProblemGamblingHelplineBinding.bind(problemGamblingHelplineText);

            id = IdResourceIds.rlLayout_LostJoin;
            RelativeLayout rlLayoutLostJoin = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlLayoutLostJoin == null) {
                break missingId;
            }

            id = IdResourceIds.txtViewLogin;
            TextView txtViewLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtViewLogin == null) {
                break missingId;
            }

            id = IdResourceIds.username_input;
            EditBoxX usernameInput = (EditBoxX) ViewBindings.findChildViewById(rootView, id);
            if (usernameInput == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned a view, so every @NonNull field is
            // really non-null.
            return new AuthLoginDialogBinding((ScrollView) rootView, btnLogin, btnLostLogin,
                    chkBoxKeepMeLoggedIn, lnLayoutLoginContainer, loginCloseBtn, notRecognised,
                    notRecognisedButton, notRecognisedDescription, notRecognisedMessage,
                    notRecognisedTitle, passwordInput, binding_problemGamblingHelplineText, rlLayoutLostJoin, txtViewLogin, usernameInput);
        }
        // Runs only after a break; getResourceName turns the int id into its resource name, so the
        // message tells which view was absent rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AuthLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so nothing is attached and the root's layout params are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false so the returned view is the layout's own root, not the
        // parent, which is what bind must receive.
        View root = inflater.inflate(LayoutResourceIds.auth_login_dialog_v8, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
