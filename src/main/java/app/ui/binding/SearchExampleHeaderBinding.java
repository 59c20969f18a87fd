/*
 * Binds the search example header layout, a ConstraintLayout root holding a TextView for the
 * no-results message. inflate creates the root and bind finds that one child, throwing a
 * NullPointerException naming it if absent. getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class SearchExampleHeaderBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtViewNoResultsFound;

  private SearchExampleHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtViewNoResultsFound) {
    this.rootView = rootView;
    this.txtViewNoResultsFound = txtViewNoResultsFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchExampleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchExampleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is added below if attachToParent is
    // true.
    View root = inflater.inflate(LayoutResourceIds.search_example_header_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchExampleHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The text view is the only required child, so it is the only id the error can name.
      id = ViewIds.txtViewNoResultsFound;
      TextView txtViewNoResultsFound = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtViewNoResultsFound == null) {
        break missingId;
      }

      // Casting the root requires it to be a ConstraintLayout.
      return new SearchExampleHeaderBinding((ConstraintLayout) rootView, txtViewNoResultsFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
