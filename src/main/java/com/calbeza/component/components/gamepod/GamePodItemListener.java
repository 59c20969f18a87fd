/*
 * Item click listener for game pods that also declares two bundle key strings, repeated on a
 * nested holder reachable through the Companion constant.
 */
package com.calbeza.component.components.gamepod;

import android.os.Bundle;

import com.calbeza.component.adapter_framework.AdapterItem;
import com.calbeza.component.adapter_framework.ItemClickListener;

import org.jetbrains.annotations.NotNull;

public interface GamePodItemListener extends ItemClickListener {
    @NotNull
    public static final String BUNDLE_KEY_GAMES_DICTIONARY_WRAPPER = "BUNDLE_KEY_GAMES_DICTIONARY_WRAPPER";

    @NotNull
    public static final String BUNDLE_KEY_INFINITE_SCROLL = "BUNDLE_KEY_INFINITE_SCROLL";

    @NotNull
    public static final Companion Companion = GamePodItemListener.Companion.$$INSTANCE;

    /**
     * Unlike item, bundle carries no NotNull annotation, so implementations should accept a null
     * bundle.
     */
    @Override
    void onItemClick(@NotNull AdapterItem item, int position, Bundle bundle);

    public static final class Companion {

        @NotNull
        public static final String BUNDLE_KEY_GAMES_DICTIONARY_WRAPPER = "BUNDLE_KEY_GAMES_DICTIONARY_WRAPPER";

        @NotNull
        public static final String BUNDLE_KEY_INFINITE_SCROLL = "BUNDLE_KEY_INFINITE_SCROLL";
        /**
         * Single instance created when the class loads; the private constructor keeps any other
         * instance from being made.
         */
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
