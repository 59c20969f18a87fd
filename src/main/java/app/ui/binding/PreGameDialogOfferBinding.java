/*
 * Holds typed references to every view of an offer dialog layout that is rooted at a FrameLayout.
 * The inflate overloads build the view tree and hand it to bind. bind looks up each id in turn,
 * wraps three sub-areas in their own binding classes, and only then calls the private constructor,
 * so an instance always has every field set. If any lookup returns null, bind throws
 * NullPointerException carrying that view's resource name instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

public final class PreGameDialogOfferBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as a FrameLayout rather than a
   * plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewOffer;

  @NonNull
  public final ImageView imageViewTermsConditionsChev;

  @NonNull
  public final LinearLayout layoutTermsConditions;

  @NonNull
  public final LinearLayout linearLayoutImageClose;

  /**
   * Unlike the plain view fields, these three hold nested binding objects, each built during bind
   * from the matching sub-view, so callers reach that area's children through them.
   */
  @NonNull
  public final PreGameDialogButtonsAreaBinding preGameDialogButtonsArea;

  @NonNull
  public final EligibleGamesAreaBinding preGameDialogEligibleGamesArea;

  @NonNull
  public final PreGameDialogOfferClaimedAreaBinding preGameDialogOfferClaimedArea;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final ProgressBar progressBarSpinner;

  @NonNull
  public final NestedScrollView scrollViewTermsConditions;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTermsConditions;

  @NonNull
  public final TextView textViewTermsConditionsTitle;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Typed as a plain View because bind stores it without any cast.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Private, so bind is the only way to get an instance, and every argument has passed a null
   * check there before it is stored.
   */
  private PreGameDialogOfferBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageViewClose, @NonNull ImageView imageViewOffer,
      @NonNull ImageView imageViewTermsConditionsChev, @NonNull LinearLayout layoutTermsConditions,
      @NonNull LinearLayout linearLayoutImageClose,
      @NonNull PreGameDialogButtonsAreaBinding preGameDialogButtonsArea,
      @NonNull EligibleGamesAreaBinding preGameDialogEligibleGamesArea,
      @NonNull PreGameDialogOfferClaimedAreaBinding preGameDialogOfferClaimedArea,
      @NonNull FrameLayout progressBarContainer, @NonNull ProgressBar progressBarSpinner,
      @NonNull NestedScrollView scrollViewTermsConditions, @NonNull TextView textViewDescription,
      @NonNull TextView textViewTermsConditions, @NonNull TextView textViewTermsConditionsTitle,
      @NonNull TextView textViewTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.imageViewClose = imageViewClose;
    this.imageViewOffer = imageViewOffer;
    this.imageViewTermsConditionsChev = imageViewTermsConditionsChev;
    this.layoutTermsConditions = layoutTermsConditions;
    this.linearLayoutImageClose = linearLayoutImageClose;
    this.preGameDialogButtonsArea = preGameDialogButtonsArea;
    this.preGameDialogEligibleGamesArea = preGameDialogEligibleGamesArea;
    this.preGameDialogOfferClaimedArea = preGameDialogOfferClaimedArea;
    this.progressBarContainer = progressBarContainer;
    this.progressBarSpinner = progressBarSpinner;
    this.scrollViewTermsConditions = scrollViewTermsConditions;
    this.textViewDescription = textViewDescription;
    this.textViewTermsConditions = textViewTermsConditions;
    this.textViewTermsConditionsTitle = textViewTermsConditionsTitle;
    this.textViewTitle = textViewTitle;
    this.viewDivider = viewDivider;
  }

  /**
   * Fulfils the ViewBinding contract with the narrower FrameLayout type, and returns the same
   * object that bind was given.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root's layout params are not
   * resolved against any container.
   */
  @NonNull
  public static PreGameDialogOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return PreGameDialogOfferBinding.inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build the root's layout params from it; attachToParent true
   * needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static PreGameDialogOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int resource =com.calbeza.component.LayoutResourceIds.pre_game_dialog_offer_fragment;
    // The third argument is always false, so the call returns the new root instead of parent, and
    // attaching happens afterwards only when it is asked for.
    View root = inflater.inflate(resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PreGameDialogOfferBinding.bind(root);
  }

  /**
   * Checks the views in field order and stops at the first one that is absent, so only that view
   * is named in the error.
   */
  @NonNull
  public static PreGameDialogOfferBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed; for example, if
    // imageViewClose is found but imageViewOffer is not, the message names imageViewOffer's
    // resource.
    int id;
    // Every null result breaks out of this labeled block, jumping past the constructor call to the
    // error path below it.
    missingId: {
      id = com.calbeza.component.ViewIds.imageViewClose;;
      // The cast is unguarded, so a view under this id that is not an ImageView throws
      // ClassCastException rather than the missing-view error.
      ImageView imageViewClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.imageViewOffer;;
      ImageView imageViewOffer = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageViewOffer == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.imageViewTermsConditionsChev;;
      ImageView imageViewTermsConditionsChev = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageViewTermsConditionsChev == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.layoutTermsConditions;;
      LinearLayout layoutTermsConditions = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutTermsConditions == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.linearLayoutImageClose;;
      LinearLayout linearLayoutImageClose = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutImageClose == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.preGameDialogButtonsArea;;
      // Found as a plain View and wrapped only after the null check, so the nested binding is
      // always given a real view.
      View preGameDialogButtonsArea = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (preGameDialogButtonsArea == null) {
        break missingId;
      }
      PreGameDialogButtonsAreaBinding binding_preGameDialogButtonsArea = PreGameDialogButtonsAreaBinding.bind(preGameDialogButtonsArea);

      // The id constant here is pre_game_dialog_eligible_games_area, while the field is
      // preGameDialogEligibleGamesArea, so a rename on one side does not carry to the other.
      id = com.calbeza.component.ViewIds.pre_game_dialog_eligible_games_area;;
      View preGameDialogEligibleGamesArea = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (preGameDialogEligibleGamesArea == null) {
        break missingId;
      }
      EligibleGamesAreaBinding binding_preGameDialogEligibleGamesArea = EligibleGamesAreaBinding.bind(preGameDialogEligibleGamesArea);

      id = com.calbeza.component.ViewIds.preGameDialogOfferClaimedArea;;
      View preGameDialogOfferClaimedArea = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (preGameDialogOfferClaimedArea == null) {
        break missingId;
      }
      PreGameDialogOfferClaimedAreaBinding binding_preGameDialogOfferClaimedArea = PreGameDialogOfferClaimedAreaBinding.bind(preGameDialogOfferClaimedArea);

      id = com.calbeza.component.ViewIds.progressBarContainer;;
      FrameLayout progressBarContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.progressBarSpinner;;
      ProgressBar progressBarSpinner = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBarSpinner == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.scrollViewTermsConditions;;
      NestedScrollView scrollViewTermsConditions = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTermsConditions == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.textViewDescription;;
      TextView textViewDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.textViewTermsConditions;;
      TextView textViewTermsConditions = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewTermsConditions == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.textViewTermsConditionsTitle;;
      TextView textViewTermsConditionsTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewTermsConditionsTitle == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.textViewTitle;;
      TextView textViewTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = com.calbeza.component.ViewIds.viewDivider;;
      View viewDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The rootView cast requires the layout root to be a FrameLayout; any other root type fails
      // here with ClassCastException, and only after every lookup has passed.
      return new PreGameDialogOfferBinding((FrameLayout) rootView, imageViewClose, imageViewOffer,
          imageViewTermsConditionsChev, layoutTermsConditions, linearLayoutImageClose,
          binding_preGameDialogButtonsArea, binding_preGameDialogEligibleGamesArea,
          binding_preGameDialogOfferClaimedArea, progressBarContainer, progressBarSpinner,
          scrollViewTermsConditions, textViewDescription, textViewTermsConditions,
          textViewTermsConditionsTitle, textViewTitle, viewDivider);
    }
    // getResourceName turns the numeric id into its full resource name for the message; this line
    // is reached only by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
