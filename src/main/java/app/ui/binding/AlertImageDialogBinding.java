/*
 * Wraps the inflated alert image dialog layout and keeps typed references to its OK button, title
 * image and title text, so callers need no repeated view lookups. Both inflate overloads end in
 * bind. bind looks up each required child by ID in a fixed order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.LoadingButton;
import androidx.viewbinding.ViewBinding;

public final class AlertImageDialogBinding implements ViewBinding {
  /**
   * Same object as wrapperLayout, because bind passes the root for both arguments.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingButton buttonOK;

  @NonNull
  public final ImageView imageViewTitle;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final RelativeLayout wrapperLayout;

  /**
   * Private, so bind is the only way to build an instance, and only after its checks pass.
   */
  private AlertImageDialogBinding(@NonNull RelativeLayout rootView, @NonNull LoadingButton buttonOK,
      @NonNull ImageView imageViewTitle, @NonNull TextView textViewTitle,
      @NonNull RelativeLayout wrapperLayout) {
    this.rootView = rootView;
    this.buttonOK = buttonOK;
    this.imageViewTitle = imageViewTitle;
    this.textViewTitle = textViewTitle;
    this.wrapperLayout = wrapperLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent only supplies layout parameters.
    // When attachToParent is true the view is added by hand, and a null parent on that path throws
    // at addView.
    View root = inflater.inflate(LayoutResourceIds.alert_image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertImageDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path, and id keeps the last ID
    // tried. For example, if buttonOK is found but imageViewTitle is not, the message names
    // imageViewTitle.
    missingId: {
      id = ViewIds.buttonOK;
      LoadingButton buttonOK = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = ViewIds.imageViewTitle;
      ImageView imageViewTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewTitle == null) {
        break missingId;
      }

      id = ViewIds.textViewTitle;
      TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // There is no lookup here because the root itself is the wrapper; a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout wrapperLayout = (RelativeLayout) rootView;

      return new AlertImageDialogBinding(wrapperLayout, buttonOK, imageViewTitle,
          textViewTitle, wrapperLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
