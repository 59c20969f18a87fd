/*
 * Lets a category page be told to refresh itself and hand out the container that holds its
 * navigation bar.
 */
package com.calbeza.component.components.categories;

import android.view.ViewGroup;

public interface CategoryPageView {

    void categoryPageUpdate();

    ViewGroup getNavBarContainer();
}
