/*
 * Routes a view click to one of 27 branches, picked by the integer kind fixed at construction
 * along with its target. Most kinds cast the target and call a static handler with it and the
 * clicked view. Kind 0 calls a player control view method without the view, kind 17 treats the
 * target as a string and passes the view first, and kind 1 drives the player's settings popup
 * directly. Kinds 0 to 25 have explicit cases, and every other value goes to the in-app modal view
 * handler.
 */
package animation;

import android.view.View;

import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;

import com.calbeza.component.components.casino.homepage.CasinoHomePageFragment;
import com.calbeza.component.components.rooms.RoomViewHolder;
import com.calbeza.component.components.login.passcode.PasscodeSetupDialogFragment;
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersCancelFragment;
import com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate.NoOffersAdapterDelegate;
import com.calbeza.component.components.navigation.BottomNavigationFragment;
import com.calbeza.component.components.navigation.NavBarFragment;
import com.calbeza.component.components.offers.OfferDialogFragment;
import com.calbeza.component.components.prize_drops.views.PrizeDropsOptOutDialog;
import com.calbeza.component.components.reality_check_dialog.RealityCheckDialogFragment;
import com.calbeza.component.components.rooms.BingoRoomsViewHolder;
import com.calbeza.component.components.rooms.RoomsAdapter;
import com.calbeza.component.components.search.BaseSearchFragment;
import com.calbeza.component.components.slots.session_dialogs.GameSessionEndDialog;
import com.calbeza.component.components.slots.session_dialogs.GameSessionReminderDialog;
import com.calbeza.component.widgets.ChevronButton;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginDialog;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.views.InAppMessageModalView;

import app.dialogs.MessageDialogFragment;
import app.events.SessionLimitDialogFragment;
import app.inactivity.InactivityDialogFragment;
import popups.PopupDialog;
import app.withholdingtax.WithholdingTaxDialogFragment;

import java.util.Objects;

/** Click listener that forwards each click to its target, chosen by the kind. */
public final class ListClickDispatcher implements View.OnClickListener {

/**
 * Picks the case in onClick; values outside 0 to 25 take the default branch.
 */
public final int kind;
/**
 * Cast per kind in onClick; for kind 17 it must be a String.
 */
public final Object target;

public ListClickDispatcher(Object target, int kind) {
  this.kind = kind;
  this.target = target;
}

@Override
public final void onClick(View view) {
  switch (kind) {
    // Same call as kind 0 of ClickDispatcher; the clicked view is ignored.
    case 0: PlayerControlView.a((PlayerControlView) target);
      break;
    case 1: {
      // Opens the settings page for the clicked row, or closes the settings window.
      PlayerControlView.SettingViewHolder holder = (PlayerControlView.SettingViewHolder) target;
      // Adapter position of the clicked row: 0 opens the playback speed list and 1 the audio track
      // list. Any other value, including the no-position value of an unbound holder, just closes
      // the window.
      int position = holder.getBindingAdapterPosition();
      PlayerControlView controlView = holder.this$0;
      View settingsButton = controlView.settingsButton;
      RecyclerView.Adapter adapter;
      if (position == 0) {
        // The popup is anchored to the settings button, so a null button throws here before
        // anything is shown.
        Objects.requireNonNull(settingsButton);
        adapter = controlView.playbackSpeedAdapter;
      } else {
        if (position != 1) {
          // The break leaves the switch at once and skips displaySettingsWindow below.
          controlView.settingsWindow.dismiss();
          break;
        }
        Objects.requireNonNull(settingsButton);
        adapter = controlView.audioTrackSelectionAdapter;
      }
      // Hands the chosen adapter and the settings button to the control view for display; for
      // example, tapping the second row gives position 1 and selects the audio track adapter.
      controlView.displaySettingsWindow(adapter, settingsButton);
      break;
    }
    // Same handler as kind 1 of ClickDispatcher.
    case 2: MembersServiceManager.handleClick((MembersServiceManager) target, view);
      break;
    case 3: CasinoHomePageFragment.onOpenDrawerTapped((CasinoHomePageFragment) target, view);
      break;
    case 4: RoomViewHolder.handlePlayClick((RoomViewHolder) target, view);
      break;
    case 5: InactivityDialogFragment.onLogOutClicked((InactivityDialogFragment) target, view);
      break;
    case 6: MessageDialogFragment.handleOkClick((MessageDialogFragment) target, view);
      break;
    case 7: PasscodeSetupDialogFragment.onNextButtonClick((PasscodeSetupDialogFragment) target, view);
      break;
    case 8: MyOffersCancelFragment.onNegativeButtonClick((MyOffersCancelFragment) target, view);
      break;
    case 9: NoOffersAdapterDelegate.NoOffersViewHolder.handleNoOffersClick(
        (NoOffersAdapterDelegate.NoOffersViewHolder) target, view);
      break;
    case 10: NavBarFragment.onHideMenuClick((NavBarFragment) target, view);
      break;
    case 11: BottomNavigationFragment.onNavItemClick3((BottomNavigationFragment) target, view);
      break;
    case 12: SessionLimitDialogFragment.onContinueClicked((SessionLimitDialogFragment) target, view);
      break;
    case 13: OfferDialogFragment.onCloseClicked((OfferDialogFragment) target, view);
    break;
    case 14: PopupDialog.onButtonClicked((PopupDialog) target, view);
    break;
    case 15: PrizeDropsOptOutDialog.onNegativeButtonClick((PrizeDropsOptOutDialog) target, view);
    break;
    case 16: RealityCheckDialogFragment.onDismissClick((RealityCheckDialogFragment) target, view);
    break;
    // This is the only branch with a String target, and the view is passed as the first argument,
    // the reverse of the other handlers.
    case 17: RoomsAdapter.onRoomClicked(view, (String) target);
    break;
    case 18: BingoRoomsViewHolder.onSortButtonClicked((BingoRoomsViewHolder) target, view);
    break;
    case 19: BaseSearchFragment.handleCancelClick((BaseSearchFragment) target, view);
    break;
    case 20: GameSessionEndDialog.onContinuePlayingClicked((GameSessionEndDialog) target, view);
    break;
    case 21: GameSessionReminderDialog.onStartNewSessionClicked((GameSessionReminderDialog) target, view);
    break;
    case 22: WithholdingTaxDialogFragment.onNegativeClick((WithholdingTaxDialogFragment) target, view);
    break;
    // Same chevron handler as in the other two dispatchers.
    case 23: ChevronButton.toggleChevronOnClick((ChevronButton) target, view);
    break;
    case 24: StandardLoginDialog.forwardLoginClick((StandardLoginDialog) target, view);
    break;
    // Calls handler c on the wrapper, while the default of ActionClickDispatcher calls its d, so
    // the kind and dispatcher decide which of the two runs.
    case 25: DefaultInAppMessageViewWrapper.c((DefaultInAppMessageViewWrapper) target, view);
    break;
    default:
      // Reached for every kind outside 0 to 25.
      InAppMessageModalView.d((InAppMessageModalView) target, view);
      break;
  }
}
}
