/*
 * Binds one social icon entry: a LinearLayout root that holds an inner container, an image and a
 * text label. The inflate overloads build the tree and pass it to bind. bind finds the image, the
 * inner container and the text under the root, and uses the root itself as the outer container.
 * The first absent view ends the bind with a NullPointerException carrying its resource name.
 * Because both containers and the root are LinearLayouts, getRoot and socialLinkOuterContainer
 * return the same object.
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

public final class SocialIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgViewSocialIcon;

  @NonNull
  public final LinearLayout socialLinkInnerContainer;

  @NonNull
  public final LinearLayout socialLinkOuterContainer;

  @NonNull
  public final TextView txtViewSocialIcon;

  private SocialIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgViewSocialIcon,
      @NonNull LinearLayout socialLinkInnerContainer,
      @NonNull LinearLayout socialLinkOuterContainer, @NonNull TextView txtViewSocialIcon) {
    this.rootView = rootView;
    this.imgViewSocialIcon = imgViewSocialIcon;
    this.socialLinkInnerContainer = socialLinkInnerContainer;
    this.socialLinkOuterContainer = socialLinkOuterContainer;
    this.txtViewSocialIcon = txtViewSocialIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the entry is returned unattached and can be added to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialIconBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // addView below does the attaching, only when asked, and fails if parent is null at that
    // point.
    View root = inflater.inflate(LayoutResourceIds.footer_social_icon_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialIconBinding bind(@NonNull View rootView) {
    int id;
    // Every break out of this label follows an assignment to id, so the message always names a
    // real lookup.
    missingId: {
      id = ViewIds.imgViewSocialIcon;
      ImageView imgViewSocialIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgViewSocialIcon == null) {
        break missingId;
      }

      id = ViewIds.socialLinkInnerContainer;
      // The inner container is a descendant of the root, not the root itself.
      LinearLayout socialLinkInnerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (socialLinkInnerContainer == null) {
        break missingId;
      }

      // The outer container is the root, so this step has no lookup and cannot break out; id keeps
      // the inner container's value.
      LinearLayout socialLinkOuterContainer = (LinearLayout) rootView;

      id = ViewIds.txtViewSocialIcon;
      TextView txtViewSocialIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewSocialIcon == null) {
        break missingId;
      }

      // rootView and socialLinkOuterContainer are passed the same object.
      return new SocialIconBinding((LinearLayout) rootView, imgViewSocialIcon,
          socialLinkInnerContainer, socialLinkOuterContainer, txtViewSocialIcon);
    }
    // Reached only when one of the three lookups above returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
