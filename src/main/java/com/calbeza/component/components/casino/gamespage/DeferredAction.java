/*
 * Runs one of three deferred operations chosen by mode, each getting the stored target and the
 * int. Mode 0 hands it to CasinoGamesPageFragment, mode 1 to FreeSpinsReelView, and any other mode
 * to AreaSlideAnimator to scroll a RecyclerView.
 */
package com.calbeza.component.components.casino.gamespage;

import androidx.recyclerview.widget.RecyclerView;

import com.calbeza.component.components.free_spins.reel.FreeSpinsReelView;
import com.calbeza.component.utilities.AreaSlideAnimator;

public final class DeferredAction implements Runnable {
    public final int mode;
    public final Object target;
    public final int position;

    /**
     * The int comes before the mode here, so swapping the two silently selects another branch.
     */
    public DeferredAction(int position, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CasinoGamesPageFragment.postVisibleGamePosition((CasinoGamesPageFragment) target, position);
                return;
            case 1:
                FreeSpinsReelView.applyPreSpinStop((FreeSpinsReelView) target, position);
                return;
            default:
                AreaSlideAnimator.scrollRecyclerBy((RecyclerView) target, position);
                return;
        }
    }
}
