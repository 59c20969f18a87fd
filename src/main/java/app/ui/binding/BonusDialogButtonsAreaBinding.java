/*
 * Wraps the inflated bonus dialog buttons layout so callers reach its LinearLayout root and its
 * LoadingButton through typed fields. Both inflate overloads end in bind, which finds the button
 * below the root and throws if it is absent, while the root itself also serves as buttonsArea.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.LoadingButton;
import androidx.viewbinding.ViewBinding;

public final class BonusDialogButtonsAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton buttonPositive;

  @NonNull
  public final LinearLayout buttonsArea;

  private BonusDialogButtonsAreaBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton buttonPositive, @NonNull LinearLayout buttonsArea) {
    this.rootView = rootView;
    this.buttonPositive = buttonPositive;
    this.buttonsArea = buttonsArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusDialogButtonsAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusDialogButtonsAreaBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The parent only supplies layout parameters, and
    // attaching is done below through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.bonus_dialog_buttons_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusDialogButtonsAreaBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the ID that failed, so the
    // code after the block can name that view.
    missingId: {
      id = ViewIds.buttonPositive;
      LoadingButton buttonPositive = (LoadingButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      // No lookup is done here: buttonsArea is the root object itself, so this step can never take
      // the missing-view path.
      LinearLayout buttonsArea = (LinearLayout) rootView;

      return new BonusDialogButtonsAreaBinding((LinearLayout) rootView, buttonPositive, buttonsArea);
    }
    // Turns the numeric ID that failed into its resource name, so the message names the view
    // instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
