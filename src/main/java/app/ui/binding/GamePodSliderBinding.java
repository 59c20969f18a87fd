/*
 * Binds a game pod slider row: a LinearLayout root, also exposed as sliderRowContainer, that holds
 * a RecyclerView, a ComposeView for the logo title, a title text and the title's container.
 * inflate builds the views and calls bind. bind checks four child IDs in a fixed order and throws
 * a NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class GamePodSliderBinding implements ViewBinding {
  /**
   * Same object as sliderRowContainer, because bind passes the root twice.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Hosts Jetpack Compose content inside this view-based row.
   */
  @NonNull
  public final ComposeView sliderLogoTitleComposeView;

  @NonNull
  public final LinearLayout sliderRowContainer;

  @NonNull
  public final TextView textViewSliderTitle;

  @NonNull
  public final LinearLayout titleSliderContainer;

  private GamePodSliderBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull ComposeView sliderLogoTitleComposeView, @NonNull LinearLayout sliderRowContainer,
      @NonNull TextView textViewSliderTitle, @NonNull LinearLayout titleSliderContainer) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.sliderLogoTitleComposeView = sliderLogoTitleComposeView;
    this.sliderRowContainer = sliderRowContainer;
    this.textViewSliderTitle = textViewSliderTitle;
    this.titleSliderContainer = titleSliderContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamePodSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamePodSliderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only when attachToParent is true; a null parent on
    // that path fails at addView.
    View root = inflater.inflate(LayoutResourceIds.game_pod_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamePodSliderBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If recyclerView is found but
    // slider_logo_title_compose_view is not, the block breaks with id set to the latter and the
    // message names it.
    missingId: {
      id = ViewIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.slider_logo_title_compose_view;
      ComposeView sliderLogoTitleComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (sliderLogoTitleComposeView == null) {
        break missingId;
      }

      // This is not a lookup, so id is left unchanged. A root that is not a LinearLayout throws
      // ClassCastException here, after the first two lookups have passed.
      LinearLayout sliderRowContainer = (LinearLayout) rootView;

      id = ViewIds.textViewSliderTitle;
      TextView textViewSliderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSliderTitle == null) {
        break missingId;
      }

      id = ViewIds.titleSliderContainer;
      LinearLayout titleSliderContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleSliderContainer == null) {
        break missingId;
      }

      return new GamePodSliderBinding(sliderRowContainer, recyclerView,
          sliderLogoTitleComposeView, sliderRowContainer, textViewSliderTitle, titleSliderContainer);
    }
    // getResourceName turns the stored id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
