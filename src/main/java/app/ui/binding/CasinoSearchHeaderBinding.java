/*
 * Binds the search-header layout, whose root is a LinearLayout holding one required text view, so
 * callers get that text view without searching for it themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class CasinoSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtViewNoResultsFound;

  private CasinoSearchHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtViewNoResultsFound) {
    this.rootView = rootView;
    this.txtViewNoResultsFound = txtViewNoResultsFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CasinoSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CasinoSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With false here, inflate returns the layout's own root rather than the parent, which is what
    // bind expects. Attaching is done by addView below.
    View root = inflater.inflate(LayoutResourceIds.casino_search_header_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CasinoSearchHeaderBinding bind(@NonNull View rootView) {
    // This keeps the ID of the single lookup so that the error message can name it.
    int id;
    missingId: {
      id = ViewIds.txtViewNoResultsFound;
      TextView txtViewNoResultsFound = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewNoResultsFound == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new CasinoSearchHeaderBinding((LinearLayout) rootView, txtViewNoResultsFound);
    }
    // This is reached only through the break above, with id still set to
    // ViewIds.txtViewNoResultsFound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
