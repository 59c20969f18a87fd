/*
 * Base style for the session header, holding default heights, color resource ids, text sizes,
 * border widths and paddings, all set once in the constructor. Subclasses change a look by
 * declaring their own fields and overriding the matching getters; super() still fills the base
 * fields, but the overridden getters never read them. chooseSessionHeaderStyle decides which class
 * gets created.
 */
package com.calbeza.component.components.session_header;

import com.calbeza.component.ColorResourceIds;
import com.calbeza.component.IntegerResources;

/**
 * Style configuration for the session header
 */
public class SessionHeaderStyle {
    public static final int $stable = 0;

    private final int height;
    private final int backgroundColor;
    /**
     * Not final and never assigned here, so it stays false; only SessionHeaderSearchStyle returns
     * true, through its own field and getter.
     */
    private boolean showSearch;

    private final int elapsedTimeTextColor;
    private final float elapsedTimeTextSize;

    private final int buttonsTextColor;
    private final float buttonsTextSize;
    private final float buttonsBorderWidth;
    private final int buttonsBorderColor;
    private final float buttonsPadding;

    private final float buttonsContainerBorderWidth;
    private final int buttonsContainerBorderColor;

    private final int buttonsContainerHeight;

    private final float buttonsContainerHorizontalPadding;
    private final float buttonsTextHorizontalPadding;

    /**
     * Borders default to zero width with android.R.color.transparent as their color, so a subclass
     * must override both width and color to get a visible border.
     */
    public SessionHeaderStyle() {
        this.height = IntegerResources.session_header_height;
        this.backgroundColor = ColorResourceIds.elapsedTimeBackgroundColor;

        this.elapsedTimeTextColor = ColorResourceIds.sessionHeaderRowElapsedTime;
        // Both text sizes default to 10; SwedenSessionHeaderStyle raises them to 11.
        this.elapsedTimeTextSize = 10;

        this.buttonsTextColor = ColorResourceIds.elapsedTimeLinkColorNormal;
        this.buttonsTextSize = 10;
        this.buttonsBorderWidth = 0;
        this.buttonsBorderColor = android.R.color.transparent;
        this.buttonsPadding = 5;

        this.buttonsContainerBorderWidth = 0;
        this.buttonsContainerBorderColor = android.R.color.transparent;
        this.buttonsContainerHeight = IntegerResources.buttons_container_height;

        // Horizontal paddings default to 0; of the shown styles only Sweden sets them, to 2.
        this.buttonsContainerHorizontalPadding = 0;
        this.buttonsTextHorizontalPadding = 0;
    }

    public int getHeight() {
        return this.height;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public int getElapsedTimeTextColor() {
        return this.elapsedTimeTextColor;
    }

    public float getElapsedTimeTextSize_D9Ej5fM() {
        return this.elapsedTimeTextSize;
    }

    public int getButtonsTextColor() {
        return this.buttonsTextColor;
    }

    public float getButtonsTextSize_D9Ej5fM() {
        return this.buttonsTextSize;
    }

    public float getButtonsBorderWidth_D9Ej5fM() {
        return this.buttonsBorderWidth;
    }

    public int getButtonsBorderColor() {
        return this.buttonsBorderColor;
    }

    public float getButtonsPadding_D9Ej5fM() {
        return this.buttonsPadding;
    }

    public float getButtonsContainerBorderWidth_D9Ej5fM() {
        return this.buttonsContainerBorderWidth;
    }

    public int getButtonsContainerBorderColor() {
        return this.buttonsContainerBorderColor;
    }

    public int getButtonsContainerHeight() {
        return this.buttonsContainerHeight;
    }

    public float getButtonsContainerHorizontalPadding_D9Ej5fM() {
        return this.buttonsContainerHorizontalPadding;
    }

    public float getButtonsTextHorizontalPadding_D9Ej5fM() {
        return this.buttonsTextHorizontalPadding;
    }

    public boolean getShowSearch() {
        return this.showSearch;
    }
}
