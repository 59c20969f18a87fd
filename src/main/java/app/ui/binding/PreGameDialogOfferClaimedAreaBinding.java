/*
 * Binds an area made of a LinearLayout with an ImageView and a TextView. bind looks up the image,
 * takes the root as the area field, and then looks up the text. It reports the first missing child
 * by resource name. The area field and getRoot refer to the same LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class PreGameDialogOfferClaimedAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewOfferClaimed;

  /**
   * Holds the same object as rootView; bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout offerClaimedArea;

  @NonNull
  public final TextView textViewOfferClaimed;

  private PreGameDialogOfferClaimedAreaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewOfferClaimed, @NonNull LinearLayout offerClaimedArea,
      @NonNull TextView textViewOfferClaimed) {
    this.rootView = rootView;
    this.imageViewOfferClaimed = imageViewOfferClaimed;
    this.offerClaimedArea = offerClaimedArea;
    this.textViewOfferClaimed = textViewOfferClaimed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreGameDialogOfferClaimedAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreGameDialogOfferClaimedAreaBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.pre_game_dialog_offer_claimed_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreGameDialogOfferClaimedAreaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.imageViewOfferClaimed;
      ImageView imageViewOfferClaimed = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewOfferClaimed == null) {
        break missingId;
      }

      // Taken from the root by cast, because findChildViewById would skip the root. id keeps the
      // image's value here since this step cannot fail.
      LinearLayout offerClaimedArea = (LinearLayout) rootView;

      // Checked last. If only the text is missing, the message names textViewOfferClaimed after
      // the image and area have already been resolved.
      id = ViewIds.textViewOfferClaimed;
      TextView textViewOfferClaimed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewOfferClaimed == null) {
        break missingId;
      }

      return new PreGameDialogOfferClaimedAreaBinding((LinearLayout) rootView, imageViewOfferClaimed,
          offerClaimedArea, textViewOfferClaimed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
