/*
 * Routes a view click to one of 29 branches, picked by the integer kind given at construction
 * along with the target object. Kinds 1 to 27 cast the target and pass it, with the clicked view,
 * to a static handler. Kind 0 works directly on a media player control view's audio track
 * settings, and any other kind goes to an in-app message view wrapper. Both fields are final, so
 * one instance dispatches the same way on every click, and a target whose type does not match its
 * kind throws a ClassCastException on click.
 */
package animation;

import android.view.View;

import app.accountdialog.AccountLimitsDialog;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.ui.PlayerControlView;

import com.calbeza.bet365GamesApp.play.canada.R;
import com.calbeza.component.components.bonus_dialog.BonusDialogFragment;
import com.calbeza.component.components.casino.gamespage.CasinoViewPagerGamepodViewHolder;
import com.calbeza.component.components.casino.homepage.CasinoHomePageFragment;
import com.calbeza.component.components.categories.CategoriesNavBarFragment;
import com.calbeza.component.components.free_spins.FreeSpinsItem;
import com.calbeza.component.components.free_spins.FreeSpinsViewHolder;
import com.calbeza.component.components.gameinfo.GameInfoFragment;
import com.calbeza.component.components.gameinfo.GameInfoFragment2;
import com.calbeza.component.components.login.passcode.PasscodeDialogFragment;
import com.calbeza.component.components.members_menu.MembersMenuFragment;
import com.calbeza.component.components.members_menu.MembersMenuUserInfoAdapterDelegate;
import com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate.ClaimedFreeSpinsAdapterDelegate;
import com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate.FreeSpinsAdapterDelegate;
import com.calbeza.component.components.navigation.NavBarFragment;
import com.calbeza.component.components.offers.OfferDialogFragment;
import com.calbeza.component.components.reality_check_dialog.RealityCheckDialogFragment;
import com.calbeza.component.components.rooms.RoomsPageFragment;
import com.calbeza.component.components.slots.session_dialogs.ConfirmationDialog;
import com.calbeza.component.components.slots.session_dialogs.GameSessionOverDialog;
import com.calbeza.component.components.slots.session_dialogs.GameSessionStartDialog;
import com.calbeza.component.components.splash_screen.SplashScreenFragment;
import com.calbeza.component.widgets.ChevronButton;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginDialog;
import com.calbeza.orchestrator.auth.ui.viewcontrollers.AlertDialogFragment;
import com.calbeza.orchestrator.auth.ui.views.ImgCheckbox;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import app.dialogs.ConfirmDialogFragment;
import app.help.OffersWebFragment;
import app.casino.pod.CasinoGamePodModel;

