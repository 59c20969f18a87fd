/*
 * Holds typed references to the views of the casino_home_page_container layout, so callers reach
 * them without repeated lookups. Callers get an instance through inflate, which builds the view
 * tree and hands it to bind, or by calling bind directly on an existing tree. bind finds each
 * required child by ID in a fixed order and wraps the drawer include in a nested
 * CategoriesDrawerBinding. It either returns a fully populated instance or throws, naming the
 * first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class CasinoHomePageBinding implements ViewBinding {
  /**
   * getRoot returns this; it is the view passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding for the included drawer rather than a raw View, so the drawer's own children
   * are reached through its fields.
   */
  @NonNull
  public final CategoriesDrawerBinding categoriesDrawerInclude;

  @NonNull
  public final FrameLayout homeScreenChildContainer;

  @NonNull
  public final RelativeLayout homeScreenMainContainer;

  /**
   * Kept as a plain View because bind only checks that it exists and never casts it to a subclass.
   */
  @NonNull
  public final View membersMenuGuide;

  @NonNull
  public final FrameLayout navBarLowerContainer;

  @NonNull
  public final FrameLayout navBarSortMenuContainer;

  @NonNull
  public final FrameLayout navBarUpperContainer;

  @NonNull
  public final FrameLayout navBarUpperPreferencesContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressBarContainer;

  private CasinoHomePageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CategoriesDrawerBinding categoriesDrawerInclude,
      @NonNull FrameLayout homeScreenChildContainer,
      @NonNull RelativeLayout homeScreenMainContainer, @NonNull View membersMenuGuide,
      @NonNull FrameLayout navBarLowerContainer, @NonNull FrameLayout navBarSortMenuContainer,
      @NonNull FrameLayout navBarUpperContainer,
      @NonNull FrameLayout navBarUpperPreferencesContainer, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressBarContainer) {
    this.rootView = rootView;
    this.categoriesDrawerInclude = categoriesDrawerInclude;
    this.homeScreenChildContainer = homeScreenChildContainer;
    this.homeScreenMainContainer = homeScreenMainContainer;
    this.membersMenuGuide = membersMenuGuide;
    this.navBarLowerContainer = navBarLowerContainer;
    this.navBarSortMenuContainer = navBarSortMenuContainer;
    this.navBarUpperContainer = navBarUpperContainer;
    this.navBarUpperPreferencesContainer = navBarUpperPreferencesContainer;
    this.progressBar = progressBar;
    this.progressBarContainer = progressBarContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static CasinoHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CasinoHomePageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the returned view is always the layout
    // root; parent, when given, still supplies its LayoutParams. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutResourceIds.casino_home_page_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static CasinoHomePageBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a lookup fails and breaks out, it still holds the ID
    // that was missing.
    int id;
    // A labeled block used as the single failure exit: every null check breaks here, skipping the
    // constructor and falling through to the exception.
    missingId: {
      id = ViewIds.categoriesDrawerInclude;
      View categoriesDrawerInclude = ViewBindings.findChildViewById(rootView, id);
      if (categoriesDrawerInclude == null) {
        break missingId;
      }
      // Wraps the found include view in its own binding before the remaining lookups continue.
      CategoriesDrawerBinding binding_categoriesDrawerInclude = CategoriesDrawerBinding.bind(categoriesDrawerInclude);

      id = ViewIds.homeScreenChildContainer;
      // Each cast assumes the layout declares this ID on that widget type; a different type raises
      // ClassCastException, not the missing-view error.
      FrameLayout homeScreenChildContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeScreenChildContainer == null) {
        break missingId;
      }

      id = ViewIds.homeScreenMainContainer;
      RelativeLayout homeScreenMainContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeScreenMainContainer == null) {
        break missingId;
      }

      id = ViewIds.membersMenuGuide;
      View membersMenuGuide = ViewBindings.findChildViewById(rootView, id);
      if (membersMenuGuide == null) {
        break missingId;
      }

      id = ViewIds.navBarLowerContainer;
      FrameLayout navBarLowerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (navBarLowerContainer == null) {
        break missingId;
      }

      id = ViewIds.navBarSortMenuContainer;
      FrameLayout navBarSortMenuContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (navBarSortMenuContainer == null) {
        break missingId;
      }

      id = ViewIds.navBarUpperContainer;
      FrameLayout navBarUpperContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (navBarUpperContainer == null) {
        break missingId;
      }

      id = ViewIds.navBarUpperPreferencesContainer;
      FrameLayout navBarUpperPreferencesContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (navBarUpperPreferencesContainer == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.progressBarContainer;
      FrameLayout progressBarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a CoordinatorLayout fails with
      // ClassCastException even when every child was found.
      return new CasinoHomePageBinding((CoordinatorLayout) rootView, binding_categoriesDrawerInclude,
          homeScreenChildContainer, homeScreenMainContainer, membersMenuGuide, navBarLowerContainer,
          navBarSortMenuContainer, navBarUpperContainer, navBarUpperPreferencesContainer,
          progressBar, progressBarContainer);
    }
    // Reached only through a break; getResourceName turns the numeric ID into package:type/entry
    // form for the message. Example: if homeScreenMainContainer is absent, the first two lookups
    // pass, id was set to ViewIds.homeScreenMainContainer, and that name is reported; later IDs
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
