/*
 * Binds the confirmation dialog layout: a title, a message, a negative button, a loading-capable
 * positive button and a wrapping RelativeLayout. inflate creates the view tree from
 * confirmation_dialog and passes it to bind. bind resolves each child by id and returns the
 * binding, or throws naming the first child it could not find. All fields refer into the same tree
 * returned by getRoot().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.LoadingButton;

import androidx.viewbinding.ViewBinding;

public final class ConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonNegative;

  /**
   * The positive action uses the library LoadingButton type, not AppCompatButton, so the view with
   * this id must be that class or the cast in bind fails.
   */
  @NonNull
  public final LoadingButton buttonPositive;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final RelativeLayout wrapperLayout;

  private ConfirmationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonNegative, @NonNull LoadingButton buttonPositive,
      @NonNull TextView textViewMessage, @NonNull TextView textViewTitle,
      @NonNull RelativeLayout wrapperLayout) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.textViewMessage = textViewMessage;
    this.textViewTitle = textViewTitle;
    this.wrapperLayout = wrapperLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationDialogBinding bind(@NonNull View view) {
    int id;
    // Lookups run in field order and the first null ends the block. The later views are then never
    // looked up, so only one missing id is reported per call.
    missingId: {
      id = ViewIds.buttonNegative;
      AppCompatButton buttonNegative = (AppCompatButton) ViewBindings.findChildViewById(view, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = ViewIds.buttonPositive;
      LoadingButton buttonPositive = (LoadingButton) ViewBindings.findChildViewById(view, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = ViewIds.textViewMessage;
      TextView textViewMessage = (TextView) ViewBindings.findChildViewById(view, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = ViewIds.textViewTitle;
      TextView textViewTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The resource id is wrapper_layout while the field is wrapperLayout; renaming the id in the
      // layout means changing this reference too.
      id = ViewIds.wrapper_layout;
      RelativeLayout wrapperLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (wrapperLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind only accepts a view whose top element is that
      // type.
      return new ConfirmationDialogBinding((LinearLayout) view, buttonNegative, buttonPositive,
          textViewMessage, textViewTitle, wrapperLayout);
    }
    // Resolves the failing id to its resource name for the exception text; this only runs after a
    // break.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. When attachToParent is true, the root is added with
    // addView, and that needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
