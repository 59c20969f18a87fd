package com.calbeza.component.interfaces;

/**
 * The recently played games provider as a module: its list and its lifecycle.
 */
public interface IRecentlyPlayedProvider extends RecentlyPlayedProvider, LifecycleManager {
}
