/*
 * Binds the pre_game_dialog_buttons_area layout: a negative AppCompatButton, a positive
 * LoadingButton and the LinearLayout root, which is stored both as rootView and as buttonsArea.
 * bind finds the two buttons in order, then reuses the root for buttonsArea, and only then builds
 * the binding. A missing button ends in a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.LoadingButton;

import androidx.viewbinding.ViewBinding;

public final class PreGameDialogButtonsAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  
  @NonNull
  public final AppCompatButton buttonNegative;
  
  /**
   * Typed as LoadingButton, so the view with this id must be that widget, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LoadingButton buttonPositive;
  
  @NonNull
  public final LinearLayout buttonsArea;
  
  private PreGameDialogButtonsAreaBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonNegative, @NonNull LoadingButton buttonPositive,
      @NonNull LinearLayout buttonsArea) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.buttonsArea = buttonsArea;
  }
  
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static PreGameDialogButtonsAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; no parent is involved in creating the root's layout parameters.
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static PreGameDialogButtonsAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.pre_game_dialog_buttons_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static PreGameDialogButtonsAreaBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.buttonNegative;
      AppCompatButton buttonNegative = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = ViewIds.buttonPositive;
      LoadingButton buttonPositive = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      // This field needs no lookup: it is the root cast again, so it is the same object as
      // getRoot() and cannot be missing.
      LinearLayout buttonsArea = (LinearLayout) rootView;

      return new PreGameDialogButtonsAreaBinding((LinearLayout) rootView, buttonNegative, buttonPositive, buttonsArea);
    }
    // If buttonNegative is found and buttonPositive is not, id is ViewIds.buttonPositive here, and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
