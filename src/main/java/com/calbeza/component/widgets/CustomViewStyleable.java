package com.calbeza.component.widgets;

import android.content.res.TypedArray;

import org.jetbrains.annotations.NotNull;

/**
 * Attribute-driven custom view contract without a layout id.
 */
public interface CustomViewStyleable {
    
    /**
     * Return an array of ids used for attrs.xml
     *
     * @return {@code int[]} values of the declare-styleable attrs.xml entries
     */
    @NotNull
    int[] getStyleableRes();
    
    void initializeCustomView();
    
    /**
     * Reads the attribute based values of the custom view
     *
     * @param attrArray the defined field values received from the related style file
     */
    void obtain(@NotNull TypedArray attrArray);
    
    /**
     * Applies the values read in obtain.
     */
    void assign();
    
    /**
     * Resume the related view functionality
     */
    default void onResume() {}
    
    /**
     * Pause the related view functionality
     */
    default void onPause() {}
    
    /**
     * Perform an controlled destruction of a view
     */
    default void onDestroy() {}
    
    /**
     * Called when the view is inflated
     */
    default void onInflate() {}
}
