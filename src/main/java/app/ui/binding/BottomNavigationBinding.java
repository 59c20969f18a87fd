/*
 * Wraps the bottom navigation layout so callers get typed references to its item container and
 * five navigation items. Either inflate overload creates the layout and hands the root to bind.
 * Bind looks up each view by id in a fixed order and builds the binding only when all six are
 * found. Callers that already have the view tree can call bind directly, and because the fields
 * are final a binding never changes after it is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;
import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.NavigationItem;

public final class BottomNavigationBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind stores the view it is given, cast to
   * LinearLayout.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout bottomNavItemsContainer;

  @NonNull public final NavigationItem navBarItemFeatured;

  @NonNull public final NavigationItem navBarItemGames;

  @NonNull public final NavigationItem navBarItemOffers;

  @NonNull public final NavigationItem navBarItemRooms;

  @NonNull public final NavigationItem navBarItemSearch;

  private BottomNavigationBinding(@NonNull LinearLayout rootView,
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.bottom_navigation_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavigationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump to the error path below; the success path
    // returns from inside the block.
    missingId: {
      id = ViewIds.bottomNavItemsContainer;
      // A view with this id but of another type fails the cast with ClassCastException instead of
      // the missing-view exception.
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

      // The root is cast to LinearLayout here, so bind accepts only a root of that type.
      return new BottomNavigationBinding((LinearLayout) rootView, bottomNavItemsContainer,
          navBarItemFeatured, navBarItemGames, navBarItemOffers, navBarItemRooms, navBarItemSearch);
    }
    // Only reached after a break, so id still holds the failed lookup; for example, if
    // navBarItemGames is absent, the first two lookups pass and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
