/*
 * Wraps a page layout whose FrameLayout root holds a single CustomRecyclerView, and gives callers
 * typed access to both. inflate builds the page layout and hands the result to bind. bind fails
 * fast with a NullPointerException naming the id if the list is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.R;
import com.calbeza.component.ViewIds;
import com.calbeza.component.widgets.CustomRecyclerView;

public final class CasinoGamesPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomRecyclerView casinoGamesPageRecyclerView;

  private CasinoGamesPageBinding(@NonNull FrameLayout rootView,
      @NonNull CustomRecyclerView casinoGamesPageRecyclerView) {
    this.rootView = rootView;
    this.casinoGamesPageRecyclerView = casinoGamesPageRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CasinoGamesPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CasinoGamesPageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, not by the inflater; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.casino_games_page_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CasinoGamesPageBinding bind(@NonNull View rootView) {
    int id = ViewIds.casinoGamesPageRecyclerView;
    // findChildViewById searches below rootView rather than rootView itself, so the list must be a
    // descendant of the root.
    CustomRecyclerView casinoGamesPageRecyclerView = (CustomRecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (casinoGamesPageRecyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new CasinoGamesPageBinding((FrameLayout) rootView, casinoGamesPageRecyclerView);
  }
}
