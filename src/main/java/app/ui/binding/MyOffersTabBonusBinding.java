/*
 * Binds the my offers bonus tab layout, a LinearLayout root whose children include info
 * ImageViews, LinearLayouts and title and value TextViews for my funds and bonus funds, a
 * free-spins LinearLayout, and a value title and remaining TextView. Callers obtain it from
 * inflate or bind; bind resolves eleven children in the same alphabetical order as the fields and
 * throws on the first absent one. myOffersTabBonus is the root itself rather than a child, so it
 * exists once the root cast succeeds.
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

public final class MyOffersTabBonusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bonusFundsInfo;

  @NonNull
  public final LinearLayout bonusFundsLayout;

  @NonNull
  public final TextView bonusFundsTitle;

  @NonNull
  public final TextView bonusFundsValue;

  @NonNull
  public final LinearLayout freeSpinsLayout;

  @NonNull
  public final ImageView myFundsInfo;

  @NonNull
  public final LinearLayout myFundsLayout;

  @NonNull
  public final TextView myFundsTitle;

  @NonNull
  public final TextView myFundsValue;

  @NonNull
  public final LinearLayout myOffersTabBonus;

  @NonNull
  public final TextView textViewValueRemaining;

  @NonNull
  public final TextView textViewValueTitle;

  /**
   * Takes twelve views beyond the root in the order bind supplies them; rootView and
   * myOffersTabBonus receive the same object.
   */
  private MyOffersTabBonusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bonusFundsInfo, @NonNull LinearLayout bonusFundsLayout,
      @NonNull TextView bonusFundsTitle, @NonNull TextView bonusFundsValue,
      @NonNull LinearLayout freeSpinsLayout, @NonNull ImageView myFundsInfo,
      @NonNull LinearLayout myFundsLayout, @NonNull TextView myFundsTitle,
      @NonNull TextView myFundsValue, @NonNull LinearLayout myOffersTabBonus,
      @NonNull TextView textViewValueRemaining, @NonNull TextView textViewValueTitle) {
    this.rootView = rootView;
    this.bonusFundsInfo = bonusFundsInfo;
    this.bonusFundsLayout = bonusFundsLayout;
    this.bonusFundsTitle = bonusFundsTitle;
    this.bonusFundsValue = bonusFundsValue;
    this.freeSpinsLayout = freeSpinsLayout;
    this.myFundsInfo = myFundsInfo;
    this.myFundsLayout = myFundsLayout;
    this.myFundsTitle = myFundsTitle;
    this.myFundsValue = myFundsValue;
    this.myOffersTabBonus = myOffersTabBonus;
    this.textViewValueRemaining = textViewValueRemaining;
    this.textViewValueTitle = textViewValueTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyOffersTabBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyOffersTabBonusBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params and the root is attached by hand afterwards, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.my_offers_tab_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyOffersTabBonusBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out here to the shared throw, leaving id at the resource that was
    // not found.
    missingId: {
      id = ViewIds.bonusFundsInfo;
      // The cast assumes the view with this id is an ImageView; a different type throws
      // ClassCastException, not the missing-view error.
      ImageView bonusFundsInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bonusFundsInfo == null) {
        break missingId;
      }

      id = ViewIds.bonusFundsLayout;
      LinearLayout bonusFundsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bonusFundsLayout == null) {
        break missingId;
      }

      id = ViewIds.bonusFundsTitle;
      TextView bonusFundsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bonusFundsTitle == null) {
        break missingId;
      }

      id = ViewIds.bonusFundsValue;
      TextView bonusFundsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bonusFundsValue == null) {
        break missingId;
      }

      id = ViewIds.freeSpinsLayout;
      LinearLayout freeSpinsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (freeSpinsLayout == null) {
        break missingId;
      }

      id = ViewIds.myFundsInfo;
      ImageView myFundsInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (myFundsInfo == null) {
        break missingId;
      }

      id = ViewIds.myFundsLayout;
      LinearLayout myFundsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (myFundsLayout == null) {
        break missingId;
      }

      id = ViewIds.myFundsTitle;
      TextView myFundsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myFundsTitle == null) {
        break missingId;
      }

      id = ViewIds.myFundsValue;
      TextView myFundsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myFundsValue == null) {
        break missingId;
      }

      // The root stands in for this field without a lookup, so id is not changed here; that is
      // harmless because id is read only after a break, and each break directly follows its own id
      // assignment.
      LinearLayout myOffersTabBonus = (LinearLayout) rootView;

      // If only textViewValueRemaining is absent, nine lookups succeed, id is set to its id, the
      // break skips textViewValueTitle and the constructor, and the exception names
      // textViewValueRemaining.
      id = ViewIds.textViewValueRemaining;
      TextView textViewValueRemaining = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewValueRemaining == null) {
        break missingId;
      }

      id = ViewIds.textViewValueTitle;
      TextView textViewValueTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewValueTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null, which is what backs the @NonNull
      // fields.
      return new MyOffersTabBonusBinding((LinearLayout) rootView, bonusFundsInfo, bonusFundsLayout,
          bonusFundsTitle, bonusFundsValue, freeSpinsLayout, myFundsInfo, myFundsLayout,
          myFundsTitle, myFundsValue, myOffersTabBonus, textViewValueRemaining, textViewValueTitle);
    }
    // getResourceName turns the last assigned id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
