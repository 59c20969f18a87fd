/*
 * Wraps the helpline section: a divider held as its own AuthDivLineBinding and a link text view,
 * both under a LinearLayout root. bind resolves and binds the divider first, then looks up the
 * text view, so a missing divider is reported before the text view is checked. inflate builds the
 * layout and calls bind, and the login dialog binding calls bind on a child it has already
 * inflated.
 */
package app.auth.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.orchestrator.auth.ui.views.LinkTextView;
import com.calbeza.orchestrator.IdResourceIds;
import com.calbeza.orchestrator.LayoutResourceIds;
import androidx.viewbinding.ViewBinding;

/**
 * A binding class for the layout "problem_gambling_helpline_text".
 */
public final class ProblemGamblingHelplineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AuthDivLineBinding authDivLine;

    /**
     * Same object as rootView; bind takes it from the root, not from a lookup.
     */
    @NonNull
    public final LinearLayout layoutSupplementary;

    @NonNull
    public final LinkTextView txtViewProblemGamblingHelpline;

    private ProblemGamblingHelplineBinding(@NonNull final LinearLayout rootView,
            @NonNull final AuthDivLineBinding authDivLine,
            @NonNull final LinearLayout layoutSupplementary,
            @NonNull final LinkTextView txtViewProblemGamblingHelpline) {
        this.rootView = rootView;
        this.authDivLine = authDivLine;
        this.layoutSupplementary = layoutSupplementary;
        this.txtViewProblemGamblingHelpline = txtViewProblemGamblingHelpline;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProblemGamblingHelplineBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = IdResourceIds.auth_div_line;
            View authDivLine = ViewBindings.findChildViewById(rootView, id);
            if (authDivLine == null) {
                break missingId;
            }
            // The divider's inner views are resolved by AuthDivLineBinding; the id error below
            // only covers the divider view itself being absent.
            AuthDivLineBinding binding_authDivLine = AuthDivLineBinding.bind(authDivLine);

            // Cannot be missing, but a root that is not a LinearLayout fails here with
            // ClassCastException.
            LinearLayout layoutSupplementary = (LinearLayout) rootView;

            id = IdResourceIds.txtViewProblemGamblingHelpline;
            LinkTextView txtViewProblemGamblingHelpline = (LinkTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtViewProblemGamblingHelpline == null) {
                break missingId;
            }

            return new ProblemGamblingHelplineBinding((LinearLayout) rootView, binding_authDivLine, layoutSupplementary, txtViewProblemGamblingHelpline);
        }
        // id names whichever of the two lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProblemGamblingHelplineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProblemGamblingHelplineBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach false keeps root as the inflated layout; a true attachToParent requires a
        // non-null parent for addView.
        View root = inflater.inflate(LayoutResourceIds.problem_gambling_helpline_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
