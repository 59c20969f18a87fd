/*
 * Sends each ValueAnimator update to one of two FreeSpinsViewHolder handlers, picked by the
 * classId passed in along with the holder.
 */
package com.calbeza.component.components.free_spins;

import android.animation.ValueAnimator;

public final class FreeSpinsValueAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int classId;
    public final FreeSpinsViewHolder holder;

    public FreeSpinsValueAnimListener(FreeSpinsViewHolder freeSpinsViewHolder, int classId) {
        this.classId = classId;
        this.holder = freeSpinsViewHolder;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int classId = this.classId;
        FreeSpinsViewHolder freeSpinsViewHolder = this.holder;
        // Id 0 goes to updateFadeInResults. Every other id, not only 1, goes to
        // updateNumberTranslationY, so any unknown id drives the vertical translation.
        switch (classId) {
            case 0:
                FreeSpinsViewHolder.updateFadeInResults(freeSpinsViewHolder, valueAnimator);
                return;
            default:
                FreeSpinsViewHolder.updateNumberTranslationY(freeSpinsViewHolder, valueAnimator);
                return;
        }
    }
}
