/*
 * Binds a layout whose ConstraintLayout root holds a ViewPager2 and a page indicator. Inflating
 * and binding both pass through bind, which needs both children to be present before it builds an
 * instance. The binding only keeps references: it does not connect the indicator to the pager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.PageIndicatorLayout2;
import androidx.viewbinding.ViewBinding;

public final class CasinoViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 gameInfoPagerContainer;

  @NonNull
  public final PageIndicatorLayout2 pageIndicator;

  private CasinoViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 gameInfoPagerContainer, @NonNull PageIndicatorLayout2 pageIndicator) {
    this.rootView = rootView;
    this.gameInfoPagerContainer = gameInfoPagerContainer;
    this.pageIndicator = pageIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CasinoViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches through the inflater, so the returned view is the layout root. The
   * parent, when given, only supplies layout params until addView runs.
   */
  @NonNull
  public static CasinoViewPagerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.casino_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CasinoViewPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The pager is looked up first. If both children are missing, the error names
    // gameInfoPagerContainer, and pageIndicator is never searched.
    missingId: {
      id = ViewIds.gameInfoPagerContainer;
      ViewPager2 gameInfoPagerContainer = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (gameInfoPagerContainer == null) {
        break missingId;
      }

      id = ViewIds.pageIndicator;
      PageIndicatorLayout2 pageIndicator = (PageIndicatorLayout2) ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. A different root type throws ClassCastException
      // after both lookups have succeeded.
      return new CasinoViewPagerBinding((ConstraintLayout) rootView, gameInfoPagerContainer,
          pageIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
