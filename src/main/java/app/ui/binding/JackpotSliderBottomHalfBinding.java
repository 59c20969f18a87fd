/*
 * Wraps a jackpot slider layout made of two column layouts, storing each as its own nested binding
 * rather than as a raw view. Inflate builds the layout and hands the root to bind. Bind finds each
 * column's view by id and passes it to that column binding's bind. The medium column is found and
 * bound before the small column is looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;
import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class JackpotSliderBottomHalfBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Nested binding built from the view with id jackpot_medium_col; the column's own views are
   * reached through it.
   */
  @NonNull public final JackpotMediumColumnBinding jackpotMediumCol;

  @NonNull public final JackpotSliderJackpotSmallColBinding jackpotSmallCol;

  private JackpotSliderBottomHalfBinding(@NonNull LinearLayout rootView,
      @NonNull JackpotMediumColumnBinding jackpotMediumCol,
      @NonNull JackpotSliderJackpotSmallColBinding jackpotSmallCol) {
    this.rootView = rootView;
    this.jackpotMediumCol = jackpotMediumCol;
    this.jackpotSmallCol = jackpotSmallCol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JackpotSliderBottomHalfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JackpotSliderBottomHalfBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attachment happens through addView when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.jackpot_slider_jackpot_bottom_half_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JackpotSliderBottomHalfBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.jackpot_medium_col;
      View jackpotMediumCol = ViewBindings.findChildViewById(rootView, id);
      if (jackpotMediumCol == null) {
        break missingId;
      }
      // Bound before the next lookup, so if the small column is missing this nested binding is
      // discarded and the exception below reports jackpot_small_col.
      JackpotMediumColumnBinding binding_jackpotMediumCol = JackpotMediumColumnBinding.bind(jackpotMediumCol);

      id = ViewIds.jackpot_small_col;
      View jackpotSmallCol = ViewBindings.findChildViewById(rootView, id);
      if (jackpotSmallCol == null) {
        break missingId;
      }
      JackpotSliderJackpotSmallColBinding binding_jackpotSmallCol = JackpotSliderJackpotSmallColBinding.bind(jackpotSmallCol);

      return new JackpotSliderBottomHalfBinding((LinearLayout) rootView, binding_jackpotMediumCol,
          binding_jackpotSmallCol);
    }
    // id names whichever column view was absent when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
