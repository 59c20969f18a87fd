/*
 * Binds the passcode-setup dialog layout, whose root is a ScrollView, and exposes its cancel
 * button, its next button, a header text and a message text. inflate builds the layout and hands
 * it to bind. bind checks the four children in order and throws on the first one that is absent,
 * naming its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.LoadingButton;

public final class PasscodeSetupDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton buttonCancel;

  /**
   * The next button is a LoadingButton, not a plain button. A view with this ID of any other class
   * fails the cast in bind.
   */
  @NonNull
  public final LoadingButton buttonNext;

  @NonNull
  public final TextView textViewHeader;

  @NonNull
  public final TextView textViewMessage;

  private PasscodeSetupDialogBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton buttonCancel, @NonNull LoadingButton buttonNext,
      @NonNull TextView textViewHeader, @NonNull TextView textViewMessage) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonNext = buttonNext;
    this.textViewHeader = textViewHeader;
    this.textViewMessage = textViewMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PasscodeSetupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasscodeSetupDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the ScrollView itself as the returned view. The manual addView below attaches it
    // only when asked and needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.passcode_setup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeSetupDialogBinding bind(@NonNull View rootView) {
    // This records the ID of the current lookup so that a failed lookup can be named after the
    // break.
    int id;
    missingId: {
      id = ViewIds.buttonCancel;
      AppCompatButton buttonCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = ViewIds.buttonNext;
      // The cast to LoadingButton throws ClassCastException if the layout declares this ID on
      // another widget class.
      LoadingButton buttonNext = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = ViewIds.textViewHeader;
      TextView textViewHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      id = ViewIds.textViewMessage;
      TextView textViewMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ScrollView.
      return new PasscodeSetupDialogBinding((ScrollView) rootView, buttonCancel, buttonNext,
          textViewHeader, textViewMessage);
    }
    // Example: if only buttonCancel is absent, the block exits at the first check, and the message
    // names ViewIds.buttonCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
