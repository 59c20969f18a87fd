/*
 * Binds the game info text pod layout: its root LinearLayout also serves as the pod container, and
 * a title and a value text view are found beneath it. inflate builds the tree and passes the root
 * to bind, which throws if either text view is missing.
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

public final class GameInfoTextPodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; both fields refer to one view.
   */
  @NonNull
  public final LinearLayout gameInfoTextPodContainer;

  @NonNull
  public final TextView podTitle;

  @NonNull
  public final TextView podValue;

  private GameInfoTextPodBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout gameInfoTextPodContainer, @NonNull TextView podTitle,
      @NonNull TextView podValue) {
    this.rootView = rootView;
    this.gameInfoTextPodContainer = gameInfoTextPodContainer;
    this.podTitle = podTitle;
    this.podValue = podValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameInfoTextPodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameInfoTextPodBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.game_info_text_pod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameInfoTextPodBinding bind(@NonNull View rootView) {
    // The root view doubles as the pod container.
    LinearLayout gameInfoTextPodContainer = (LinearLayout) rootView;

    int id;
    missingId: {
      // The title is checked before the value, so if both are missing the message names podTitle.
      id = ViewIds.podTitle;
      TextView podTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (podTitle == null) {
        break missingId;
      }

      id = ViewIds.podValue;
      TextView podValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (podValue == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts apply to the same object.
      return new GameInfoTextPodBinding((LinearLayout) rootView, gameInfoTextPodContainer,
          podTitle, podValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
