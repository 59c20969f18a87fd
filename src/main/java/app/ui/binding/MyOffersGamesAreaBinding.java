/*
 * Binds the my_offers_menu_games_area layout: a LinearLayout root with four ImageViews numbered 1
 * to 4 and a TextView, textViewViewAll. bind looks the views up in declaration order and fails on
 * the first one that is absent. eligibleGamesArea is the root itself. Callers get every view as a
 * non-null field, so code using the binding needs no null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.ViewIds;

public final class MyOffersGamesAreaBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four game images are separate fields rather than a list, so code that fills them must
   * address eligibleGame1 through eligibleGame4 one by one.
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
   * Same view as rootView, set from the root cast in bind.
   */
  @NonNull
  public final LinearLayout eligibleGamesArea;

  @NonNull
  public final TextView textViewViewAll;

  private MyOffersGamesAreaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView eligibleGame1, @NonNull ImageView eligibleGame2,
      @NonNull ImageView eligibleGame3, @NonNull ImageView eligibleGame4,
      @NonNull LinearLayout eligibleGamesArea, @NonNull TextView textViewViewAll) {
    this.rootView = rootView;
    this.eligibleGame1 = eligibleGame1;
    this.eligibleGame2 = eligibleGame2;
    this.eligibleGame3 = eligibleGame3;
    this.eligibleGame4 = eligibleGame4;
    this.eligibleGamesArea = eligibleGamesArea;
    this.textViewViewAll = textViewViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyOffersGamesAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyOffersGamesAreaBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at the addView below, since the inflater is
    // never asked to attach.
    View root = inflater.inflate(LayoutResourceIds.my_offers_menu_games_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyOffersGamesAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.eligibleGame1;
      ImageView eligibleGame1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (eligibleGame1 == null) {
        break missingId;
      }

      id = ViewIds.eligibleGame2;
      ImageView eligibleGame2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (eligibleGame2 == null) {
        break missingId;
      }

      id = ViewIds.eligibleGame3;
      ImageView eligibleGame3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (eligibleGame3 == null) {
        break missingId;
      }

      id = ViewIds.eligibleGame4;
      ImageView eligibleGame4 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (eligibleGame4 == null) {
        break missingId;
      }

      // No lookup here: the root stands in for this field, so the area is present as long as the
      // root is a LinearLayout.
      LinearLayout eligibleGamesArea = (LinearLayout) rootView;

      // Checked last, so when textViewViewAll and an image are both missing, the error names the
      // image.
      id = ViewIds.textViewViewAll;
      TextView textViewViewAll = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewViewAll == null) {
        break missingId;
      }

      return new MyOffersGamesAreaBinding((LinearLayout) rootView, eligibleGame1, eligibleGame2,
          eligibleGame3, eligibleGame4, eligibleGamesArea, textViewViewAll);
    }
    // For example, if eligibleGame3 is absent, the checks stop there with id equal to
    // ViewIds.eligibleGame3, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
