/*
 * Binds the members menu tabs layout, whose RelativeLayout root holds a TabLayout and an offers
 * indicator view. bind looks up those two children by id and stops at the first absent one. It
 * reuses the root itself as tabParentLayout, so that field and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.google.android.material.tabs.TabLayout;

public final class MembersMenuTabsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Kept as a plain View, so no cast is applied and any view type with this id is accepted.
   */
  @NonNull
  public final View membersMyOffersIndicator;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout tabParentLayout;

  private MembersMenuTabsItemBinding(@NonNull final RelativeLayout rootView,
      @NonNull final View membersMyOffersIndicator, @NonNull final TabLayout tabLayout,
      @NonNull final RelativeLayout tabParentLayout) {
    this.rootView = rootView;
    this.membersMyOffersIndicator = membersMyOffersIndicator;
    this.tabLayout = tabLayout;
    this.tabParentLayout = tabParentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersMenuTabsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersMenuTabsItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only when attachToParent is true. A true flag with
    // a null parent fails at addView.
    final View view = inflater.inflate(LayoutResourceIds.members_menu_tabs_item, parent, false);
      if (attachToParent) {
        parent.addView(view);
      }
    return bind(view);
  }

  @NonNull
  public static MembersMenuTabsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.membersMyOffersIndicator;
      View membersMyOffersIndicator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (membersMyOffersIndicator == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Not searched for, because the root is the layout itself. The cast to RelativeLayout is the
      // only check, so a root of another type throws ClassCastException.
      RelativeLayout tabParentLayout = (RelativeLayout) rootView;

      return new MembersMenuTabsItemBinding((RelativeLayout) rootView, membersMyOffersIndicator,
          tabLayout, tabParentLayout);
    }
    // Names the indicator id or the tab layout id, whichever was checked first and found missing.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
