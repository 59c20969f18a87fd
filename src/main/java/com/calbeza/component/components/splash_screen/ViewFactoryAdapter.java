/*
 * A single ViewSwitcher factory shared by two owners. The int type chooses which static builder
 * makeView calls, and the stored Object is cast to that owner's class.
 */
package com.calbeza.component.components.splash_screen;

import android.view.View;
import android.widget.ViewSwitcher;

import com.braze.ui.feed.view.BaseFeedCardView;

public final class ViewFactoryAdapter implements ViewSwitcher.ViewFactory {
    public final int type;
    public final Object view;

    public ViewFactoryAdapter(Object obj, int i) {
        this.type = i;
        this.view = obj;
    }

    @Override // android.widget.ViewSwitcher.ViewFactory
    public final View makeView() {
        // Type 0 casts to SplashScreenFragment. Any other value takes the default branch and casts
        // to BaseFeedCardView, so a type paired with the wrong object throws ClassCastException.
        switch (this.type) {
            case 0:
                return SplashScreenFragment.createSplashTextView((SplashScreenFragment) this.view);
            default:
                return BaseFeedCardView.a((BaseFeedCardView) this.view);
        }
    }
}
