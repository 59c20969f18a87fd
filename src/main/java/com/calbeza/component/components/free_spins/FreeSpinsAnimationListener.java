/*
 * Routes a ValueAnimator's frame updates to one of three FreeSpinsViewHolder update methods,
 * chosen by the classId given at construction, so one listener class serves several animations of
 * the same holder.
 */
package com.calbeza.component.components.free_spins;

import android.animation.ValueAnimator;

public final class FreeSpinsAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int classId;
    public final FreeSpinsViewHolder holder;

    public FreeSpinsAnimationListener(FreeSpinsViewHolder freeSpinsViewHolder, int classId) {
        this.classId = classId;
        this.holder = freeSpinsViewHolder;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int classId = this.classId;
        FreeSpinsViewHolder freeSpinsViewHolder = this.holder;
        // Id 0 calls updateNumberAlpha and id 1 calls updateNumberTextColor. Any other id, such as
        // 2 or a negative, calls updateFadeOut.
        switch (classId) {
            case 0:
                FreeSpinsViewHolder.updateNumberAlpha(freeSpinsViewHolder, valueAnimator);
                return;
            case 1:
                FreeSpinsViewHolder.updateNumberTextColor(freeSpinsViewHolder, valueAnimator);
                return;
            default:
                FreeSpinsViewHolder.updateFadeOut(freeSpinsViewHolder, valueAnimator);
                return;
        }
    }
}
