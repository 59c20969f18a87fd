/*
 * Holds named integer attribute ids as mutable public static fields in a non-instantiable class,
 * listed by name with values rising in the same order.
 */
package com.calbeza.component;

public final class FeatureAttrIds {
    public static int bonusValueAutoSizeTextSizes = 0x7f030001;
    public static int gradientCasinoCategory = 0x7f030006;
    public static int gradientCasinoCategoryChoose = 0x7f030007;
    public static int gradientColorsBingoRoomPodCountdown = 0x7f030008;
    public static int gradientColorsFreeSpins365m = 0x7f030009;
    public static int gradientColorsFreeSpins365mReelBorder = 0x7f03000a;
    public static int gradientColorsHeaderText = 0x7f03000b;
    public static int gradientColorsJackpot = 0x7f03000c;
    public static int gradientLinkBtn = 0x7f03000d;
    /**
     * Values skip 0x7f03000e here, so an id cannot be computed by counting entries.
     */
    public static int restrictTime = 0x7f03000f;
    public static int sessionLength = 0x7f030010;
    public static int sessionReminder = 0x7f030011;

    private FeatureAttrIds() {}
}
