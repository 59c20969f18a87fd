/*
 * Carries two untyped objects and an id so that one update listener can drive either
 * FreeSpinsReelView.animateReelPulseUpdate or SwipeDismissTouchListener.a. classId fixes both the
 * handler and how first and second are cast.
 */
package com.calbeza.component.components.free_spins.reel;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.braze.ui.inappmessage.listeners.SwipeDismissTouchListener;

public final class ReelAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int classId;
    /**
     * For id 0, first must be a View and second a FreeSpinsReelView. For any other id, first must
     * be a SwipeDismissTouchListener and second a ViewGroup.LayoutParams, or the casts in
     * onAnimationUpdate throw.
     */
    public final Object first;
    public final Object second;

    public ReelAnimationListener(int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int classId = this.classId;
        Object second = this.second;
        Object first = this.first;
        switch (classId) {
            case 0:
                FreeSpinsReelView.animateReelPulseUpdate((View) first, (FreeSpinsReelView) second, valueAnimator);
                return;
            default:
                SwipeDismissTouchListener.a((SwipeDismissTouchListener) first, (ViewGroup.LayoutParams) second, valueAnimator);
                return;
        }
    }
}
