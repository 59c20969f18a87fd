/*
 * Resolves the single required RoomPodItem child of a layout whose root is a LinearLayout, either
 * after inflating that layout or from a view already inflated, and throws NullPointerException
 * naming the id if the child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.calbeza.component.components.rooms.pod.RoomPodItem;

public final class BingoRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoomPodItem roomPodItem;

  private BingoRoomBinding(@NonNull LinearLayout rootView, @NonNull RoomPodItem roomPodItem) {
    this.rootView = rootView;
    this.roomPodItem = roomPodItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BingoRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return BingoRoomBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static BingoRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int resource =com.calbeza.component.LayoutResourceIds.bingo_room;
    // Passing false makes inflate return the new root itself rather than parent, which is what
    // bind needs, and attaching is then done by hand.
    View root = inflater.inflate(resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return BingoRoomBinding.bind(root);
  }

  @NonNull
  public static BingoRoomBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, which skips the return so that the resource name of
    // id can go into the exception.
    missingId: {
      id = com.calbeza.component.ViewIds.roomPodItem;;
      RoomPodItem roomPodItem = (RoomPodItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (roomPodItem == null) {
        break missingId;
      }

      return new BingoRoomBinding((LinearLayout) rootView, roomPodItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
