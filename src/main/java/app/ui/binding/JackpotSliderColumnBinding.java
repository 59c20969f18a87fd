/*
 * Binds the jackpot_slider_jackpot_column layout, a LinearLayout root made of two included halves.
 * It holds no plain views of its own. bind finds the root of each include by id and passes it to
 * JackpotSliderBottomHalfBinding or JackpotSliderJackpotTopHalfColumnBinding. It keeps the
 * resulting nested bindings in its fields, so callers reach the half-column views through them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class JackpotSliderColumnBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JackpotSliderBottomHalfBinding jackpotBottomHalfColumn;

  @NonNull
  public final JackpotSliderJackpotTopHalfColumnBinding jackpotTopHalfColumn;

  private JackpotSliderColumnBinding(@NonNull LinearLayout rootView,
      @NonNull JackpotSliderBottomHalfBinding jackpotBottomHalfColumn,
      @NonNull JackpotSliderJackpotTopHalfColumnBinding jackpotTopHalfColumn) {
    this.rootView = rootView;
    this.jackpotBottomHalfColumn = jackpotBottomHalfColumn;
    this.jackpotTopHalfColumn = jackpotTopHalfColumn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JackpotSliderColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JackpotSliderColumnBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and attached by hand. inflate(inflater) passes a null
    // parent, so in that case the root gets no parent layout params.
    View root = inflater.inflate(LayoutResourceIds.jackpot_slider_jackpot_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JackpotSliderColumnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.jackpot_bottom_half_column;
      View jackpotBottomHalfColumn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (jackpotBottomHalfColumn == null) {
        break missingId;
      }
      // The bottom half is bound before the top half is even looked up, so a missing top half is
      // reported only after the bottom half's binding has returned.
      JackpotSliderBottomHalfBinding binding_jackpotBottomHalfColumn = JackpotSliderBottomHalfBinding.bind(jackpotBottomHalfColumn);

      id = ViewIds.jackpot_top_half_column;
      View jackpotTopHalfColumn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (jackpotTopHalfColumn == null) {
        break missingId;
      }
      JackpotSliderJackpotTopHalfColumnBinding binding_jackpotTopHalfColumn = JackpotSliderJackpotTopHalfColumnBinding.bind(jackpotTopHalfColumn);

      return new JackpotSliderColumnBinding((LinearLayout) rootView, binding_jackpotBottomHalfColumn,
          binding_jackpotTopHalfColumn);
    }
    // id holds whichever of the two include ids was assigned last, which is the one that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
