/*
 * Binds the game info play button layout, holding the AppCompatButton and the LinearLayout that
 * contains it. bind looks up only the button; the container field is filled with the root itself,
 * so only one child lookup can fail. Inflation always passes through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class GamePlayPlayButtonBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonPlay;

  @NonNull
  public final LinearLayout playButtonContainer;

  private GamePlayPlayButtonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonPlay, @NonNull LinearLayout playButtonContainer) {
    this.rootView = rootView;
    this.buttonPlay = buttonPlay;
    this.playButtonContainer = playButtonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamePlayPlayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamePlayPlayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the parent must be non-null for the addView
    // below.
    View root = inflater.inflate(LayoutResourceIds.game_info_play_btn_pod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamePlayPlayButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is the only child looked up, so it is the only id the error below can report.
      id = ViewIds.buttonPlay;
      AppCompatButton buttonPlay = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      // The root view doubles as the play button container.
      LinearLayout playButtonContainer = (LinearLayout) rootView;

      // The same root object is passed twice, so getRoot and playButtonContainer return one view.
      return new GamePlayPlayButtonBinding((LinearLayout) rootView, buttonPlay, playButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
