/*
 * Holds three animation resource ids as static int fields on a class that cannot be instantiated.
 */
package com.calbeza.orchestrator;

public final class AnimResourceIds {
    private AnimResourceIds() {

    }

    public static int auth_cycle_4 = 2130771984;

    public static int auth_progress_bar_anim = 2130771985;

    public static int auth_shake = 2130771986;
}
