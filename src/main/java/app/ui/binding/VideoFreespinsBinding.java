/*
 * Binds the video_freespins layout: a ConstraintLayout root with a nested video binding, a shade
 * view and a play/pause ImageButton. inflate builds the tree and passes it to bind. bind finds
 * each child by ID, wraps the video include in a VideoBinding, and throws naming the first missing
 * ID. backgroundVideoContainer is not searched for; it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class VideoFreespinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the view found under ViewIds.VideoIdFrame, not a raw View.
   */
  @NonNull
  public final VideoBinding VideoIdFrame;

  @NonNull
  public final View backgroundShade;

  /**
   * The same object as rootView, assigned directly in bind.
   */
  @NonNull
  public final ConstraintLayout backgroundVideoContainer;

  @NonNull
  public final ImageButton playPauseButton;

  private VideoFreespinsBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoBinding VideoIdFrame, @NonNull View backgroundShade,
      @NonNull ConstraintLayout backgroundVideoContainer, @NonNull ImageButton playPauseButton) {
    this.rootView = rootView;
    this.VideoIdFrame = VideoIdFrame;
    this.backgroundShade = backgroundShade;
    this.backgroundVideoContainer = backgroundVideoContainer;
    this.playPauseButton = playPauseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFreespinsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFreespinsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Stays unattached during inflation and is added with addView only when asked, which requires
    // a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.video_freespins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFreespinsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.VideoIdFrame;
      View VideoIdFrame = ViewBindings.findChildViewById(rootView, id);
      if (VideoIdFrame == null) {
        break missingId;
      }
      // The include view is wrapped in its own binding before the remaining lookups continue.
      VideoBinding binding_VideoIdFrame = VideoBinding.bind(VideoIdFrame);

      id = ViewIds.backgroundShade;
      View backgroundShade = ViewBindings.findChildViewById(rootView, id);
      if (backgroundShade == null) {
        break missingId;
      }

      // No lookup here, so id is left unchanged and this step can only fail with
      // ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout backgroundVideoContainer = (ConstraintLayout) rootView;

      id = ViewIds.playPauseButton;
      ImageButton playPauseButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      return new VideoFreespinsBinding((ConstraintLayout) rootView, binding_VideoIdFrame,
          backgroundShade, backgroundVideoContainer, playPauseButton);
    }
    // Reached only by a break. Example: if backgroundShade is absent, id holds
    // ViewIds.backgroundShade, and playPauseButton is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
