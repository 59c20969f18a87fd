/*
 * Holds typed references into the categories page layout, whose FrameLayout root contains a nav
 * bar FrameLayout and a ViewPager. The inflate overloads load the layout and hand the root to
 * bind, which looks up each child in order and throws, naming the first missing id.
 * categoriesPageContainer is the root itself, so it is never looked up and cannot be missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class CategoriesPageContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout categoriesNavBarContainer;

  @NonNull
  public final FrameLayout categoriesPageContainer;

  @NonNull
  public final ViewPager fragmentPagerContainer;

  private CategoriesPageContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout categoriesNavBarContainer,
      @NonNull FrameLayout categoriesPageContainer, @NonNull ViewPager fragmentPagerContainer) {
    this.rootView = rootView;
    this.categoriesNavBarContainer = categoriesNavBarContainer;
    this.categoriesPageContainer = categoriesPageContainer;
    this.fragmentPagerContainer = fragmentPagerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesPageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoriesPageContainerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached with parent only supplying layout params; with
    // attachToParent true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.categories_page_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesPageContainerBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the constructor and lands on the throw, carrying whichever
    // id was last assigned.
    missingId: {
      id = ViewIds.categoriesNavBarContainer;
      FrameLayout categoriesNavBarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoriesNavBarContainer == null) {
        break missingId;
      }

      // No lookup here: this field is the root view itself, so it and getRoot return the same
      // object and this step cannot fail.
      FrameLayout categoriesPageContainer = (FrameLayout) rootView;

      // id is reassigned before each lookup so that, for example, a missing pager leaves id at
      // fragmentPagerContainer and the message names the pager rather than the nav bar.
      id = ViewIds.fragmentPagerContainer;
      ViewPager fragmentPagerContainer = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (fragmentPagerContainer == null) {
        break missingId;
      }

      return new CategoriesPageContainerBinding((FrameLayout) rootView, categoriesNavBarContainer,
          categoriesPageContainer, fragmentPagerContainer);
    }
    // getResourceName yields the full name in package:type/entry form, which is appended to the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
