/*
 * Binds the jackpot slider view holder layout: a background image, a LinearLayout container and
 * two nested bindings for the jackpot column and the game pod slider. Unlike the other bindings
 * here, bind never throws for a missing child; every field may be null, so callers must check each
 * one before use. inflate inflates jackpot_slider_viewholder and hands the result to bind, and
 * getRoot() returns that same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class JackpotSliderViewholderBinding implements ViewBinding {
  /**
   * Typed as plain View because bind never casts the root, so any view type is accepted as the
   * root.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final ImageView imageViewJackpotSliderBackground;

  /**
   * Null when the layout in use has no jackpot column. Otherwise it is a nested binding whose own
   * fields reach that column's children.
   */
  @Nullable
  public final JackpotSliderColumnBinding jackpotSliderJackpotJackpotColumn;

  @Nullable
  public final GamePodSliderBinding jsgps;

  @Nullable
  public final LinearLayout linearLayoutJackpotSlider;

  private JackpotSliderViewholderBinding(@NonNull View rootView,
      @Nullable ImageView imageViewJackpotSliderBackground,
      @Nullable JackpotSliderColumnBinding jackpotSliderJackpotJackpotColumn,
      @Nullable GamePodSliderBinding jsgps,
      @Nullable LinearLayout linearLayoutJackpotSlider) {
    this.rootView = rootView;
    this.imageViewJackpotSliderBackground = imageViewJackpotSliderBackground;
    this.jackpotSliderJackpotJackpotColumn = jackpotSliderJackpotJackpotColumn;
    this.jsgps = jsgps;
    this.linearLayoutJackpotSlider = linearLayoutJackpotSlider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // Every child is optional in this layout, so missing views are passed on as null.
  @NonNull
  public static JackpotSliderViewholderBinding bind(@NonNull View view) {
    // A found view is still cast. If a view with this id exists but is not an ImageView, this
    // throws ClassCastException instead of yielding null.
    ImageView imageViewJackpotSliderBackground =
        (ImageView) ViewBindings.findChildViewById(view, ViewIds.imageViewJackpotSliderBackground);

    View jackpotSliderJackpotJackpotColumn =
        ViewBindings.findChildViewById(view, ViewIds.jackpot_slider_jackpot_jackpot_column);
    JackpotSliderColumnBinding binding_jackpotSliderJackpotJackpotColumn;
    // The nested bind runs only when the child exists, since calling it with null would fail. A
    // present child can still make the nested bind throw if its own required views are missing.
    if (jackpotSliderJackpotJackpotColumn != null) {
      binding_jackpotSliderJackpotJackpotColumn = JackpotSliderColumnBinding.bind(jackpotSliderJackpotJackpotColumn);
    } else {
      binding_jackpotSliderJackpotJackpotColumn = null;
    }

    // Same rule as the column: the jsgps field becomes a nested binding only when the view is
    // found, and null otherwise.
    View jsgps = ViewBindings.findChildViewById(view, ViewIds.jsgps);
    GamePodSliderBinding binding_jsgps;
    if (jsgps != null) {
      binding_jsgps = GamePodSliderBinding.bind(jsgps);
    } else {
      binding_jsgps = null;
    }

    LinearLayout linearLayoutJackpotSlider =
        (LinearLayout) ViewBindings.findChildViewById(view, ViewIds.linearLayoutJackpotSlider);

    // The root is passed without a cast, so rootView is the exact view given to bind.
    return new JackpotSliderViewholderBinding(view, imageViewJackpotSliderBackground,
        binding_jackpotSliderJackpotJackpotColumn, binding_jsgps, linearLayoutJackpotSlider);
  }

  @NonNull
  public static JackpotSliderViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JackpotSliderViewholderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.jackpot_slider_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
