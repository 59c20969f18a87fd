/*
 * Wraps a container layout whose LinearLayout root is itself the items container, with no child
 * lookups. bind checks the view for null, casts it once and stores the same object in both the
 * private root and the public field. Adding rows through lnLayoutGamesInfoItemsContainer therefore
 * changes the view that getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.R;

public final class GameInfoItemsContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lnLayoutGamesInfoItemsContainer;

  private GameInfoItemsContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lnLayoutGamesInfoItemsContainer) {
    this.rootView = rootView;
    this.lnLayoutGamesInfoItemsContainer = lnLayoutGamesInfoItemsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameInfoItemsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameInfoItemsContainerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_info_items_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameInfoItemsContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    LinearLayout lnLayoutGamesInfoItemsContainer = (LinearLayout) rootView;

    // The same instance is passed twice, because the container field is the root.
    return new GameInfoItemsContainerBinding(lnLayoutGamesInfoItemsContainer,
        lnLayoutGamesInfoItemsContainer);
  }
}
