/*
 * Binds the alert dialog layout. inflate builds the view tree, adds it to a parent only on
 * request, and hands the root to bind. bind looks up the button, message and title by id and wraps
 * them together with the root. It throws a NullPointerException naming the first required view it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.LoadingButton;
import androidx.viewbinding.ViewBinding;

public final class AlertDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingButton buttonOK;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Same object as the root view; bind assigns the root to both fields.
   */
  @NonNull
  public final RelativeLayout wrapperLayout;

  private AlertDialogBinding(@NonNull RelativeLayout rootView, @NonNull LoadingButton buttonOK,
      @NonNull TextView textViewMessage, @NonNull TextView textViewTitle,
      @NonNull RelativeLayout wrapperLayout) {
    this.rootView = rootView;
    this.buttonOK = buttonOK;
    this.textViewMessage = textViewMessage;
    this.textViewTitle = textViewTitle;
    this.wrapperLayout = wrapperLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout parameters of the XML root are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the layout's own root; a parent,
    // if given, only supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(LayoutResourceIds.alert_dialog, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ViewIds.buttonOK;
      LoadingButton buttonOK = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = ViewIds.textViewMessage;
      TextView textViewMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = ViewIds.textViewTitle;
      TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a RelativeLayout fails with a
      // ClassCastException.
      RelativeLayout wrapperLayout = (RelativeLayout) rootView;

      return new AlertDialogBinding((RelativeLayout) rootView, buttonOK, textViewMessage,
          textViewTitle, wrapperLayout);
    }
    // id still holds the last id tried, which is the missing one; for example, if only the title
    // is absent, the message gives the resource name of ViewIds.textViewTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
