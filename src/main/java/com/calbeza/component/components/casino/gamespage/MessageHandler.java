/*
 * Handler.Callback that passes each Message to one of two view holder handlers chosen by mode: 0
 * goes to CasinoGamePodViewHolder, any other value to CasinoViewPagerGamepodViewHolder.
 */
package com.calbeza.component.components.casino.gamespage;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

public final class MessageHandler implements Handler.Callback {
    public final int mode;
    public final RecyclerView.ViewHolder holder;

    public MessageHandler(RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final boolean handleMessage(Message it) {
        // The returned boolean goes back to the Handler, and true tells it the message was
        // handled, so its own handleMessage is skipped.
        switch (mode) {
            case 0:
                return CasinoGamePodViewHolder.handleMessage((CasinoGamePodViewHolder) holder, it);
            default:
                return CasinoViewPagerGamepodViewHolder.handleMainThreadMessage((CasinoViewPagerGamepodViewHolder) holder, it);
        }
    }
}
