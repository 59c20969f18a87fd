/*
 * Wraps the my offers divider layout, which has no named children, so the binding holds only its
 * root. Inflate creates the layout and passes it to bind, which checks it for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import com.calbeza.component.LayoutResourceIds;

public final class MyOffersDividerBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  private MyOffersDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyOffersDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyOffersDividerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.my_offers_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyOffersDividerBinding bind(@NonNull View rootView) {
    // The explicit check gives a named exception when a null gets past the NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here; no child lookups take
    // place.
    return new MyOffersDividerBinding((LinearLayout) rootView);
  }
}
