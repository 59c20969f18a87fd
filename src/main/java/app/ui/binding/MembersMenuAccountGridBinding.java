/*
 * Binds the members menu account grid layout, a FrameLayout root holding a single RecyclerView.
 * inflate produces the root and bind looks up the recycler view, throwing a NullPointerException
 * with its resource name if it is absent. getRoot returns the FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class MembersMenuAccountGridBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView membersMenuAccountGridRecyclerView;

  private MembersMenuAccountGridBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView membersMenuAccountGridRecyclerView) {
    this.rootView = rootView;
    this.membersMenuAccountGridRecyclerView = membersMenuAccountGridRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersMenuAccountGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersMenuAccountGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens below when requested.
    View root = inflater.inflate(LayoutResourceIds.members_menu_account_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersMenuAccountGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required child, the id at the break is always this one.
      id = ViewIds.membersMenuAccountGridRecyclerView;
      RecyclerView membersMenuAccountGridRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (membersMenuAccountGridRecyclerView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; another root type throws ClassCastException.
      return new MembersMenuAccountGridBinding((FrameLayout) rootView,
          membersMenuAccountGridRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
