/*
 * Supplies recently played games as a Deque of strings.
 */
package com.calbeza.component.interfaces;

import java.util.Deque;

public interface RecentlyPlayedProvider {

    Deque<String> getRecentlyPlayedGamesList ();
}
