/*
 * Binds the claimed-offer tab layout: a bonus dial, a chevron button, seven text views and two
 * included layouts, each of the latter wrapped in its own nested binding. Callers get an instance
 * through the inflate overloads, which delegate to bind, or by calling bind on a view they
 * inflated. bind walks the eleven children in declaration order, stops at the first one it cannot
 * find and throws with that child's resource name, so a returned binding has every field
 * populated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.calbeza.component.ViewIds;
import com.calbeza.component.LayoutResourceIds;
import com.calbeza.component.widgets.BonusDial;
import com.calbeza.component.widgets.ChevronButton;
import androidx.viewbinding.ViewBinding;

public final class MyOffersTabClaimedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Custom widget type; the cast in bind fails with ClassCastException if the view under this id
   * is of another class.
   */
  @NonNull
  public final BonusDial bonusDial;

  @NonNull
  public final ChevronButton chevronButton;

  /**
   * Nested binding for an included layout, built by MyOffersGamesAreaBinding.bind from the view
   * found under ViewIds.myOffersMenuGamesArea; use its fields to reach the included views.
   */
  @NonNull
  public final MyOffersGamesAreaBinding myOffersMenuGamesArea;

  /**
   * Nested binding built the same way from the view under ViewIds.myOffersTabBonus.
   */
  @NonNull
  public final MyOffersTabBonusBinding myOffersTabBonus;

  @NonNull
  public final TextView textViewCancelOffer;

  @NonNull
  public final TextView textViewCancellationText;

  @NonNull
  public final TextView textViewDesc;

  @NonNull
  public final TextView textViewOfferExpires;

  @NonNull
  public final TextView textViewTCLink;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewWageringProgress;

  /**
   * Private, so instances come only from bind, which makes sure every argument was found before
   * construction.
   */
  private MyOffersTabClaimedBinding(@NonNull LinearLayout rootView,
      @NonNull BonusDial bonusDial, @NonNull ChevronButton chevronButton,
      @NonNull MyOffersGamesAreaBinding myOffersMenuGamesArea,
      @NonNull MyOffersTabBonusBinding myOffersTabBonus, @NonNull TextView textViewCancelOffer,
      @NonNull TextView textViewCancellationText, @NonNull TextView textViewDesc,
      @NonNull TextView textViewOfferExpires, @NonNull TextView textViewTCLink,
      @NonNull TextView textViewTitle, @NonNull TextView textViewWageringProgress) {
    this.rootView = rootView;
    this.bonusDial = bonusDial;
    this.chevronButton = chevronButton;
    this.myOffersMenuGamesArea = myOffersMenuGamesArea;
    this.myOffersTabBonus = myOffersTabBonus;
    this.textViewCancelOffer = textViewCancelOffer;
    this.textViewCancellationText = textViewCancellationText;
    this.textViewDesc = textViewDesc;
    this.textViewOfferExpires = textViewOfferExpires;
    this.textViewTCLink = textViewTCLink;
    this.textViewTitle = textViewTitle;
    this.textViewWageringProgress = textViewWageringProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyOffersTabClaimedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyOffersTabClaimedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only on request; this keeps the return value the
    // layout root and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.my_offers_tab_claimed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyOffersTabClaimedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.bonusDial;
      BonusDial bonusDial = (BonusDial) ViewBindings.findChildViewById(rootView, id);
      if (bonusDial == null) {
        break missingId;
      }

      id = ViewIds.chevronButton;
      ChevronButton chevronButton = (ChevronButton) ViewBindings.findChildViewById(rootView, id);
      if (chevronButton == null) {
        break missingId;
      }

      id = ViewIds.myOffersMenuGamesArea;
      // Kept as a plain View until the null check passes, then converted; a missing include breaks
      // out before MyOffersGamesAreaBinding.bind is called.
      View myOffersMenuGamesArea = ViewBindings.findChildViewById(rootView, id);
      if (myOffersMenuGamesArea == null) {
        break missingId;
      }
      MyOffersGamesAreaBinding binding_myOffersMenuGamesArea = MyOffersGamesAreaBinding.bind(myOffersMenuGamesArea);

      id = ViewIds.myOffersTabBonus;
      View myOffersTabBonus = ViewBindings.findChildViewById(rootView, id);
      if (myOffersTabBonus == null) {
        break missingId;
      }
      MyOffersTabBonusBinding binding_myOffersTabBonus = MyOffersTabBonusBinding.bind(myOffersTabBonus);

      // The remaining lookups are plain text views; their order decides which id is reported when
      // more than one is missing.
      id = ViewIds.textViewCancelOffer;
      TextView textViewCancelOffer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewCancelOffer == null) {
        break missingId;
      }

      id = ViewIds.textViewCancellationText;
      TextView textViewCancellationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewCancellationText == null) {
        break missingId;
      }

      id = ViewIds.textViewDesc;
      TextView textViewDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewDesc == null) {
        break missingId;
      }

      id = ViewIds.textViewOfferExpires;
      TextView textViewOfferExpires = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewOfferExpires == null) {
        break missingId;
      }

      id = ViewIds.textViewTCLink;
      TextView textViewTCLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTCLink == null) {
        break missingId;
      }

      id = ViewIds.textViewTitle;
      TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = ViewIds.textViewWageringProgress;
      TextView textViewWageringProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewWageringProgress == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root must be a LinearLayout for the
      // cast to work.
      return new MyOffersTabClaimedBinding((LinearLayout) rootView, bonusDial, chevronButton,
          binding_myOffersMenuGamesArea, binding_myOffersTabBonus, textViewCancelOffer,
          textViewCancellationText, textViewDesc, textViewOfferExpires, textViewTCLink,
          textViewTitle, textViewWageringProgress);
    }
    // id was set just before the failing lookup, so getResourceName reports that view, e.g. the
    // chevron button's name if only it is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
