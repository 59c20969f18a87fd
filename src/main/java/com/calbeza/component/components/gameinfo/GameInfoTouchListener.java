/*
 * Routes a touch event from a view to one of three fragment handlers, chosen by an integer fixed
 * at construction. The stored fragment is cast to the chosen handler's class inside onTouch, so
 * the type and fragment given to the constructor must agree or a ClassCastException is thrown. The
 * handler's result is returned as whether the touch was consumed.
 */
package com.calbeza.component.components.gameinfo;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calbeza.component.components.login.passcode.PasscodeDialogFragment;
import com.braze.ui.BrazeFeedFragment;

public final class GameInfoTouchListener implements View.OnTouchListener {
    public final int listenerType;
    public final Fragment fragment;

    public GameInfoTouchListener(Fragment fragment, int listenerType) {
        this.listenerType = listenerType;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Fragment fragment = this.fragment;
        // The listener type selects which fragment handles the touch.
        switch (this.listenerType) {
            case 0:
                return GameInfoFragment2.onGamePreviewTouch((GameInfoFragment2) fragment, view, motionEvent);
            case 1:
                return PasscodeDialogFragment.onOutsideTouch((PasscodeDialogFragment) fragment, view, motionEvent);
            default:
                // Any type other than 0 or 1, including negative values, falls through to this
                // branch.
                return BrazeFeedFragment.a((BrazeFeedFragment) fragment, view, motionEvent);
        }
    }
}
