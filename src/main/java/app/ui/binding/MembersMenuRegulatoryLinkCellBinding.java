/*
 * Binds a list cell layout made of a RelativeLayout root and one required ImageView. bind finds
 * the icon by id, then reuses the root as the public layout field, so that field and getRoot
 * return the same view. A missing icon produces a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class MembersMenuRegulatoryLinkCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView membersMenuRegulatoryLinkCellIcon;

  /**
   * Holds the same RelativeLayout object that getRoot returns; bind never looks it up separately.
   */
  @NonNull
  public final RelativeLayout membersMenuRegulatoryLinkCellLayout;

  private MembersMenuRegulatoryLinkCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView membersMenuRegulatoryLinkCellIcon,
      @NonNull RelativeLayout membersMenuRegulatoryLinkCellLayout) {
    this.rootView = rootView;
    this.membersMenuRegulatoryLinkCellIcon = membersMenuRegulatoryLinkCellIcon;
    this.membersMenuRegulatoryLinkCellLayout = membersMenuRegulatoryLinkCellLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersMenuRegulatoryLinkCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersMenuRegulatoryLinkCellBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so the layout root is what gets bound. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(LayoutResourceIds.members_menu_regulatory_links_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersMenuRegulatoryLinkCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.membersMenuRegulatoryLinkCellIcon;
      ImageView membersMenuRegulatoryLinkCellIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (membersMenuRegulatoryLinkCellIcon == null) {
        break missingId;
      }

      // The cell layout is the root itself, taken by cast because findChildViewById excludes the
      // view it starts from. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout membersMenuRegulatoryLinkCellLayout = (RelativeLayout) rootView;

      return new MembersMenuRegulatoryLinkCellBinding((RelativeLayout) rootView, membersMenuRegulatoryLinkCellIcon, membersMenuRegulatoryLinkCellLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
