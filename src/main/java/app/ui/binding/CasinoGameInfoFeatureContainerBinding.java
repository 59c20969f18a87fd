/*
 * Wraps the inflated casino game info feature container layout, a LinearLayout root holding one
 * TextView, so callers reach that child through a typed field instead of repeated lookups. Both
 * inflate overloads load the layout and end in bind, which finds the child, throws if it is
 * absent, and builds the immutable holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class CasinoGameInfoFeatureContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gameFeatureText;

  /**
   * Private, so instances come only from bind, which hands in a non-null child and the cast root.
   */
  private CasinoGameInfoFeatureContainerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gameFeatureText) {
    this.rootView = rootView;
    this.gameFeatureText = gameFeatureText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CasinoGameInfoFeatureContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CasinoGameInfoFeatureContainerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it while still not attaching;
    // attaching is done by hand below, so when attachToParent is true parent must be non-null or
    // addView throws.
    View root = inflater.inflate(LayoutResourceIds.casino_game_info_feature_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CasinoGameInfoFeatureContainerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return to the shared throw below, with
    // id still holding the resource that was not found.
    missingId: {
      id = ViewIds.gameFeatureText;
      TextView gameFeatureText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gameFeatureText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new CasinoGameInfoFeatureContainerBinding((LinearLayout) rootView, gameFeatureText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
