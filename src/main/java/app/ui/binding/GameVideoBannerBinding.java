/*
 * Binds the video-banner layout, whose root is a FrameLayout, and exposes the single ComposeView
 * it contains. inflate builds the layout and hands it to bind. bind throws if that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class GameVideoBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ComposeView lets callers set Jetpack Compose content inside this view-based layout. This
   * binding only finds the view and does not set any content.
   */
  @NonNull
  public final ComposeView composeView;

  private GameVideoBannerBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameVideoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameVideoBannerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the FrameLayout root itself, and addView below attaches it only
    // on request. This requires a non-null parent in that case.
    View root = inflater.inflate(LayoutResourceIds.game_video_banner_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameVideoBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.compose_view;
      // The ID name compose_view is also used by SessionHeaderBinding. The lookup is limited to
      // this layout's own descendants, so the two cannot collide here.
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element is not a
      // FrameLayout.
      return new GameVideoBannerBinding((FrameLayout) rootView, composeView);
    }
    // This is reached only when the ComposeView lookup returned null, and id still names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
