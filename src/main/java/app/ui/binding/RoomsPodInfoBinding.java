/*
 * Binds the rooms_pod_info_container layout under a LinearLayout root. Its nine views come in
 * three named sets, card cost, game prize and players in room, each with a LinearLayout item, an
 * ImageView and a TextView. inflate creates the tree and hands it to bind. bind checks all nine
 * IDs in a fixed order and returns a fully populated instance, or throws naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

import androidx.viewbinding.ViewBinding;

public final class RoomsPodInfoBinding implements ViewBinding {
  /**
   * getRoot returns this; it is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardCostImageViewInfoPod;

  /**
   * The item containers are bound as LinearLayouts, so changing their type in the layout breaks
   * the cast in bind.
   */
  @NonNull
  public final LinearLayout cardCostItem;

  @NonNull
  public final TextView cardCostTextViewInfoPod;

  @NonNull
  public final ImageView gamePrizeImageViewInfoPod;

  @NonNull
  public final LinearLayout gamePrizeItem;

  @NonNull
  public final TextView gamePrizeTextViewInfoPod;

  @NonNull
  public final ImageView playersInRoomImageViewInfoPod;

  @NonNull
  public final LinearLayout playersInRoomItem;

  @NonNull
  public final TextView playersInRoomTextViewInfoPod;

  /**
   * Private, so every instance comes from bind with all nine views present.
   */
  private RoomsPodInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardCostImageViewInfoPod, @NonNull LinearLayout cardCostItem,
      @NonNull TextView cardCostTextViewInfoPod, @NonNull ImageView gamePrizeImageViewInfoPod,
      @NonNull LinearLayout gamePrizeItem, @NonNull TextView gamePrizeTextViewInfoPod,
      @NonNull ImageView playersInRoomImageViewInfoPod, @NonNull LinearLayout playersInRoomItem,
      @NonNull TextView playersInRoomTextViewInfoPod) {
    this.rootView = rootView;
    this.cardCostImageViewInfoPod = cardCostImageViewInfoPod;
    this.cardCostItem = cardCostItem;
    this.cardCostTextViewInfoPod = cardCostTextViewInfoPod;
    this.gamePrizeImageViewInfoPod = gamePrizeImageViewInfoPod;
    this.gamePrizeItem = gamePrizeItem;
    this.gamePrizeTextViewInfoPod = gamePrizeTextViewInfoPod;
    this.playersInRoomImageViewInfoPod = playersInRoomImageViewInfoPod;
    this.playersInRoomItem = playersInRoomItem;
    this.playersInRoomTextViewInfoPod = playersInRoomTextViewInfoPod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomsPodInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment; the caller adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomsPodInfoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so root is the layout root; when attachToParent is true
    // it is added afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.rooms_pod_info_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomsPodInfoBinding bind(@NonNull View rootView) {
    // Holds the ID being searched; because it is set before each lookup, a failed lookup leaves
    // the missing ID in it.
    int id;
    // Every null check breaks out of this block, skipping construction and landing on the throw
    // below.
    missingId: {
      id = ViewIds.cardCostImageViewInfoPod;
      ImageView cardCostImageViewInfoPod = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardCostImageViewInfoPod == null) {
        break missingId;
      }

      id = ViewIds.cardCostItem;
      // A view found under this ID but of another class raises ClassCastException instead of the
      // missing-view error.
      LinearLayout cardCostItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardCostItem == null) {
        break missingId;
      }

      id = ViewIds.cardCostTextViewInfoPod;
      TextView cardCostTextViewInfoPod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardCostTextViewInfoPod == null) {
        break missingId;
      }

      id = ViewIds.gamePrizeImageViewInfoPod;
      ImageView gamePrizeImageViewInfoPod = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gamePrizeImageViewInfoPod == null) {
        break missingId;
      }

      id = ViewIds.gamePrizeItem;
      LinearLayout gamePrizeItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (gamePrizeItem == null) {
        break missingId;
      }

      id = ViewIds.gamePrizeTextViewInfoPod;
      TextView gamePrizeTextViewInfoPod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gamePrizeTextViewInfoPod == null) {
        break missingId;
      }

      // The players-in-room set is checked last, so a fault in an earlier set is reported first
      // even when these views are also absent.
      id = ViewIds.playersInRoomImageViewInfoPod;
      ImageView playersInRoomImageViewInfoPod = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playersInRoomImageViewInfoPod == null) {
        break missingId;
      }

      id = ViewIds.playersInRoomItem;
      LinearLayout playersInRoomItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (playersInRoomItem == null) {
        break missingId;
      }

      id = ViewIds.playersInRoomTextViewInfoPod;
      TextView playersInRoomTextViewInfoPod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playersInRoomTextViewInfoPod == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException after
      // all children were found.
      return new RoomsPodInfoBinding((LinearLayout) rootView, cardCostImageViewInfoPod,
          cardCostItem, cardCostTextViewInfoPod, gamePrizeImageViewInfoPod, gamePrizeItem,
          gamePrizeTextViewInfoPod, playersInRoomImageViewInfoPod, playersInRoomItem,
          playersInRoomTextViewInfoPod);
    }
    // Example: with gamePrizeItem absent, the three card-cost lookups and
    // gamePrizeImageViewInfoPod pass, id holds ViewIds.gamePrizeItem, and its package:type/entry
    // name goes into the message; the last four IDs are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
