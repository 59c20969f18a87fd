/*
 * Shows a view that spins continuously around its own centre as a loading indicator. obtain reads
 * the time for one turn from a styled attribute, falling back to 800 ms. assign then builds an
 * endless rotation from it and starts it on the bound layout's rlLoading view. Because assign
 * reads speed_ms, obtain has to run first; if it has not, the duration stays at 0.
 */
package com.calbeza.orchestrator.auth.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.auth.layout.AuthCircularLoadingBinding;

import com.calbeza.orchestrator.StyleableAttrs;

public class CircularLoading extends AbstractBindingView<AuthCircularLoadingBinding> {

    /**
     * Milliseconds for one full turn when the layout gives no speed attribute.
     */
    private static final int DEFAULT_LOADING_SPEED = 800;
    private static final float ROTATION_FROM_DEGREES = 0.0f;
    private static final float ROTATION_TO_DEGREES = 360.0f;
    private static final float PIVOT_X_VALUE = 0.5f;
    private static final float PIVOT_Y_VALUE = 0.5f;

    private int speed_ms;

    @Override
    public AuthCircularLoadingBinding bindView(LayoutInflater inflater) {
        return AuthCircularLoadingBinding.inflate(inflater);
    }

    public CircularLoading(Context context) {
        super(context);
    }

    public CircularLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CircularLoading(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void assign() {
        // Pivot values of 0.5 with RELATIVE_TO_SELF put the centre of rotation at the middle of
        // the animated view, so it spins in place rather than swinging around a corner.
        RotateAnimation rotate = new RotateAnimation(ROTATION_FROM_DEGREES, ROTATION_TO_DEGREES, RotateAnimation.RELATIVE_TO_SELF,
                PIVOT_X_VALUE, RotateAnimation.RELATIVE_TO_SELF, PIVOT_Y_VALUE);
        // A linear interpolator keeps the angular speed constant, so the repeated 0 to 360 degree
        // turns join without a visible slow-down at each boundary.
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(speed_ms);

        // Only start the rotation when the device name is known
        String device = Build.DEVICE;
        if (device != null && !device.equals("unknown")) {
            getBinding().rlLoading.startAnimation(rotate);
        }
    }

    @Override
    public int[] getStyleableRes() {
        return StyleableAttrs.auth_circular_loading;
    }

    @Override
    public void obtain(final TypedArray attrs) {
        speed_ms = attrs.getInt(StyleableAttrs.auth_circular_loading_auth_speed_ms, DEFAULT_LOADING_SPEED);
    }
}
