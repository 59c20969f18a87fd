/*
 * Feeds each elapsed animation fraction through FeaturedSliderScroller.constantScale and returns
 * its result as the interpolated value.
 */
package com.calbeza.component.components.featured_slider;

import android.view.animation.Interpolator;

public final class SliderInterpolator implements Interpolator {
    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        return FeaturedSliderScroller.constantScale(input);
    }
}
