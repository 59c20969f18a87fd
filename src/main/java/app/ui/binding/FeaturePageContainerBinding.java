/*
 * Binds the feature page container layout, a FrameLayout root holding an error container, a
 * recycler view and a progress container with a spinner. inflate builds the tree and optionally
 * attaches it, then bind looks up four children by id. bind throws a NullPointerException naming
 * the first child that is missing. The root is exposed twice, through getRoot and as
 * mainContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.CustomRecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FeaturePageContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout childErrorContainer;

  @NonNull
  public final CustomRecyclerView featuredPageRecyclerView;

  /**
   * Frame layout
   */
  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final ProgressBar progressBarSpinner;

  private FeaturePageContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout childErrorContainer,
      @NonNull CustomRecyclerView featuredPageRecyclerView, @NonNull FrameLayout mainContainer,
      @NonNull FrameLayout progressBarContainer, @NonNull ProgressBar progressBarSpinner) {
    this.rootView = rootView;
    this.childErrorContainer = childErrorContainer;
    this.featuredPageRecyclerView = featuredPageRecyclerView;
    this.mainContainer = mainContainer;
    this.progressBarContainer = progressBarContainer;
    this.progressBarSpinner = progressBarSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturePageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturePageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; a parent only supplies layout
    // parameters.
    View root = inflater.inflate(LayoutResourceIds.feature_page_container, parent, false);
    // Needs a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturePageContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Order matters: id is overwritten before each lookup, so the exception names the first
      // absent child; if both childErrorContainer and progressBarSpinner are absent, only
      // childErrorContainer is reported.
      id = ViewIds.childErrorContainer;
      FrameLayout childErrorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (childErrorContainer == null) {
        break missingId;
      }

      id = ViewIds.featuredPageRecyclerView;
      CustomRecyclerView featuredPageRecyclerView = (CustomRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (featuredPageRecyclerView == null) {
        break missingId;
      }

      // mainContainer is the root itself, so it needs no lookup and cannot be missing, and its
      // place between the lookups does not change which id is reported. A root that is not a
      // FrameLayout fails here with a ClassCastException.
      FrameLayout mainContainer = (FrameLayout) rootView;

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

      return new FeaturePageContainerBinding((FrameLayout) rootView, childErrorContainer,
          featuredPageRecyclerView, mainContainer, progressBarContainer, progressBarSpinner);
    }
    // At this point id holds the resource id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
