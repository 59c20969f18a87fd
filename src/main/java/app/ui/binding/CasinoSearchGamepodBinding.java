/*
 * Binds a casino search game pod cell and exposes its image and an info CheckBox; the
 * ConstraintLayout root also serves as gamePodElement. Both inflate overloads end in bind. bind
 * casts the root before any lookup, then looks up the image and then the check box, and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class CasinoSearchGamepodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final ConstraintLayout gamePodElement;

  @NonNull
  public final ImageView gamePodImageView;

  @NonNull
  public final CheckBox gamePodInfoButton;

  private CasinoSearchGamepodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout gamePodElement, @NonNull ImageView gamePodImageView,
      @NonNull CheckBox gamePodInfoButton) {
    this.rootView = rootView;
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
  public static CasinoSearchGamepodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CasinoSearchGamepodBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when attachToParent is true; that path needs a
    // non-null parent.
    View root = inflater.inflate(LayoutResourceIds.casino_search_gamepod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CasinoSearchGamepodBinding bind(@NonNull View rootView) {
    // The cast runs before the labeled block, so a root of another type throws ClassCastException
    // before any child lookup.
    ConstraintLayout gamePodElement = (ConstraintLayout) rootView;
    int id;
    missingId: {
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

      return new CasinoSearchGamepodBinding(gamePodElement, gamePodElement,
          gamePodImageView, gamePodInfoButton);
    }
    // Reached only through break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
