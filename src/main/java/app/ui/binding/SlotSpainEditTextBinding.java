/*
 * Binds an edit text layout made of a text input, an error message, an error underline image and a
 * deposit link text, all under a ConstraintLayout root. The inflate overloads build the tree and
 * pass it to bind, which finds each view in order. The first view that is absent ends the bind
 * with a NullPointerException naming that view's resource. The binding holds these references so
 * callers can reach the input and its error views without repeated findViewById calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class SlotSpainEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ImageView errorRedLine;

  @NonNull
  public final TextView makeDeposit;

  @NonNull
  public final AppCompatEditText textInput;

  private SlotSpainEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorMessage, @NonNull ImageView errorRedLine,
      @NonNull TextView makeDeposit, @NonNull AppCompatEditText textInput) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.errorRedLine = errorRedLine;
    this.makeDeposit = makeDeposit;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotSpainEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlotSpainEditTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is never attached during inflation; addView attaches it when asked and needs a
    // non-null parent.
    View root = inflater.inflate(LayoutResourceIds.slot_spain_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlotSpainEditTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order errorMessage, errorRedLine, makeDeposit, textInput, and id is
    // updated before each, so the throw names the first one missing.
    missingId: {
      id = ViewIds.errorMessage;
      TextView errorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = ViewIds.errorRedLine;
      ImageView errorRedLine = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorRedLine == null) {
        break missingId;
      }

      id = ViewIds.makeDeposit;
      TextView makeDeposit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (makeDeposit == null) {
        break missingId;
      }

      id = ViewIds.textInput;
      // The input must be an AppCompatEditText; another view type under this id fails the cast
      // rather than the null check.
      AppCompatEditText textInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      // Constructor arguments match the lookup order here, after the root.
      return new SlotSpainEditTextBinding((ConstraintLayout) rootView, errorMessage, errorRedLine,
          makeDeposit, textInput);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
