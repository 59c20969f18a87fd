/*
 * ViewPager page-change listener with only onPageSelected left abstract. The scroll callbacks get
 * empty default bodies, so a single lambda can implement it.
 */
package com.calbeza.component.interfaces;

import androidx.viewpager.widget.ViewPager;

public interface PageSelectionListener extends ViewPager.OnPageChangeListener {
    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    void onPageSelected(int position);

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    default void onPageScrollStateChanged(int state) {}
}
