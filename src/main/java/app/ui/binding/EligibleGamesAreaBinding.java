/*
 * Binds the eligible-games area: four ImageView slots, a title TextView, a view-all TextView and a
 * divider. inflate builds the tree from the layout resource and calls bind. bind finds seven
 * children by ID in field order, stops at the first one that is missing and reports its resource
 * name. eligibleGamesArea is not searched for; it is the LinearLayout root itself, so it and
 * getRoot refer to one view.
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

public final class EligibleGamesAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four eligibleGame fields are fixed slots; the binding holds exactly four, with no list or
   * count.
   */
  @NonNull
  public final ImageView eligibleGame1;

  @NonNull
  public final ImageView eligibleGame2;

  @NonNull
  public final ImageView eligibleGame3;

  @NonNull
  public final ImageView eligibleGame4;

  /**
   * Alias of rootView, set from the root in bind.
   */
  @NonNull
  public final LinearLayout eligibleGamesArea;

  @NonNull
  public final TextView textViewEligibleGames;

  @NonNull
  public final TextView textViewViewAll;

  /**
   * Held as a plain View, so no cast is applied to whatever view sits under this ID.
   */
  @NonNull
  public final View viewDivider;

  private EligibleGamesAreaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView eligibleGame1, @NonNull ImageView eligibleGame2,
      @NonNull ImageView eligibleGame3, @NonNull ImageView eligibleGame4,
      @NonNull LinearLayout eligibleGamesArea, @NonNull TextView textViewEligibleGames,
      @NonNull TextView textViewViewAll, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.eligibleGame1 = eligibleGame1;
    this.eligibleGame2 = eligibleGame2;
    this.eligibleGame3 = eligibleGame3;
    this.eligibleGame4 = eligibleGame4;
    this.eligibleGamesArea = eligibleGamesArea;
    this.textViewEligibleGames = textViewEligibleGames;
    this.textViewViewAll = textViewViewAll;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EligibleGamesAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EligibleGamesAreaBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout resource name differs from the class name. Inflation passes false for attaching;
    // when attachToParent is true, the root is added to parent afterwards, which needs parent to
    // be non-null.
    View root = inflater.inflate(LayoutResourceIds.pre_game_dialog_eligible_games_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EligibleGamesAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order. If eligibleGame2 and viewDivider are both absent, id holds
      // eligibleGame2's ID at the break, so only that one is reported.
      id = ViewIds.eligibleGame1;
      ImageView eligibleGame1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (eligibleGame1 == null) {
        break missingId;
      }

      id = ViewIds.eligibleGame2;
      ImageView eligibleGame2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (eligibleGame2 == null) {
        break missingId;
      }

      id = ViewIds.eligibleGame3;
      ImageView eligibleGame3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (eligibleGame3 == null) {
        break missingId;
      }

      id = ViewIds.eligibleGame4;
      ImageView eligibleGame4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (eligibleGame4 == null) {
        break missingId;
      }

      // Taken from the root without a search, so this step cannot trigger the break. A root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout eligibleGamesArea = (LinearLayout) rootView;

      id = ViewIds.textViewEligibleGames;
      TextView textViewEligibleGames = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewEligibleGames == null) {
        break missingId;
      }

      id = ViewIds.textViewViewAll;
      TextView textViewViewAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewViewAll == null) {
        break missingId;
      }

      id = ViewIds.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new EligibleGamesAreaBinding((LinearLayout) rootView, eligibleGame1, eligibleGame2,
          eligibleGame3, eligibleGame4, eligibleGamesArea, textViewEligibleGames, textViewViewAll,
          viewDivider);
    }
    // Reached only through a break, when id is the ID of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
