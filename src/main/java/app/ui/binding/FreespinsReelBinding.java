/*
 * Gives typed access to the freespins_reel layout, a RelativeLayout root with a frame image, a
 * shadow image and a LinearLayout item container. bind checks those three children in the order
 * frame, item container, shadow, and stops at the first absent one with a NullPointerException
 * that names it. reelsView is the root itself, not a separate child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class FreespinsReelBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView reelFrame;

  @NonNull
  public final LinearLayout reelItemContainer;

  @NonNull
  public final ImageView reelShadow;

  /**
   * Aliases rootView. No lookup backs it, so it is present whenever the root is a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout reelsView;

  private FreespinsReelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView reelFrame,
      @NonNull LinearLayout reelItemContainer, @NonNull ImageView reelShadow,
      @NonNull RelativeLayout reelsView) {
    this.rootView = rootView;
    this.reelFrame = reelFrame;
    this.reelItemContainer = reelItemContainer;
    this.reelShadow = reelShadow;
    this.reelsView = reelsView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreespinsReelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreespinsReelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root takes its layout params from it; attaching is done
    // separately by addView.
    View root = inflater.inflate(LayoutResourceIds.freespins_reel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreespinsReelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.reelFrame;
      ImageView reelFrame = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reelFrame == null) {
        break missingId;
      }

      id = ViewIds.reelItemContainer;
      LinearLayout reelItemContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reelItemContainer == null) {
        break missingId;
      }

      id = ViewIds.reelShadow;
      ImageView reelShadow = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reelShadow == null) {
        break missingId;
      }

      // Taken after the three lookups, so a wrong root type shows up as a ClassCastException only
      // once every child has been found.
      RelativeLayout reelsView = (RelativeLayout) rootView;

      return new FreespinsReelBinding((RelativeLayout) rootView, reelFrame, reelItemContainer, reelShadow, reelsView);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message. For
    // example, a missing shadow reports the reelShadow resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
