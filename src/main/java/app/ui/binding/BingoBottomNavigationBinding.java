/*
 * Binds the bottom navigation layout: a root LinearLayout with a container and five NavigationItem
 * children. Both inflate methods end in bind, which looks up each child by id and stops at the
 * first one that is absent. Only after every lookup succeeds does bind call the private
 * constructor. The resulting object holds final references to those views and no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.NavigationItem;
import androidx.viewbinding.ViewBinding;

public final class BingoBottomNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomNavItemsContainer;

  @NonNull
  public final NavigationItem navBarItemFeatured;

  @NonNull
  public final NavigationItem navBarItemGames;

  @NonNull
  public final NavigationItem navBarItemOffers;

  @NonNull
  public final NavigationItem navBarItemRooms;

  @NonNull
  public final NavigationItem navBarItemSearch;

  private BingoBottomNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomNavItemsContainer, @NonNull NavigationItem navBarItemFeatured,
      @NonNull NavigationItem navBarItemGames, @NonNull NavigationItem navBarItemOffers,
      @NonNull NavigationItem navBarItemRooms, @NonNull NavigationItem navBarItemSearch) {
    this.rootView = rootView;
    this.bottomNavItemsContainer = bottomNavItemsContainer;
    this.navBarItemFeatured = navBarItemFeatured;
    this.navBarItemGames = navBarItemGames;
    this.navBarItemOffers = navBarItemOffers;
    this.navBarItemRooms = navBarItemRooms;
    this.navBarItemSearch = navBarItemSearch;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use the root without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BingoBottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached nowhere,
    // so the caller must add it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BingoBottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the call returns the layout's own root and
    // not the parent. A non-null parent still supplies the layout params, and attaching is done by
    // hand below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.bingo_bottom_navigation_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BingoBottomNavigationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first miss. If navBarItemGames is absent, id
    // still holds ViewIds.navBarItemGames at the break, and the offers, rooms and search items are
    // never searched. The code after the block runs only on a break, because the block ends in a
    // return.
    missingId: {
      id = ViewIds.bottomNavItemsContainer;
      LinearLayout bottomNavItemsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavItemsContainer == null) {
        break missingId;
      }

      id = ViewIds.navBarItemFeatured;
      NavigationItem navBarItemFeatured = (NavigationItem) ViewBindings.findChildViewById(rootView, id);
      if (navBarItemFeatured == null) {
        break missingId;
      }

      id = ViewIds.navBarItemGames;
      NavigationItem navBarItemGames = (NavigationItem) ViewBindings.findChildViewById(rootView, id);
      if (navBarItemGames == null) {
        break missingId;
      }

      id = ViewIds.navBarItemOffers;
      NavigationItem navBarItemOffers = (NavigationItem) ViewBindings.findChildViewById(rootView, id);
      if (navBarItemOffers == null) {
        break missingId;
      }

      id = ViewIds.navBarItemRooms;
      NavigationItem navBarItemRooms = (NavigationItem) ViewBindings.findChildViewById(rootView, id);
      if (navBarItemRooms == null) {
        break missingId;
      }

      id = ViewIds.navBarItemSearch;
      NavigationItem navBarItemSearch = (NavigationItem) ViewBindings.findChildViewById(rootView, id);
      if (navBarItemSearch == null) {
        break missingId;
      }

      // This cast needs the layout root to be a LinearLayout. Any other root type fails here with
      // a ClassCastException, not the missing-view error.
      return new BingoBottomNavigationBinding((LinearLayout) rootView, bottomNavItemsContainer,
          navBarItemFeatured, navBarItemGames, navBarItemOffers, navBarItemRooms, navBarItemSearch);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
