/*
 * Global layout listener that forwards each layout pass to the shared debug listener obtained from
 * ViewKtKt.
 */
package com.calbeza.component.utilities;

import android.view.ViewTreeObserver;

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
        ViewKtKt.getGlobalLayoutDebug().onGlobalLayout();
    }
}
