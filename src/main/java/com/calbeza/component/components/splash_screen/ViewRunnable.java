/*
 * Runnable that routes its stored view to one of two static handlers chosen by type. Type 0 passes
 * the view to SplashScreenFragment.hideView, and every other value takes the default branch.
 */
package com.calbeza.component.components.splash_screen;

import android.view.View;

import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView;

public final class ViewRunnable implements Runnable {
    public final int type;
    public final View view;

    public ViewRunnable(int i, View view) {
        this.type = i;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                SplashScreenFragment.hideView(this.view);
                return;
            default:
                InAppMessageImmersiveBaseView.b(this.view);
                return;
        }
    }
}
