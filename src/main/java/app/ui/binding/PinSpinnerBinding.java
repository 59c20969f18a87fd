/*
 * Binds a layout that is only a LinearLayout, exposed both as the root and as pinSpinnerLayout;
 * bind performs no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbeza.component.LayoutResourceIds;
import androidx.viewbinding.ViewBinding;

public final class PinSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pinSpinnerLayout;

  private PinSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pinSpinnerLayout) {
    this.rootView = rootView;
    this.pinSpinnerLayout = pinSpinnerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a parent only supplies layout parameters, and attaching is done below on
    // request.
    View root = inflater.inflate(LayoutResourceIds.passcode_dialog_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinSpinnerBinding bind(@NonNull View rootView) {
    // Despite the annotation, a null root throws a NullPointerException with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with a ClassCastException.
    LinearLayout pinSpinnerLayout = (LinearLayout) rootView;

    return new PinSpinnerBinding((LinearLayout) rootView, pinSpinnerLayout);
  }
}
