/*
 * Binds one cell of the members menu grid: a RelativeLayout root, also exposed as
 * membersMenuDynamicCellLayout, with an icon, the icon's container and a title. Both inflate
 * overloads end in bind. bind requires the three child IDs in order and throws a
 * NullPointerException naming the first one absent; the root is cast only after those lookups
 * pass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class MembersMenuGridItemBinding implements ViewBinding {
  /**
   * Same object as membersMenuDynamicCellLayout, because bind passes the root for both arguments.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView membersMenuCellIcon;

  @NonNull
  public final RelativeLayout membersMenuCellIconContainer;

  @NonNull
  public final TextView membersMenuCellTitle;

  /**
   * This is the cell root itself, not a child found by ID.
   */
  @NonNull
  public final RelativeLayout membersMenuDynamicCellLayout;

  private MembersMenuGridItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView membersMenuCellIcon,
      @NonNull RelativeLayout membersMenuCellIconContainer,
      @NonNull TextView membersMenuCellTitle,
      @NonNull RelativeLayout membersMenuDynamicCellLayout) {
    this.rootView = rootView;
    this.membersMenuCellIcon = membersMenuCellIcon;
    this.membersMenuCellIconContainer = membersMenuCellIconContainer;
    this.membersMenuCellTitle = membersMenuCellTitle;
    this.membersMenuDynamicCellLayout = membersMenuDynamicCellLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersMenuGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersMenuGridItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. Attaching is done afterwards with addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.members_menu_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersMenuGridItemBinding bind(@NonNull View rootView) {
    int id;
    // For example, if the icon and its container resolve but membersMenuCellTitle does not, id
    // holds the title's ID when the block breaks, and the exception message carries its resource
    // name.
    missingId: {
      id = ViewIds.membersMenuCellIcon;
      ImageView membersMenuCellIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (membersMenuCellIcon == null) {
        break missingId;
      }

      id = ViewIds.membersMenuCellIconContainer;
      RelativeLayout membersMenuCellIconContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (membersMenuCellIconContainer == null) {
        break missingId;
      }

      id = ViewIds.membersMenuCellTitle;
      TextView membersMenuCellTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (membersMenuCellTitle == null) {
        break missingId;
      }

      // The cast comes after all lookups, so absent children are reported before a wrong root type
      // raises ClassCastException.
      RelativeLayout membersMenuDynamicCellLayout = (RelativeLayout) rootView;

      return new MembersMenuGridItemBinding(membersMenuDynamicCellLayout, membersMenuCellIcon,
          membersMenuCellIconContainer, membersMenuCellTitle, membersMenuDynamicCellLayout);
    }
    // Reached only through break; getResourceName resolves the numeric id into its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
