/*
 * Binds the free spins layout to typed fields. The inflate overloads create the tree and hand it
 * to bind, which checks the views in a fixed order: the background video sub-layout, the fallback
 * image and shade, the content frame and the terms frame. The video frame is wrapped through
 * VideoFreespinsBinding, so its inner views must also be present. The layout root is exposed
 * twice, once privately as rootView and once publicly as freeSpinsLayout. The first view found
 * missing ends the bind with a NullPointerException that carries its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class FreeSpinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoFreespinsBinding backgroundVideoFrame;

  @NonNull
  public final ImageView fallbackBackgroundImage;

  @NonNull
  public final View fallbackBackgroundShade;

  @NonNull
  public final ConstraintLayout freeSpinsLayout;

  @NonNull
  public final FrameLayout freespinsContentFrame;

  @NonNull
  public final FrameLayout freespinsTnCFrame;

  private FreeSpinsBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoFreespinsBinding backgroundVideoFrame,
      @NonNull ImageView fallbackBackgroundImage, @NonNull View fallbackBackgroundShade,
      @NonNull ConstraintLayout freeSpinsLayout, @NonNull FrameLayout freespinsContentFrame,
      @NonNull FrameLayout freespinsTnCFrame) {
    this.rootView = rootView;
    this.backgroundVideoFrame = backgroundVideoFrame;
    this.fallbackBackgroundImage = fallbackBackgroundImage;
    this.fallbackBackgroundShade = fallbackBackgroundShade;
    this.freeSpinsLayout = freeSpinsLayout;
    this.freespinsContentFrame = freespinsContentFrame;
    this.freespinsTnCFrame = freespinsTnCFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeSpinsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is free to be added anywhere
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeSpinsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here; addView below does that only when asked, and it needs a
    // non-null parent.
    View root = inflater.inflate(LayoutResourceIds.freespins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeSpinsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before checking for null, so breaking out of this label always
    // leaves the failing id in id for the message below.
    missingId: {
      id = ViewIds.backgroundVideoFrame;
      View backgroundVideoFrame = ViewBindings.findChildViewById(rootView, id);
      if (backgroundVideoFrame == null) {
        break missingId;
      }
      // A missing view inside the video sub-layout throws from VideoFreespinsBinding.bind and
      // names that view, not backgroundVideoFrame.
      VideoFreespinsBinding binding_backgroundVideoFrame = VideoFreespinsBinding.bind(backgroundVideoFrame);

      id = ViewIds.fallbackBackgroundImage;
      ImageView fallbackBackgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fallbackBackgroundImage == null) {
        break missingId;
      }

      id = ViewIds.fallbackBackgroundShade;
      View fallbackBackgroundShade = ViewBindings.findChildViewById(rootView, id);
      if (fallbackBackgroundShade == null) {
        break missingId;
      }

      // freeSpinsLayout is the root itself, so it needs no lookup and cannot fail; id is not
      // updated for this step.
      ConstraintLayout freeSpinsLayout = (ConstraintLayout) rootView;

      id = ViewIds.freespinsContentFrame;
      FrameLayout freespinsContentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (freespinsContentFrame == null) {
        break missingId;
      }

      id = ViewIds.freespinsTnCFrame;
      FrameLayout freespinsTnCFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (freespinsTnCFrame == null) {
        break missingId;
      }

      // The same root object is passed as rootView and as freeSpinsLayout.
      return new FreeSpinsBinding((ConstraintLayout) rootView, binding_backgroundVideoFrame,
          fallbackBackgroundImage, fallbackBackgroundShade, freeSpinsLayout, freespinsContentFrame,
          freespinsTnCFrame);
    }
    // Reached only through a break, with id holding the last id tried; getResourceName turns it
    // into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
