/*
 * Binds the jackpot_slider_jackpot_medium_col layout: a RelativeLayout root holding two TextViews,
 * textViewJackpotMedium and textViewJackpotMediumValue. Inflation always goes through bind, which
 * looks both up by id and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class JackpotMediumColumnBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textViewJackpotMedium;

  @NonNull
  public final TextView textViewJackpotMediumValue;

  /**
   * Private, so instances come only from bind, which ensures every field is non-null.
   */
  private JackpotMediumColumnBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textViewJackpotMedium, @NonNull TextView textViewJackpotMediumValue) {
    this.rootView = rootView;
    this.textViewJackpotMedium = textViewJackpotMedium;
    this.textViewJackpotMediumValue = textViewJackpotMediumValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JackpotMediumColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JackpotMediumColumnBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached. When attachToParent is true, the root is added with the addView below, so
    // parent must be non-null in that case.
    View root = inflater.inflate(LayoutResourceIds.jackpot_slider_jackpot_medium_col, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JackpotMediumColumnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.textViewJackpotMedium;
      TextView textViewJackpotMedium = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewJackpotMedium == null) {
        break missingId;
      }

      // Looked up only after the label is found, so if both are absent the error names
      // textViewJackpotMedium.
      id = ViewIds.textViewJackpotMediumValue;
      TextView textViewJackpotMediumValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewJackpotMediumValue == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout; getRoot returns
      // this same cast view.
      return new JackpotMediumColumnBinding((RelativeLayout) rootView, textViewJackpotMedium,
          textViewJackpotMediumValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
