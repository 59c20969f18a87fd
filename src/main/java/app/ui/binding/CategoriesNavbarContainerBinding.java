/*
 * Binds the categories_navbar_container layout: a LinearLayout root that holds a
 * HorizontalScrollView and an included navbar, whose own views are bound by
 * CategoriesNavBarBinding. inflate creates the tree and hands it to bind. bind resolves the
 * include first, then the scroll view, and returns a binding in which rootView and
 * categoriesNavBarContainerView point to the same root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class CategoriesNavbarContainerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind sets both from the one root cast.
   */
  @NonNull
  public final LinearLayout categoriesNavBarContainerView;

  @NonNull
  public final CategoriesNavBarBinding categoriesNavbarInlcude;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  private CategoriesNavbarContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout categoriesNavBarContainerView,
      @NonNull CategoriesNavBarBinding categoriesNavbarInlcude,
      @NonNull HorizontalScrollView horizontalScrollView) {
    this.rootView = rootView;
    this.categoriesNavBarContainerView = categoriesNavBarContainerView;
    this.categoriesNavbarInlcude = categoriesNavbarInlcude;
    this.horizontalScrollView = horizontalScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesNavbarContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoriesNavbarContainerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here on every path. Attaching happens only through the addView below,
    // which throws if attachToParent is true but parent is null.
    View root = inflater.inflate(LayoutResourceIds.categories_navbar_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesNavbarContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as this field, so it is taken by a cast rather than looked up. A
      // root of any other type fails here with ClassCastException.
      LinearLayout categoriesNavBarContainerView = (LinearLayout) rootView;

      id = ViewIds.categories_navbar_inlcude;
      View categoriesNavbarInlcude = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (categoriesNavbarInlcude == null) {
        break missingId;
      }
      // The included layout's root is passed to its own binding class, which resolves the views
      // inside the include.
      CategoriesNavBarBinding binding_categoriesNavbarInlcude = CategoriesNavBarBinding.bind(categoriesNavbarInlcude);

      id = ViewIds.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = (HorizontalScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      return new CategoriesNavbarContainerBinding((LinearLayout) rootView,
          categoriesNavBarContainerView, binding_categoriesNavbarInlcude, horizontalScrollView);
    }
    // Reached only by break. id is the last id assigned, which is the first lookup that returned
    // null: for example, horizontalScrollView when the include was found but the scroll view was
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
