/*
 * Routes a view click to one of nine static handlers, chosen by an integer fixed at construction.
 * The constructor stores that selector with a target and an argument. onClick casts both to the
 * types the chosen handler expects and passes the clicked view along as the third parameter.
 * Values 0 to 7 each pick their own handler, and any other value goes to the banner card handler.
 */
package app.footer;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import app.ui.binding.MyOffersTabBonusBinding;

import com.calbeza.component.components.footer.FooterView;
import com.calbeza.component.components.free_spins.FreeSpinsViewContract;
import com.calbeza.component.components.free_spins.FreeSpinsViewHolder;
import com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate.ClaimedFreeSpinsDelegate.ClaimedFreeSpinsViewHolder;
import com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate.UnclaimedOffersDelegate.UnclaimedOffersViewHolder;
import com.calbeza.component.components.offers.OfferDialogFragment;
import com.calbeza.component.widgets.ChevronButton;
import com.calbeza.orchestrator.auth.ui.views.LoadingButton;
import com.braze.models.cards.BannerImageCard;
import com.braze.ui.inappmessage.views.InAppMessageFullView;
import com.braze.ui.widget.BannerImageCardView;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Target and argument are held as Object and only cast in onClick, so a selector that does not
     * match the stored objects fails with ClassCastException at click time, not at construction.
     */
    public final Object target;
    public final Object argument;
    public final int switching_field;

    /**
     * No values are checked here; the caller must pair each selector with a target and argument of
     * the types its case casts to.
     */
    public ClickDispatcher(int i, Object target, Object argument) {
        this.switching_field = i;
        this.target = target;
        this.argument = argument;
    }

    // switching_field selects which click handler receives target, argument and the clicked view
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                FooterView.onRegulatoryLinkClick((FooterView) this.target, (RegulatoryItemDictionary) this.argument, view);
                return;
            case 1:
                FreeSpinsViewHolder.onLoginButtonClicked((FreeSpinsViewHolder) this.target, (FreeSpinsViewContract) this.argument, view);
                return;
            case 2:
                ClaimedFreeSpinsViewHolder.onMyFundsInfoTapped((MyOffersTabBonusBinding) this.target, (ClaimedFreeSpinsViewHolder) this.argument, view);
                return;
            case 3:
                UnclaimedOffersViewHolder.handleAcceptClick((UnclaimedOffersViewHolder) this.target, (AppCompatButton) this.argument, view);
                return;
            case 4:
                OfferDialogFragment.onGamePodTapped((OfferDialogFragment) this.target, (String) this.argument, view);
                return;
            case 5:
                ChevronButton.onClick((ChevronButton) this.target, (View.OnClickListener) this.argument, view);
                return;
            case 6:
                LoadingButton.onButtonClick((LoadingButton) this.target, (View.OnClickListener) this.argument, view);
                return;
            case 7:
                InAppMessageFullView.c((InAppMessageFullView) this.target, (View) this.argument, view);
                return;
            // Any value outside 0 to 7 reaches this case, so 8 and -1 both go to the banner card
            // handler.
            default:
                BannerImageCardView.c((BannerImageCardView) this.target, (BannerImageCard) this.argument, view);
                return;
        }
    }
}
