/*
 * Routes a view click to one of 29 branches, picked by the integer kind given at construction
 * along with the target object. Each branch casts the target to the type its handler expects and
 * calls a static handler with the target and the clicked view. Kind 0 is the exception and passes
 * only the target to a player control view method. Kinds 0 to 27 have explicit cases, and every
 * other value falls to the in-app modal view factory handler; a target of the wrong type throws a
 * ClassCastException when clicked.
 */
package animation;

import android.view.View;

import app.accountdialog.AccountLimitsDialog;

import androidx.media3.ui.PlayerControlView;

import com.calbeza.component.components.bonus_dialog.BonusDialogFragment;
import com.calbeza.component.components.casino.homepage.CasinoHomePageFragment;
import com.calbeza.component.components.casino.navigation.TopNavBarFragment;
import com.calbeza.component.components.footer.FooterView;
import com.calbeza.component.components.gameinfo.GameInfoFragment2;
import com.calbeza.component.components.members_menu.MembersMenuFragment;
import com.calbeza.component.components.members_menu.MembersMenuUserInfoAdapterDelegate;
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersCancelFragment;
import com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate.ClaimedFreeSpinsAdapterDelegate;
import com.calbeza.component.components.navigation.BottomNavigationFragment;
import com.calbeza.component.components.navigation.NavBarFragment;
import com.calbeza.component.components.offers.OfferDialogFragment;
import com.calbeza.component.components.prize_drops.views.PrizeDropsOptOutDialog;
import com.calbeza.component.components.reality_check_dialog.RealityCheckDialogFragment;
import com.calbeza.component.components.search.BaseSearchFragment;
import com.calbeza.component.components.slots.session_dialogs.ConfirmationDialog;
import com.calbeza.component.components.slots.session_dialogs.GameSessionReminderDialog;
import com.calbeza.component.components.slots.session_dialogs.GameSessionStartDialog;
import com.calbeza.component.feeds.FeedItem;
import com.calbeza.component.widgets.ChevronButton;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginDialog;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageModalViewFactory;

import app.dialogs.ConfirmDialogFragment;
import app.help.InAppBrowserFragment;
import app.inactivity.InactivityDialogFragment;
import app.location2.LocationUnavailableFragment;
import app.withholdingtax.WithholdingTaxDialogFragment;

/** Click listener that forwards each click to its target, chosen by the kind. */
public final class ClickDispatcher implements View.OnClickListener {

/**
 * Fixed at construction; it chooses the case in onClick, and anything outside 0 to 27 goes to the
 * default branch.
 */
public final int kind;
/**
 * Cast in onClick to the type that the kind's branch expects; the constructor accepts any object.
 */
public final Object target;

public ClickDispatcher(Object target, int kind) {
  this.kind = kind;
  this.target = target;
}

@Override
public final void onClick(View view) {
  switch (kind) {
    case 0:
      // Unlike the other cases, this one does not pass the clicked view on; only the control view
      // reaches the method.
      PlayerControlView.a((PlayerControlView) target);
      break;
    case 1:
      // Same handler as kind 2 of ListClickDispatcher, so either dispatcher can drive it.
      MembersServiceManager.handleClick((MembersServiceManager) target, view);
      break;
    case 2:
      // Positive button of the bonus dialog; its negative button goes through kind 1 of
      // ActionClickDispatcher.
      BonusDialogFragment.handlePositiveClick((BonusDialogFragment) target, view);
      break;
    case 3:
      CasinoHomePageFragment.onCloseDrawerTapped((CasinoHomePageFragment) target, view);
      break;
    case 4:
      TopNavBarFragment.onOffersIconClick((TopNavBarFragment) target, view);
      break;
    case 5:
      FooterView.onGreeceFooterClick((FooterView) target, view);
      break;
    case 6:
      GameInfoFragment2.onGamePreviewClick((GameInfoFragment2) target, view);
      break;
    case 7:
      InactivityDialogFragment.onRemainLoggedInClicked((InactivityDialogFragment) target, view);
      break;
    case 8:
      LocationUnavailableFragment.onActionClick((LocationUnavailableFragment) target, view);
      break;
    case 9:
      // Negative button of the confirm dialog; the positive one is kind 8 of
      // ActionClickDispatcher.
      ConfirmDialogFragment.handleNegativeClick((ConfirmDialogFragment) target, view);
      break;
    case 10:
      AccountLimitsDialog.onCloseClicked((AccountLimitsDialog) target, view);
      break;
    case 11:
      MembersMenuFragment.onParentClick((MembersMenuFragment) target, view);
      break;
    case 12:
      MembersMenuUserInfoAdapterDelegate.MembersUserInfoViewHolder.onDepositClicked(
          (MembersMenuUserInfoAdapterDelegate.MembersUserInfoViewHolder) target, view);
      break;
    case 13:
      MyOffersCancelFragment.onPositiveButtonClick((MyOffersCancelFragment) target, view);
      break;
    case 14:
      // The target here is a feed item, not the view holder that owns the handler.
      ClaimedFreeSpinsAdapterDelegate.ClaimedFreeSpinsViewHolder.onEligibleGamePodTapped(
          (FeedItem) target, view);
      break;
    case 15:
      NavBarFragment.onJoinClick((NavBarFragment) target, view);
      break;
    case 16:
      // Kind 11 of ListClickDispatcher calls a different handler on the same fragment, so the two
      // kinds must not be swapped.
      BottomNavigationFragment.onNavItemClick2((BottomNavigationFragment) target, view);
      break;
    case 17:
      OfferDialogFragment.onCtaButtonClicked((OfferDialogFragment) target, view);
      break;
    case 18:
      PrizeDropsOptOutDialog.onPositiveButtonClick((PrizeDropsOptOutDialog) target, view);
      break;
    case 19:
      RealityCheckDialogFragment.accountHistoryClick((RealityCheckDialogFragment) target, view);
      break;
    case 20:
      BaseSearchFragment.handleSearchContainerClick((BaseSearchFragment) target, view);
      break;
    case 21:
      GameSessionReminderDialog.onSetupCloseClicked((GameSessionReminderDialog) target, view);
      break;
    case 22:
      GameSessionStartDialog.onCancelClicked((GameSessionStartDialog) target, view);
      break;
    case 23:
      // Negative button of the confirmation dialog; the positive one is kind 21 of
      // ActionClickDispatcher.
      ConfirmationDialog.onNegativeClicked((ConfirmationDialog) target, view);
      break;
    case 24:
      InAppBrowserFragment.onCloseClicked((InAppBrowserFragment) target, view);
      break;
    case 25:
      WithholdingTaxDialogFragment.onPositiveClick((WithholdingTaxDialogFragment) target, view);
      break;
    case 26:
      ChevronButton.toggleChevronOnClick((ChevronButton) target, view);
      break;
    case 27:
      // Cancel path of the standard login dialog; login and lost-login clicks use kind 24 of
      // ListClickDispatcher and kind 25 of ActionClickDispatcher.
      StandardLoginDialog.forwardCancelClick((StandardLoginDialog) target, view);
      break;
  default:
    // Any kind outside 0 to 27 lands here, so for such kinds the target must be the modal view
    // factory.
    DefaultInAppMessageModalViewFactory.a((DefaultInAppMessageModalViewFactory) target, view);
    break;
  }
}
}
