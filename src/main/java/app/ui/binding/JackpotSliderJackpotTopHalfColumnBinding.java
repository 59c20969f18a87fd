/*
 * Binds the jackpot top-half column layout: a logo image, two jackpot text views, and a
 * linear-layout field that is the root itself. The inflate overloads create the view and pass it
 * to bind; bind searches for the image and both text views in that order and fails fast with the
 * resource name of the first one not found.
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

import com.calbeza.component.ViewIds;
import com.calbeza.component.LayoutResourceIds;
import androidx.viewbinding.ViewBinding;

public final class JackpotSliderJackpotTopHalfColumnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewLogo;

  /**
   * Assigned the root view in bind rather than looked up by id, so it and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout jackpotSliderJackpotBottomHalfColumn;

  @NonNull
  public final TextView textViewJackpotLarge;

  @NonNull
  public final TextView textViewJackpotLargeValue;

  private JackpotSliderJackpotTopHalfColumnBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewLogo,
      @NonNull LinearLayout jackpotSliderJackpotBottomHalfColumn,
      @NonNull TextView textViewJackpotLarge, @NonNull TextView textViewJackpotLargeValue) {
    this.rootView = rootView;
    this.imageViewLogo = imageViewLogo;
    this.jackpotSliderJackpotBottomHalfColumn = jackpotSliderJackpotBottomHalfColumn;
    this.textViewJackpotLarge = textViewJackpotLarge;
    this.textViewJackpotLargeValue = textViewJackpotLargeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JackpotSliderJackpotTopHalfColumnBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a detached hierarchy; callers attach getRoot themselves or use the three-argument
    // overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JackpotSliderJackpotTopHalfColumnBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attachment happens below so this method can return
    // the layout's root and not the parent.
    View root = inflater.inflate(LayoutResourceIds.jackpot_slider_jackpot_top_half_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JackpotSliderJackpotTopHalfColumnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.imageViewLogo;
      ImageView imageViewLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      // No null check is needed here: the cast throws ClassCastException instead if the root is
      // not a LinearLayout.
      LinearLayout jackpotSliderJackpotBottomHalfColumn = (LinearLayout) rootView;

      id = ViewIds.textViewJackpotLarge;
      TextView textViewJackpotLarge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewJackpotLarge == null) {
        break missingId;
      }

      id = ViewIds.textViewJackpotLargeValue;
      TextView textViewJackpotLargeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewJackpotLargeValue == null) {
        break missingId;
      }

      return new JackpotSliderJackpotTopHalfColumnBinding((LinearLayout) rootView, imageViewLogo,
          jackpotSliderJackpotBottomHalfColumn, textViewJackpotLarge, textViewJackpotLargeValue);
    }
    // id holds whichever lookup failed, e.g. textViewJackpotLarge when the logo was found but that
    // text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
