/*
 * Gives typed access to the views of one inflated layout: two text views, a relative layout and an
 * image, held in final fields. Both inflate overloads end in bind, which can also be called on a
 * view inflated elsewhere. bind looks the four children up in a fixed order and builds the binding
 * only once all are found; otherwise it throws, naming the missing view.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.ViewIds;
import com.calbeza.component.LayoutResourceIds;
import androidx.viewbinding.ViewBinding;

public final class CasinoGameInfoContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView gameInfoText1;

  @NonNull
  public final RelativeLayout gameInfoText1Layout;

  @NonNull
  public final TextView gameInfoText2;

  @NonNull
  public final ImageView volatilityImage;

  private CasinoGameInfoContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView gameInfoText1, @NonNull RelativeLayout gameInfoText1Layout,
      @NonNull TextView gameInfoText2, @NonNull ImageView volatilityImage) {
    this.rootView = rootView;
    this.gameInfoText1 = gameInfoText1;
    this.gameInfoText1Layout = gameInfoText1Layout;
    this.gameInfoText2 = gameInfoText2;
    this.volatilityImage = volatilityImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CasinoGameInfoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CasinoGameInfoContainerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root, not parent;
    // a non-null parent still supplies layout params. When attachToParent is true, parent must not
    // be null, or addView throws.
    View root = inflater.inflate(LayoutResourceIds.casino_game_info_info_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CasinoGameInfoContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so breaking out of this labeled block leaves id
    // naming the first view not found; for example, with gameInfoText1 present and
    // gameInfoText1Layout absent, the exception names gameInfoText1Layout.
    missingId: {
      id = ViewIds.gameInfoText1;
      TextView gameInfoText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gameInfoText1 == null) {
        break missingId;
      }

      id = ViewIds.gameInfoText1Layout;
      RelativeLayout gameInfoText1Layout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (gameInfoText1Layout == null) {
        break missingId;
      }

      id = ViewIds.gameInfoText2;
      TextView gameInfoText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gameInfoText2 == null) {
        break missingId;
      }

      id = ViewIds.volatilityImage;
      ImageView volatilityImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (volatilityImage == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast fails with ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new CasinoGameInfoContainerBinding((ConstraintLayout) rootView, gameInfoText1,
          gameInfoText1Layout, gameInfoText2, volatilityImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
