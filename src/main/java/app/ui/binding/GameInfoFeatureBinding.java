/*
 * Binds a single-feature layout whose FrameLayout root holds one text view. inflate builds the
 * view and bind fetches the text child, throwing with the id's resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class GameInfoFeatureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView gameFeatureText;

  private GameInfoFeatureBinding(@NonNull FrameLayout rootView,
      @NonNull TextView gameFeatureText) {
    this.rootView = rootView;
    this.gameFeatureText = gameFeatureText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameInfoFeatureBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.gameFeatureText;
      TextView gameFeatureText = (TextView) ViewBindings.findChildViewById(view, id);
      if (gameFeatureText == null) {
        break missingId;
      }

      // Casting the root to FrameLayout means bind rejects any other root type with a
      // ClassCastException.
      return new GameInfoFeatureBinding((FrameLayout) view, gameFeatureText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GameInfoFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameInfoFeatureBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params but is attached only through addView, so it must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.game_info_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
