/*
 * Binds one members menu list item: a LinearLayout root that contains an icon and a title. inflate
 * builds the tree and optionally attaches it. bind then looks up the icon and then the title, and
 * throws a NullPointerException naming the first one that is missing. The root is also exposed as
 * membersMenuDynamicCellLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class MembersMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView membersMenuCellIcon;

  @NonNull
  public final TextView membersMenuCellTitle;

  @NonNull
  public final LinearLayout membersMenuDynamicCellLayout;

  private MembersMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView membersMenuCellIcon, @NonNull TextView membersMenuCellTitle,
      @NonNull LinearLayout membersMenuDynamicCellLayout) {
    this.rootView = rootView;
    this.membersMenuCellIcon = membersMenuCellIcon;
    this.membersMenuCellTitle = membersMenuCellTitle;
    this.membersMenuDynamicCellLayout = membersMenuDynamicCellLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned; a given parent only supplies layout
    // parameters.
    View root = inflater.inflate(LayoutResourceIds.members_menu_dynamic_list_item, parent, false);
    // Needs a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The icon is checked first, so when both children are absent the error names
      // membersMenuCellIcon.
      id = ViewIds.membersMenuCellIcon;
      ImageView membersMenuCellIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (membersMenuCellIcon == null) {
        break missingId;
      }

      id = ViewIds.membersMenuCellTitle;
      TextView membersMenuCellTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (membersMenuCellTitle == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so it cannot be missing; a root that is not a
      // LinearLayout fails here with a ClassCastException.
      LinearLayout membersMenuDynamicCellLayout = (LinearLayout) rootView;

      return new MembersMenuItemBinding((LinearLayout) rootView, membersMenuCellIcon,
          membersMenuCellTitle, membersMenuDynamicCellLayout);
    }
    // id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
