/*
 * Wraps the categories navigation bar layout, whose root is itself the bar. Inflate creates the
 * layout and passes its root to bind, which looks up no children and exposes the same view both as
 * the root and as categoriesNavBar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import com.calbeza.component.LayoutResourceIds;

public final class CategoriesNavBarBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout categoriesNavBar;

  private CategoriesNavBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout categoriesNavBar) {
    this.rootView = rootView;
    this.categoriesNavBar = categoriesNavBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoriesNavBarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.categories_navbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesNavBarBinding bind(@NonNull View rootView) {
    // This explicit check gives a named exception when a null gets past the NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
    LinearLayout navbar = (LinearLayout) rootView;

    // Both arguments are the same object, so getRoot and categoriesNavBar return one view.
    return new CategoriesNavBarBinding((LinearLayout) rootView, navbar);
  }
}
