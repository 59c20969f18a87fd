/*
 * Stores recently played game tokens. Constants name the preferences file, the list key, and a
 * maximum count of 10. Callers can test for a token, add or remove one, read the list as a Deque,
 * or clear it. The same constants are repeated on the nested holder reached through Companion.
 */
package com.calbeza.component.interfaces;

import java.util.Deque;

import org.jetbrains.annotations.NotNull;

public interface RecentlyPlayedStore extends com.calbeza.component.AppDepComponent.RecentlyPlayedPrefsInterface {
    
    @NotNull
    String FILENAME = "RecentlyPlayedPrefs";
    @NotNull
    String RECENTLY_PLAYED_LIST = "RECENTLY_PLAYED_LIST";
    int RECENTLY_PLAYED_MAX = 10;
    
    // region companion object constants
    /*
    // Required to allow access to constant values on companin objects
     */
    @NotNull
    ClassForCompanion Companion = ClassForCompanion.INSTANCE;
    
    /**
     * Every value here must match the interface constant of the same name, so code reading either
     * one gets the same file, key and maximum.
     */
    final class ClassForCompanion {
        static final ClassForCompanion INSTANCE = new ClassForCompanion();
        
        private ClassForCompanion() {}
        
        @NotNull
        public static final String RECENTLY_PLAYED_LIST = "RECENTLY_PLAYED_LIST";
        public static final int RECENTLY_PLAYED_MAX = 10;
        
        @NotNull
        public static final String FILENAME = "RecentlyPlayedPrefs";
    }
    // endregion
    
    boolean isGameInRecentlyPlayedList(@NotNull String gameToken);
    void addGameToRecentlyPlayed(@NotNull String gameToken);
    void removeGameFromRecentlyPlayed(@NotNull String gameToken);
    Deque<String> getRecentlyPlayedList();
    void clearRecentlyPlayedList();
}
