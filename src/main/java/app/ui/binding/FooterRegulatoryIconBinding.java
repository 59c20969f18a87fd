/*
 * Binds a small LinearLayout whose one required child is an ImageView. Each inflate path calls
 * bind, which throws a NullPointerException naming the id if that image is absent. Otherwise bind
 * returns an object holding the root and the image.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class FooterRegulatoryIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgViewRegulatoryIcon;

  private FooterRegulatoryIconBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgViewRegulatoryIcon) {
    this.rootView = rootView;
    this.imgViewRegulatoryIcon = imgViewRegulatoryIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterRegulatoryIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterRegulatoryIconBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the layout root is returned and then added
    // to the parent by hand; parent must be non-null when attaching.
    View root = inflater.inflate(LayoutResourceIds.footer_regulatory_icon_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterRegulatoryIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.imgViewRegulatoryIcon;
      // findChildViewById searches below the root only, so a root that itself carried this id
      // would not satisfy the lookup.
      ImageView imgViewRegulatoryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgViewRegulatoryIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws before any instance exists.
      return new FooterRegulatoryIconBinding((LinearLayout) rootView, imgViewRegulatoryIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
