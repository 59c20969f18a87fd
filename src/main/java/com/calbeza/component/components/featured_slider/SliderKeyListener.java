/*
 * Forwards every key event on a view to FeaturedGamePodDelegate.handleKeyEvent, whose return value
 * tells Android whether the event was consumed.
 */
package com.calbeza.component.components.featured_slider;

import android.view.KeyEvent;
import android.view.View;

public final class SliderKeyListener implements View.OnKeyListener {
    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return FeaturedGamePodDelegate.handleKeyEvent(view, keyCode, keyEvent);
    }
}
