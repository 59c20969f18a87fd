/*
 * Binds the passcode login dialog, whose root is a ScrollView. It exposes cancel and
 * forgot-passcode buttons, header and incorrect-attempts texts, a pin and error container, and a
 * nested pin spinner binding. inflate creates the views and then calls bind, or bind can wrap an
 * existing tree. bind checks six child IDs in a fixed order and throws a NullPointerException
 * naming the first one absent. The spinner view is bound through PinSpinnerBinding partway
 * through, before the two text views are checked.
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
import androidx.viewbinding.ViewBinding;

public final class PasscodeLoginDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton buttonCancel;

  @NonNull
  public final AppCompatButton buttonForgotPasscode;

  @NonNull
  public final LinearLayout pinAndErrorContainer;

  /**
   * A nested binding built from the view found under ViewIds.spinnerContainer; it is not a view
   * itself.
   */
  @NonNull
  public final PinSpinnerBinding spinnerContainer;

  @NonNull
  public final TextView textViewHeader;

  /**
   * Separate from textViewHeader. Both are required, so a layout that lacks either one fails in
   * bind.
   */
  @NonNull
  public final TextView textViewIncorrectPinAttempts;

  private PasscodeLoginDialogBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton buttonCancel, @NonNull AppCompatButton buttonForgotPasscode,
      @NonNull LinearLayout pinAndErrorContainer, @NonNull PinSpinnerBinding spinnerContainer,
      @NonNull TextView textViewHeader, @NonNull TextView textViewIncorrectPinAttempts) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonForgotPasscode = buttonForgotPasscode;
    this.pinAndErrorContainer = pinAndErrorContainer;
    this.spinnerContainer = spinnerContainer;
    this.textViewHeader = textViewHeader;
    this.textViewIncorrectPinAttempts = textViewIncorrectPinAttempts;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PasscodeLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasscodeLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when attachToParent is true; a null parent on
    // that path fails at addView.
    View root = inflater.inflate(LayoutResourceIds.passcode_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeLoginDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being checked, so a break reports exactly that one. For example, with
    // both buttons present but pinAndErrorContainer absent, the message names
    // pinAndErrorContainer.
    missingId: {
      id = ViewIds.buttonCancel;
      AppCompatButton buttonCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = ViewIds.buttonForgotPasscode;
      AppCompatButton buttonForgotPasscode = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotPasscode == null) {
        break missingId;
      }

      id = ViewIds.pinAndErrorContainer;
      LinearLayout pinAndErrorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pinAndErrorContainer == null) {
        break missingId;
      }

      id = ViewIds.spinnerContainer;
      View spinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContainer == null) {
        break missingId;
      }
      // This runs before textViewHeader is checked. Any exception thrown by the nested bind
      // therefore surfaces first and propagates as is, without the missing-ID message below.
      PinSpinnerBinding spinnerContainerBinding = PinSpinnerBinding.bind(spinnerContainer);

      id = ViewIds.textViewHeader;
      TextView textViewHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      id = ViewIds.textViewIncorrectPinAttempts;
      TextView textViewIncorrectPinAttempts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewIncorrectPinAttempts == null) {
        break missingId;
      }

      // The ScrollView cast comes after every lookup; a root of another type throws
      // ClassCastException here.
      return new PasscodeLoginDialogBinding((ScrollView) rootView, buttonCancel, buttonForgotPasscode,
          pinAndErrorContainer, spinnerContainerBinding, textViewHeader,
          textViewIncorrectPinAttempts);
    }
    // Resolves the stored id to its resource name so the thrown message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
