/*
 * Holds typed references to the views of a members menu: two nested layouts, a RecyclerView list,
 * and a progress bar inside its container. The inflate overloads create the tree and hand it to
 * bind, which may also be called on an existing tree. bind resolves each required child in a fixed
 * order, takes the root itself as the parent layout, and builds the binding only once every lookup
 * has succeeded. Otherwise it throws a NullPointerException naming the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class MembersMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout membersMenuContainerLayout;

  @NonNull
  public final RecyclerView membersMenuListView;

  @NonNull
  public final RelativeLayout membersMenuParentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressBarContainer;

  private MembersMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout membersMenuContainerLayout,
      @NonNull RecyclerView membersMenuListView, @NonNull RelativeLayout membersMenuParentLayout,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressBarContainer) {
    this.rootView = rootView;
    this.membersMenuContainerLayout = membersMenuContainerLayout;
    this.membersMenuListView = membersMenuListView;
    this.membersMenuParentLayout = membersMenuParentLayout;
    this.progressBar = progressBar;
    this.progressBarContainer = progressBarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersMenuBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is supplied for layout params only; attaching is done separately below, so a null
    // parent is acceptable only when attachToParent is false.
    View root = inflater.inflate(LayoutResourceIds.members_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersMenuBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the ID being searched for, so the error path after the
    // block can report exactly which view was missing.
    int id;
    missingId: {
      id = ViewIds.membersMenuContainerLayout;
      RelativeLayout membersMenuContainerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (membersMenuContainerLayout == null) {
        break missingId;
      }

      id = ViewIds.membersMenuListView;
      RecyclerView membersMenuListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (membersMenuListView == null) {
        break missingId;
      }

      // The root view is used directly for membersMenuParentLayout with no search, so this field
      // and rootView are the same object and the root must be a RelativeLayout.
      RelativeLayout membersMenuParentLayout = (RelativeLayout) rootView;

      id = ViewIds.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.progressBarContainer;
      FrameLayout progressBarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      return new MembersMenuBinding((RelativeLayout) rootView, membersMenuContainerLayout,
          membersMenuListView, membersMenuParentLayout, progressBar, progressBarContainer);
    }
    // For example, with the list present but progressBar absent, id still holds
    // ViewIds.progressBar, and that resource's package:type/entry name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
