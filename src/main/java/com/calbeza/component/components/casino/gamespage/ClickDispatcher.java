/*
 * Routes a view click to one of five static handlers chosen by an integer mode fixed at
 * construction, casting the stored target and payload to what that handler expects. Modes 0 and 1
 * pass a GameDictionary to a game pod view holder, modes 2 and 3 pass a wrapped
 * View.OnClickListener, and any other value reaches TextAnnouncementCardView.
 */
package com.calbeza.component.components.casino.gamespage;

import android.view.View;

import com.calbeza.component.components.casino.search.GamePodViewHolder;
import com.calbeza.component.components.gamepod.GameDictionary;
import com.calbeza.component.components.gamepod.GamePodViewHolder2;
import com.calbeza.component.widgets.LoadingButton;
import com.braze.models.cards.TextAnnouncementCard;
import com.braze.ui.widget.TextAnnouncementCardView;

public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object payload;

    public ClickDispatcher(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View it) {
        // The casts run only at click time, so a mode paired with the wrong target or payload
        // types throws ClassCastException on the first click, not at construction.
        switch (mode) {
            case 0:
                CasinoGamePodViewHolder.onGamePodClick((CasinoGamePodViewHolder) target, (GameDictionary) payload, it);
                return;
            case 1:
                GamePodViewHolder.handleGamePodClick((GamePodViewHolder) target, (GameDictionary) payload, it);
                return;
            case 2:
                GamePodViewHolder2.handleBindClick((GamePodViewHolder2) target, (View.OnClickListener) payload, it);
                return;
            case 3:
                LoadingButton.dispatchOnClick((LoadingButton) target, (View.OnClickListener) payload, it);
                return;
            default:
                TextAnnouncementCardView.c((TextAnnouncementCardView) target, (TextAnnouncementCard) payload, it);
        }
    }
}
