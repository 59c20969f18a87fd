/*
 * Binds one game information row: a LinearLayout root holding a points text and a second text.
 * inflate and bind share one lookup path. bind checks txtViewGameItemPoints first, then
 * txtViewGameItemText, and throws a NullPointerException naming the first missing id, so a row
 * lacking both reports the points view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.R;
import com.calbeza.component.ViewIds;

public final class GameInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtViewGameItemPoints;

  @NonNull
  public final TextView txtViewGameItemText;

  private GameInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtViewGameItemPoints, @NonNull TextView txtViewGameItemText) {
    this.rootView = rootView;
    this.txtViewGameItemPoints = txtViewGameItemPoints;
    this.txtViewGameItemText = txtViewGameItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With the null parent from the one-argument overload, the root's layout attributes have no
    // container to resolve against. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.game_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameInfoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.txtViewGameItemPoints;
      TextView txtViewGameItemPoints = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewGameItemPoints == null) {
        break missingId;
      }

      id = ViewIds.txtViewGameItemText;
      TextView txtViewGameItemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewGameItemText == null) {
        break missingId;
      }

      // The cast happens after both lookups, so a missing child is reported before a wrong root
      // type raises ClassCastException.
      return new GameInfoItemBinding((LinearLayout) rootView, txtViewGameItemPoints,
          txtViewGameItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
