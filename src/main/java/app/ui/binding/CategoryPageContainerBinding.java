/*
 * Binds the views of the category page layout: a custom recycler view, two frame-layout
 * containers, a progress spinner and a scrollView field. Inflation through either inflate overload
 * ends in bind, which resolves the four looked-up children in order and then builds the binding. A
 * missing child stops the lookups at that point and turns into a NullPointerException carrying the
 * child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.ViewIds;
import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.widgets.CustomRecyclerView;
import androidx.viewbinding.ViewBinding;

public final class CategoryPageContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomRecyclerView categoryRecyclerView;

  @NonNull
  public final FrameLayout childErrorContainer;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final ProgressBar progressBarSpinner;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object getRoot
   * returns and has the root's type.
   */
  @NonNull
  public final FrameLayout scrollView;

  private CategoryPageContainerBinding(@NonNull FrameLayout rootView,
      @NonNull CustomRecyclerView categoryRecyclerView, @NonNull FrameLayout childErrorContainer,
      @NonNull FrameLayout progressBarContainer, @NonNull ProgressBar progressBarSpinner,
      @NonNull FrameLayout scrollView) {
    this.rootView = rootView;
    this.categoryRecyclerView = categoryRecyclerView;
    this.childErrorContainer = childErrorContainer;
    this.progressBarContainer = progressBarContainer;
    this.progressBarSpinner = progressBarSpinner;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryPageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and no attach; the caller must add getRoot to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryPageContainerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.category_page_container, parent, false);
    // Attaches only when asked; with attachToParent true and a null parent, calling addView on the
    // null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryPageContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.categoryRecyclerView;
      CustomRecyclerView categoryRecyclerView = (CustomRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.childErrorContainer;
      FrameLayout childErrorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (childErrorContainer == null) {
        break missingId;
      }

      id = ViewIds.progressBarContainer;
      FrameLayout progressBarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = ViewIds.progressBarSpinner;
      ProgressBar progressBarSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarSpinner == null) {
        break missingId;
      }

      // Needs no null check because it is rootView itself, which the caller passes as non-null.
      FrameLayout scrollView = (FrameLayout) rootView;

      return new CategoryPageContainerBinding((FrameLayout) rootView, categoryRecyclerView,
          childErrorContainer, progressBarContainer, progressBarSpinner, scrollView);
    }
    // Only reached via break, where id still holds the failed lookup's id; getResourceName turns
    // it into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
