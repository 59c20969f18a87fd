/*
 * Binds the footer_greece_container layout: two plain border views, an image and a text view, all
 * held as final public fields beside the ConstraintLayout root. Inflating builds the tree and then
 * defers to bind, so both entry points share one validation. That validation either returns a
 * fully populated binding or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class FooterGreeceContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  
  /**
   * Typed as plain View, so bind stores whatever view carries this id without a cast.
   */
  @NonNull
  public final View bottomBorderView;
  
  @NonNull
  public final ImageView footerImage;
  
  @NonNull
  public final TextView footerText;
  
  @NonNull
  public final View topBorderView;
  
  private FooterGreeceContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBorderView, @NonNull ImageView footerImage,
      @NonNull TextView footerText, @NonNull View topBorderView) {
    this.rootView = rootView;
    this.bottomBorderView = bottomBorderView;
    this.footerImage = footerImage;
    this.footerText = footerText;
    this.topBorderView = topBorderView;
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static FooterGreeceContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached, and its root has no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static FooterGreeceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.footer_greece_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static FooterGreeceContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.bottomBorderView;
      // There is no cast here, unlike the image and text lookups, so any view type with this id is
      // accepted; a wrong type for footerImage or footerText would instead throw
      // ClassCastException.
      View bottomBorderView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorderView == null) {
        break missingId;
      }

      id = ViewIds.footerImage;
      ImageView footerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.topBorderView;
      View topBorderView = ViewBindings.findChildViewById(rootView, id);
      if (topBorderView == null) {
        break missingId;
      }

      return new FooterGreeceContainerBinding((ConstraintLayout) rootView, bottomBorderView,
          footerImage, footerText, topBorderView);
    }
    // getResourceName turns the int id into a readable package:type/name string for the message.
    // id is assigned before every break, so it is never read unset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
