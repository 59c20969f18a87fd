package com.calbeza.component.widgets;

import android.content.res.TypedArray;

import org.jetbrains.annotations.NotNull;

/**
 * Same contract as CustomViewStyleable, plus a layout id to inflate.
 */
public interface CustomViewDelegate {
        
        /**
         * Return an array of ids used for attrs.xml
         *
         * @return {@code int[]} values of the declare-styleable attrs.xml entries
         */
        @NotNull
        int[] getStyleableRes();
        
        /**
         * @return {@code int} the layout resource id of the custom view
         */
        int getLayoutId();
        
        
        /**
         * Called when the custom view is initialised.
         */
        void initializeCustomView();
        
        /**
         * Reads the attribute based values of the custom view
         *
         * @param attrArray the defined field values received from the related style file
         */
        void obtain(@NotNull TypedArray attrArray);
        
        /**
         * Call after obtain, so that the values read there can be applied.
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
