/*
 * Binds the gamepod layout, collecting a card container, image views, text views and the root
 * ConstraintLayout into one object. inflate builds the tree and hands it to bind. bind checks
 * seven child ids in declaration order and stops at the first absent one. The root is stored
 * twice: once as the private rootView returned by getRoot and once as the public gamePodElement,
 * so both name the same object. Callers get either a binding with every field non-null or a
 * NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class GamePodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  
  @NonNull
  public final CardView gamePodContainer;
  
  @NonNull
  public final TextView gamePodCopyrightTextView;
  
  /**
   * Refers to the same view as getRoot(), not to a child, so changes made through it act on the
   * whole pod.
   */
  @NonNull
  public final ConstraintLayout gamePodElement;
  
  @NonNull
  public final ImageView gamePodExclusiveImageView;
  
  @NonNull
  public final ImageView gamePodImageView;
  
  @NonNull
  public final ImageView gamePodNewImageView;
  
  @NonNull
  public final TextView gamePodTitleTextView;
  
  @NonNull
  public final TextView txtBonusValue;
  
  private GamePodBinding(@NonNull ConstraintLayout rootView, @NonNull CardView gamePodContainer,
      @NonNull TextView gamePodCopyrightTextView, @NonNull ConstraintLayout gamePodElement,
      @NonNull ImageView gamePodExclusiveImageView, @NonNull ImageView gamePodImageView,
      @NonNull ImageView gamePodNewImageView, @NonNull TextView gamePodTitleTextView,
      @NonNull TextView txtBonusValue) {
    this.rootView = rootView;
    this.gamePodContainer = gamePodContainer;
    this.gamePodCopyrightTextView = gamePodCopyrightTextView;
    this.gamePodElement = gamePodElement;
    this.gamePodExclusiveImageView = gamePodExclusiveImageView;
    this.gamePodImageView = gamePodImageView;
    this.gamePodNewImageView = gamePodNewImageView;
    this.gamePodTitleTextView = gamePodTitleTextView;
    this.txtBonusValue = txtBonusValue;
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static GamePodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static GamePodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to produce the root's layout parameters. Passing true here would
    // return the parent instead of the new view, so attaching is done below.
    View root = inflater.inflate(LayoutResourceIds.gamepod, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static GamePodBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.gamePodContainer;
      CardView gamePodContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (gamePodContainer == null) {
        break missingId;
      }

      id = ViewIds.gamePodCopyrightTextView;
      TextView gamePodCopyrightTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gamePodCopyrightTextView == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view passed in, so no id is set and no null
      // check is made. If the root is not a ConstraintLayout, this cast throws ClassCastException
      // before the remaining lookups run.
      ConstraintLayout gamePodElement = (ConstraintLayout) rootView;

      id = ViewIds.gamePodExclusiveImageView;
      ImageView gamePodExclusiveImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gamePodExclusiveImageView == null) {
        break missingId;
      }

      id = ViewIds.gamePodImageView;
      ImageView gamePodImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gamePodImageView == null) {
        break missingId;
      }

      id = ViewIds.gamePodNewImageView;
      ImageView gamePodNewImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gamePodNewImageView == null) {
        break missingId;
      }

      id = ViewIds.gamePodTitleTextView;
      TextView gamePodTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gamePodTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.txtBonusValue;
      TextView txtBonusValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtBonusValue == null) {
        break missingId;
      }

      return new GamePodBinding((ConstraintLayout) rootView, gamePodContainer,
          gamePodCopyrightTextView, gamePodElement, gamePodExclusiveImageView, gamePodImageView,
          gamePodNewImageView, gamePodTitleTextView, txtBonusValue);
    }
    // Example: with gamePodContainer and gamePodCopyrightTextView found but
    // gamePodExclusiveImageView missing, the break leaves id at ViewIds.gamePodExclusiveImageView,
    // and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
