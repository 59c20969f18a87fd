/*
 * Stateless touch listener that forwards every event to WebViewConfigurator.handleTouch and
 * returns its result, which tells Android whether the touch was consumed.
 */
package com.calbeza.component.components.webviews;

import android.view.MotionEvent;
import android.view.View;

public final class WebViewTouchListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return WebViewConfigurator.handleTouch(view, motionEvent);
    }
}
