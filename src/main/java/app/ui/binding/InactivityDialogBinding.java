/*
 * Binds the inactivity dialog layout: buttons, two text views, a scroll view, a loading wrapper
 * and an included helpline section. The included section gets its own binding object, created by
 * that type's bind. bind walks the ids in field order and stops at the first missing view,
 * reporting it by resource name. The dialog's root LinearLayout appears twice: once as the private
 * root and once as a public field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.LoadingButton;
import androidx.viewbinding.ViewBinding;

public final class InactivityDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonChangeInactivityTime;

  @NonNull
  public final LoadingButton buttonLogout;

  @NonNull
  public final LoadingButton buttonRemainLoggedIn;

  /**
   * Holds the same LinearLayout object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout lnLayoutInactivityDialog;

  @NonNull
  public final LinearLayout logOutLoadingWrapper;

  /**
   * Holds a binding for the included section rather than a plain view, so callers reach its
   * children through this object.
   */
  @NonNull
  public final ProblemGamblingHelplineBinding problemGamblingSection;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textViewMaximumInactivityTime;

  @NonNull
  public final TextView textViewYouWillBeLoggedOutAt;

  private InactivityDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonChangeInactivityTime, @NonNull LoadingButton buttonLogout,
      @NonNull LoadingButton buttonRemainLoggedIn, @NonNull LinearLayout lnLayoutInactivityDialog,
      @NonNull LinearLayout logOutLoadingWrapper,
      @NonNull ProblemGamblingHelplineBinding problemGamblingSection,
      @NonNull ScrollView scrollView, @NonNull TextView textViewMaximumInactivityTime,
      @NonNull TextView textViewYouWillBeLoggedOutAt) {
    this.rootView = rootView;
    this.buttonChangeInactivityTime = buttonChangeInactivityTime;
    this.buttonLogout = buttonLogout;
    this.buttonRemainLoggedIn = buttonRemainLoggedIn;
    this.lnLayoutInactivityDialog = lnLayoutInactivityDialog;
    this.logOutLoadingWrapper = logOutLoadingWrapper;
    this.problemGamblingSection = problemGamblingSection;
    this.scrollView = scrollView;
    this.textViewMaximumInactivityTime = textViewMaximumInactivityTime;
    this.textViewYouWillBeLoggedOutAt = textViewYouWillBeLoggedOutAt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InactivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InactivityDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so root is the dialog layout itself. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutResourceIds.inactivity_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InactivityDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If, say, buttonRemainLoggedIn is missing, the break leaves id set to
    // ViewIds.buttonRemainLoggedIn. In that case the wrapper, section, scroll view and text views
    // are never looked up.
    missingId: {
      id = ViewIds.buttonChangeInactivityTime;
      AppCompatButton buttonChangeInactivityTime = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeInactivityTime == null) {
        break missingId;
      }

      id = ViewIds.buttonLogout;
      LoadingButton buttonLogout = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = ViewIds.buttonRemainLoggedIn;
      LoadingButton buttonRemainLoggedIn = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonRemainLoggedIn == null) {
        break missingId;
      }

      // This field is the root itself and is taken by a cast instead of a lookup.
      // findChildViewById skips the view it is given, so it could not find the root. id is left at
      // the previous value because nothing here can be missing.
      LinearLayout lnLayoutInactivityDialog = (LinearLayout) rootView;

      id = ViewIds.logOutLoadingWrapper;
      LinearLayout logOutLoadingWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (logOutLoadingWrapper == null) {
        break missingId;
      }

      id = ViewIds.problemGamblingSection;
      // Kept as a plain View because the section is wrapped by its own binding on the next step.
      View problemGamblingSection = ViewBindings.findChildViewById(rootView, id);
      if (problemGamblingSection == null) {
        break missingId;
      }
      // The nested bind checks the section's own children; any exception it throws propagates from
      // here unchanged, not through the missing-view path below.
      ProblemGamblingHelplineBinding binding_problemGamblingSection = ProblemGamblingHelplineBinding.bind(problemGamblingSection);

      id = ViewIds.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.textViewMaximumInactivityTime;
      TextView textViewMaximumInactivityTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMaximumInactivityTime == null) {
        break missingId;
      }

      id = ViewIds.textViewYouWillBeLoggedOutAt;
      TextView textViewYouWillBeLoggedOutAt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewYouWillBeLoggedOutAt == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout again for the private root field. It is the same object
      // as lnLayoutInactivityDialog.
      return new InactivityDialogBinding((LinearLayout) rootView, buttonChangeInactivityTime,
          buttonLogout, buttonRemainLoggedIn, lnLayoutInactivityDialog, logOutLoadingWrapper,
          binding_problemGamblingSection, scrollView, textViewMaximumInactivityTime,
          textViewYouWillBeLoggedOutAt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