/** Click listener that forwards each click to its target, chosen by the kind. */
public final class ActionClickDispatcher implements View.OnClickListener {

/**
 * Selects the branch in onClick; values 0 to 27 have their own case, and any other value,
 * including a negative one, takes the default branch.
 */
public final int kind;
/**
 * Object handed to the chosen handler; its runtime type must match the type that the kind's branch
 * casts it to, and nothing here checks that.
 */
public final Object target;

/**
 * The argument order is target first, then kind, the reverse of the order of the field
 * assignments.
 */
public ActionClickDispatcher(Object target, int kind) {
  this.kind = kind;
  this.target = target;
}

@Override
public final void onClick(View view) {
  // Each case ends in break, so exactly one branch runs per click.
  switch (kind) {
    case 0: {
      // Resets the audio track selection to automatic and closes the settings window.
      PlayerControlView controlView = ((PlayerControlView.AudioTrackSelectionAdapter) target).this$0$;
      // The target is the audio track adapter; its enclosing control view owns the player, the
      // settings adapter and the window used below.
      Player player = controlView.player;
      // With no player attached, or a player that does not report support for setting track
      // selection parameters, the click does nothing and the settings window stays open.
      if (player != null && player.G(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
        TrackSelectionParameters parameters = controlView.player.Q();
        Player currentPlayer = controlView.player;
        // Applies parameters derived, through the builder chain, from the player's current ones
        // read on the line above.
        currentPlayer.setTrackSelectionParameters(parameters.a().b(1).f(1).a());
        String string = controlView.getResources().getString(R.string.exo_track_selection_auto);
        // Slot 1 of the settings sub-texts belongs to the row at position 1, which
        // ListClickDispatcher kind 1 maps to the audio track adapter; that row now shows the auto
        // label.
        controlView.settingsAdapter.subTexts[1] = string;
        // Closing the window last means the updated label is already in place the next time the
        // settings list opens.
        controlView.settingsWindow.dismiss();
      }
      break;
    }
    // Kinds 1 to 27 each forward the cast target and the clicked view to a static handler, which
    // does the actual work.
    case 1: BonusDialogFragment.handleNegativeClick((BonusDialogFragment) target, view);
      break;
    // Here the target is the game pod model, not a view holder.
    case 2: CasinoViewPagerGamepodViewHolder.onPlayButtonClick((CasinoGamePodModel) target, view);
      break;
    case 3: CasinoHomePageFragment.onShowAllTapped((CasinoHomePageFragment) target, view);
      break;
    case 4: CategoriesNavBarFragment.handleButtonClick((CategoriesNavBarFragment) target, view);
      break;
    // The target is the free-spins item, not the view holder that owns the handler.
    case 5: FreeSpinsViewHolder.onSlotMachineClaimClicked((FreeSpinsItem) target, view);
      break;
    case 6: GameInfoFragment.onPlayButtonTapped((GameInfoFragment) target, view);
      break;
    case 7: GameInfoFragment2.onCloseButtonClicked((GameInfoFragment2) target, view);
      break;
    // Positive button of the confirm dialog; its negative button goes through kind 9 of
    // ClickDispatcher.
    case 8: ConfirmDialogFragment.handlePositiveClick((ConfirmDialogFragment) target, view);
      break;
    case 9: PasscodeDialogFragment.onForgotButtonClick((PasscodeDialogFragment) target, view);
      break;
    case 10: AccountLimitsDialog.onContinueClicked((AccountLimitsDialog) target, view);
      break;
    case 11: MembersMenuFragment.onContainerClick((MembersMenuFragment) target, view);
      break;
    case 12: MembersMenuUserInfoAdapterDelegate.MembersUserInfoViewHolder.onRefreshClicked(
        (MembersMenuUserInfoAdapterDelegate.MembersUserInfoViewHolder) target, view);
      break;
    case 13: ClaimedFreeSpinsAdapterDelegate.ClaimedFreeSpinsViewHolder.onTcsLinkTapped(
        (ClaimedFreeSpinsAdapterDelegate.ClaimedFreeSpinsViewHolder) target, view);
      break;
    case 14: FreeSpinsAdapterDelegate.FreeSpinsViewHolder2.handleFreeSpinsTcLinkClick(
        (FreeSpinsAdapterDelegate.FreeSpinsViewHolder2) target, view);
      break;
    case 15: NavBarFragment
      .onLoginClick((NavBarFragment) target, view);
    break;
    case 16: OfferDialogFragment.onTermsConditionsToggled((OfferDialogFragment) target, view);
    break;
    case 17: RealityCheckDialogFragment.responsibleGamblingClick((RealityCheckDialogFragment) target, view);
    break;
    case 18: RoomsPageFragment.onSortClick((RoomsPageFragment) target, view);
    break;
    case 19: GameSessionOverDialog.onOkClicked((GameSessionOverDialog) target, view);
    break;
    case 20: GameSessionStartDialog.onRestrictAccessClicked((GameSessionStartDialog) target, view);
    break;
    case 21: ConfirmationDialog.onPositiveClicked((ConfirmationDialog) target, view);
    break;
    case 22: SplashScreenFragment.bindSettingsClick((SplashScreenFragment) target, view);
    break;
    case 23: OffersWebFragment.onBackClicked((OffersWebFragment) target, view);
    break;
    // Same handler as kind 26 of ClickDispatcher and kind 23 of ListClickDispatcher, so all three
    // dispatchers can toggle the chevron.
    case 24: ChevronButton.toggleChevronOnClick((ChevronButton) target, view);
    break;
    case 25: StandardLoginDialog.forwardLostLoginLinkClick((StandardLoginDialog) target, view);
    break;
    case 26: AlertDialogFragment.onConfirmClicked((AlertDialogFragment) target, view);
    break;
    case 27: ImgCheckbox.onCheckboxClick((ImgCheckbox) target, view);
    break;
    default:
    // Every kind outside 0 to 27 ends up here, so such a kind fails on the cast unless the target
    // is an in-app message view wrapper.
    DefaultInAppMessageViewWrapper.d((DefaultInAppMessageViewWrapper) target, view);
    break;
  }
}
}
