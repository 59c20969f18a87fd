/*
 * Binds a layout whose ConstraintLayout root holds one RecyclerView. inflate creates the tree from
 * the layout resource and calls bind. bind finds the RecyclerView by ID and, if it is absent,
 * throws a NullPointerException carrying the ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class MembersMenuRegulatoryLinksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view is exposed; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView membersMenuRegulatoryLinksRecyclerView;

  private MembersMenuRegulatoryLinksBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView membersMenuRegulatoryLinksRecyclerView) {
    this.rootView = rootView;
    this.membersMenuRegulatoryLinksRecyclerView = membersMenuRegulatoryLinksRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersMenuRegulatoryLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersMenuRegulatoryLinksBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated with attaching off. A true attachToParent adds the root afterwards and needs
    // a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.members_menu_regulatory_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersMenuRegulatoryLinksBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the labeled block has a single break, so at the failure path id is
    // always this RecyclerView's ID.
    missingId: {
      id = ViewIds.membersMenuRegulatoryLinksRecyclerView;
      RecyclerView membersMenuRegulatoryLinksRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (membersMenuRegulatoryLinksRecyclerView == null) {
        break missingId;
      }

      return new MembersMenuRegulatoryLinksBinding((ConstraintLayout) rootView,
          membersMenuRegulatoryLinksRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
