/*
 * Callback for clicks on adapter items; it receives the non-null clicked model, its position and a
 * Bundle that may be null.
 */
package com.calbeza.component.adapter_framework;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface ItemClickListener {

    /**
     * The same key string is also declared on the nested Companion, so both access paths give the
     * same value.
     */
    @NotNull
    public static final String BUNDLE_KEY_VIEW_ID = "BUNDLE_KEY_VIEW_ID";

    // Kotlin companion object instance
    @NotNull
    public static final Companion Companion = ItemClickListener.Companion.INSTANCE;

    void onItemClick(@NotNull AdapterItem model, int position, Bundle data);

    public static final class Companion {

        @NotNull
        public static final String BUNDLE_KEY_VIEW_ID = "BUNDLE_KEY_VIEW_ID";
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
