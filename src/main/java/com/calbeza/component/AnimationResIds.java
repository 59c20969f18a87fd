/*
 * Holds named integer ids for animations as public static fields in a class that cannot be
 * instantiated, with values rising in name order.
 */
package com.calbeza.component;

public final class AnimationResIds {
    /**
     * These fields are not final, so they are not compile-time constants, cannot serve as switch
     * case labels, and every reader sees any reassignment made at run time.
     */
    public static int animate_logo = 0x7f01000c;
    public static int animate_rotation = 0x7f01000d;
    public static int animate_text_down = 0x7f01000e;
    public static int animate_text_up = 0x7f01000f;
    public static int auth_cycle_4 = 0x7f010010;
    public static int auth_shake = 0x7f010012;
    public static int close_game_info = 0x7f01001f;
    public static int fade_in = 0x7f010024;
    public static int fade_out = 0x7f010025;
    public static int offer_dialog_claimed_tick = 0x7f01002a;
    public static int open_game_info = 0x7f01002b;
    public static int pre_game_dialog_offer_claimed_games_area_slide_from_top = 0x7f01002c;
    public static int progress_bar_anim = 0x7f01002d;
    public static int slide_down_from_top = 0x7f01002e;
    public static int slide_from_left = 0x7f01002f;
    public static int slide_to_left = 0x7f010030;
    public static int slide_up_to_top = 0x7f010031;
    public static int spinner_splash = 0x7f010032;

    private AnimationResIds() {}
}
