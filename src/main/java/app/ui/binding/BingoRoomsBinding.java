/*
 * Wraps the bingo rooms container layout in typed view references. The inflate overloads build the
 * view tree and pass its root to bind, which looks up a header sub-layout and a RecyclerView under
 * that root. The header is bound through BingoRoomsHeaderBinding, so its own views are resolved
 * during the same call. If a required view is absent, binding stops with a NullPointerException
 * that names the id.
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

public final class BingoRoomsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BingoRoomsHeaderBinding playBingoHeader;

  @NonNull
  public final RecyclerView roomsPodRecyclerView;

  private BingoRoomsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BingoRoomsHeaderBinding playBingoHeader,
      @NonNull RecyclerView roomsPodRecyclerView) {
    this.rootView = rootView;
    this.playBingoHeader = playBingoHeader;
    this.roomsPodRecyclerView = roomsPodRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BingoRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the new root detached and without layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BingoRoomsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is always
    // done by addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.bingo_rooms_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BingoRoomsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break here lets the throw below report whichever view was
    // missing.
    missingId: {
      id = ViewIds.playBingoHeader;
      View playBingoHeader = ViewBindings.findChildViewById(rootView, id);
      if (playBingoHeader == null) {
        break missingId;
      }
      // A failure inside the header layout throws from BingoRoomsHeaderBinding.bind before the
      // RecyclerView is looked up.
      BingoRoomsHeaderBinding binding_playBingoHeader = BingoRoomsHeaderBinding.bind(playBingoHeader);

      id = ViewIds.roomsPodRecyclerView;
      RecyclerView roomsPodRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (roomsPodRecyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of any other type fails with
      // ClassCastException rather than the missing-view message.
      return new BingoRoomsBinding((ConstraintLayout) rootView, binding_playBingoHeader,
          roomsPodRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
