/*
 * Binds the game info layout, whose linear-layout root also serves as controlsContainer, plus a
 * view pager and an included top bar. bind finds the pager, then the included top bar, whose view
 * it hands to GameInfoTopBarBinding.bind so this binding holds a nested binding rather than a raw
 * view. Either inflate overload funnels into bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calbeza.component.ViewIds;
import com.calbeza.component.LayoutResourceIds;
import androidx.viewbinding.ViewBinding;

public final class GameInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout controlsContainer;

  @NonNull
  public final ViewPager fragmentPagerContainer;

  /**
   * Nested binding for the included top bar; reach its views through this field rather than
   * looking them up on the root.
   */
  @NonNull
  public final GameInfoTopBarBinding includeTopBar;

  private GameInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout controlsContainer,
      @NonNull ViewPager fragmentPagerContainer, @NonNull GameInfoTopBarBinding includeTopBar) {
    this.rootView = rootView;
    this.controlsContainer = controlsContainer;
    this.fragmentPagerContainer = fragmentPagerContainer;
    this.includeTopBar = includeTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameInfoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.game_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root rather than by id, so this one can never be missing.
      LinearLayout controlsContainer = (LinearLayout) rootView;

      id = ViewIds.fragmentPagerContainer;
      ViewPager fragmentPagerContainer = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (fragmentPagerContainer == null) {
        break missingId;
      }

      id = ViewIds.includeTopBar;
      // Fetched as a plain View because its content belongs to another binding; the null check
      // comes first so GameInfoTopBarBinding.bind never receives null.
      View includeTopBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTopBar == null) {
        break missingId;
      }
      GameInfoTopBarBinding binding_includeTopBar = GameInfoTopBarBinding.bind(includeTopBar);

      return new GameInfoBinding((LinearLayout) rootView, controlsContainer, fragmentPagerContainer, binding_includeTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
