/*
 * Relays each animation frame to one of two static routines, picked once by the constructor's
 * mode, so one listener class serves both the nav-bar menu and the page indicator.
 */
package com.calbeza.component.components.navigation;

import android.animation.ValueAnimator;
import android.view.View;

import com.calbeza.component.widgets.PageIndicatorLayout2;

public final class IndicatorAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final View view;

    public IndicatorAnimationListener(int mode, View view) {
        this.mode = mode;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                NavBarFragment.applyMenuAnimation(this.view, valueAnimator);
                return;
            // Any mode other than 0 lands here, including unexpected values.
            default:
                PageIndicatorLayout2.animateIndicatorMargin(this.view, valueAnimator);
                return;
        }
    }
}
