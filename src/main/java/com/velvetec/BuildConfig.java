package com.velvetec;

/**
 * Build information of the location client library; callers only name the class.
 */
public final class BuildConfig {
    private BuildConfig() {
    }
}
