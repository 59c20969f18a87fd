/*
 * Gives typed access to the small jackpot column layout, a RelativeLayout root with two TextViews,
 * one for the label and one for the value. The inflate overloads load the layout and pass its root
 * to bind, which looks up both TextViews, throws naming the first one absent, and otherwise
 * returns the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class JackpotSliderJackpotSmallColBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textViewJackpotSmall;

  @NonNull
  public final TextView textViewJackpotSmallValue;

  private JackpotSliderJackpotSmallColBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textViewJackpotSmall, @NonNull TextView textViewJackpotSmallValue) {
    this.rootView = rootView;
    this.textViewJackpotSmall = textViewJackpotSmall;
    this.textViewJackpotSmallValue = textViewJackpotSmallValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JackpotSliderJackpotSmallColBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JackpotSliderJackpotSmallColBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens below when requested, so
    // parent must be non-null in that case.
    View root = inflater.inflate(LayoutResourceIds.jackpot_slider_jackpot_small_col, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JackpotSliderJackpotSmallColBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first; if textViewJackpotSmall exists but textViewJackpotSmallValue does
    // not, id is left at the value's id and the exception names it.
    missingId: {
      id = ViewIds.textViewJackpotSmall;
      TextView textViewJackpotSmall = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewJackpotSmall == null) {
        break missingId;
      }

      id = ViewIds.textViewJackpotSmallValue;
      TextView textViewJackpotSmallValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewJackpotSmallValue == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new JackpotSliderJackpotSmallColBinding((RelativeLayout) rootView,
          textViewJackpotSmall, textViewJackpotSmallValue);
    }
    // The id is turned into its full resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
