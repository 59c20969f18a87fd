/*
 * Binds the featured row container, a LinearLayout root that holds a single required RecyclerView.
 * inflate creates the views and passes them to bind, which looks up the list and throws a
 * NullPointerException naming its ID when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class FeaturedRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewRowFeatured;

  private FeaturedRowBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewRowFeatured) {
    this.rootView = rootView;
    this.recyclerViewRowFeatured = recyclerViewRowFeatured;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached. When attachToParent is true it is added afterwards, so the
    // parent must then be non-null for addView.
    View root = inflater.inflate(LayoutResourceIds.featured_row_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedRowBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the block can break only for recyclerViewRowFeatured, so the error
    // always names that ID.
    missingId: {
      id = ViewIds.recyclerViewRowFeatured;
      RecyclerView recyclerViewRowFeatured = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRowFeatured == null) {
        break missingId;
      }

      // The root cast comes after the lookup; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FeaturedRowBinding((LinearLayout) rootView, recyclerViewRowFeatured);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
