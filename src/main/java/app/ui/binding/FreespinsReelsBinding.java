/*
 * Builds typed access to the free-spins reels layout: a LinearLayout root holding a ViewFlipper
 * and three FreeSpinsReelView children. inflate loads the layout and delegates to bind, which
 * resolves the flipper and then reel1 to reel3 in that order, stopping at the first absent one
 * with an exception naming its id. reelsView is the root itself, so the binding exposes the same
 * LinearLayout through both reelsView and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.components.free_spins.reel.FreeSpinsReelView;

import androidx.viewbinding.ViewBinding;

public final class FreespinsReelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewFlipper freespinsArmFlipper;

  @NonNull
  public final FreeSpinsReelView reel1;

  @NonNull
  public final FreeSpinsReelView reel2;

  @NonNull
  public final FreeSpinsReelView reel3;

  @NonNull
  public final LinearLayout reelsView;

  /**
   * Private; bind is the only caller and passes rootView twice, once as the root and once as
   * reelsView.
   */
  private FreespinsReelsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewFlipper freespinsArmFlipper, @NonNull FreeSpinsReelView reel1,
      @NonNull FreeSpinsReelView reel2, @NonNull FreeSpinsReelView reel3,
      @NonNull LinearLayout reelsView) {
    this.rootView = rootView;
    this.freespinsArmFlipper = freespinsArmFlipper;
    this.reel1 = reel1;
    this.reel2 = reel2;
    this.reel3 = reel3;
    this.reelsView = reelsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreespinsReelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreespinsReelsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the root is added by hand afterwards; a
    // true flag with a null parent throws from addView.
    View root = inflater.inflate(LayoutResourceIds.freespins_reels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreespinsReelsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; if the flipper and reel1 exist but reel2 does not, the break
    // fires with id equal to ViewIds.reel2, reel3 is never searched, and the message reports
    // reel2.
    missingId: {
      id = ViewIds.freespinsArmFlipper;
      ViewFlipper freespinsArmFlipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (freespinsArmFlipper == null) {
        break missingId;
      }

      id = ViewIds.reel1;
      // The cast assumes the view with this id is a FreeSpinsReelView; a view of another type
      // there throws ClassCastException rather than the missing-view error.
      FreeSpinsReelView reel1 = (FreeSpinsReelView) ViewBindings.findChildViewById(rootView, id);
      if (reel1 == null) {
        break missingId;
      }

      id = ViewIds.reel2;
      FreeSpinsReelView reel2 = (FreeSpinsReelView) ViewBindings.findChildViewById(rootView, id);
      if (reel2 == null) {
        break missingId;
      }

      id = ViewIds.reel3;
      FreeSpinsReelView reel3 = (FreeSpinsReelView) ViewBindings.findChildViewById(rootView, id);
      if (reel3 == null) {
        break missingId;
      }

      // Not searched for: the root itself serves as reelsView, so this step cannot trigger the
      // missing-view path.
      LinearLayout reelsView = (LinearLayout) rootView;

      return new FreespinsReelsBinding((LinearLayout) rootView, freespinsArmFlipper, reel1, reel2,
          reel3, reelsView);
    }
    // id holds the last id assigned before the break, so the resource name here is the failed
    // lookup's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
