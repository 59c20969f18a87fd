/*
 * Inflates or wraps a game pod layout whose root is a ConstraintLayout and exposes its jackpot
 * text, image and info checkbox as typed fields. Both inflate overloads end in bind. bind looks up
 * each required child by id and builds the holder only when every lookup succeeds, so a caller
 * never receives a binding with a null view. The root itself serves as gamePodElement, so getRoot
 * and that field return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.R;
import com.calbeza.component.ViewIds;

public final class CasinoGamePodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView casinoPodJackpot;

  @NonNull
  public final ConstraintLayout gamePodElement;

  @NonNull
  public final ImageView gamePodImageView;

  @NonNull
  public final CheckBox gamePodInfoButton;

  private CasinoGamePodBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView casinoPodJackpot, @NonNull ConstraintLayout gamePodElement,
      @NonNull ImageView gamePodImageView, @NonNull CheckBox gamePodInfoButton) {
    this.rootView = rootView;
    this.casinoPodJackpot = casinoPodJackpot;
    this.gamePodElement = gamePodElement;
    this.gamePodImageView = gamePodImageView;
    this.gamePodInfoButton = gamePodInfoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CasinoGamePodBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container to resolve the root's layout attributes
    // against, so the root carries no parent-derived layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CasinoGamePodBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so the view is added only by the explicit addView
    // below; a non-null parent still supplies layout params. Passing attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.casino_gamepod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CasinoGamePodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.casinoPodJackpot;
      TextView casinoPodJackpot = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (casinoPodJackpot == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout, and it runs
      // only after the jackpot lookup has succeeded.
      ConstraintLayout gamePodElement = (ConstraintLayout) rootView;

      id = ViewIds.gamePodImageView;
      ImageView gamePodImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gamePodImageView == null) {
        break missingId;
      }

      id = ViewIds.gamePodInfoButton;
      CheckBox gamePodInfoButton = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (gamePodInfoButton == null) {
        break missingId;
      }

      return new CasinoGamePodBinding((ConstraintLayout) rootView, casinoPodJackpot,
          gamePodElement, gamePodImageView, gamePodInfoButton);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception states
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
