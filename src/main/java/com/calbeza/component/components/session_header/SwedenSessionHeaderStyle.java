/*
 * Session header style that overrides nearly every base value: WhiteFF background, Grey30
 * elapsed-time text at size 11, 0.5-wide Black00 button borders, padding 2 and a bordered buttons
 * container with its own height. Height and showSearch still come from SessionHeaderStyle. Each
 * field shadows the base field of the same name and every matching getter is overridden, so the
 * base values filled by super() go unused for these properties.
 */
package com.calbeza.component.components.session_header;

import com.calbeza.component.ColorResourceIds;
import com.calbeza.component.IntegerResources;

/**
 * Styled based on the which market user is in for session header
 */
public final class SwedenSessionHeaderStyle extends SessionHeaderStyle {
    public static final int $stable = 0;
    private final int backgroundColor;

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

    public SwedenSessionHeaderStyle() {
        super();
        this.backgroundColor = ColorResourceIds.WhiteFF;

        this.elapsedTimeTextColor = ColorResourceIds.Grey30;
        this.elapsedTimeTextSize = 11;

        // Buttons reuse the elapsed-time color and size, giving Grey30 at 11. Each derived value
        // reads a field assigned on an earlier line, so this order must be kept.
        this.buttonsTextColor = this.elapsedTimeTextColor;
        this.buttonsTextSize = this.elapsedTimeTextSize;
        this.buttonsBorderWidth = 0.5f;
        this.buttonsBorderColor = ColorResourceIds.Black00;
        this.buttonsPadding = 2;

        this.buttonsContainerBorderWidth = 1;
        // Container border copies the button border color, giving Black00 at width 1 against 0.5
        // on the buttons.
        this.buttonsContainerBorderColor = this.buttonsBorderColor;
        this.buttonsContainerHeight = IntegerResources.buttons_container_height_sweden;

        // Padding chain: buttonsPadding 2 flows to the container horizontal padding and then to
        // the text horizontal padding, so all three equal 2 and change together.
        this.buttonsContainerHorizontalPadding = this.buttonsPadding;
        this.buttonsTextHorizontalPadding = this.buttonsContainerHorizontalPadding;
    }

    @Override
    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    @Override
    public int getElapsedTimeTextColor() {
        return this.elapsedTimeTextColor;
    }

    @Override
    public float getElapsedTimeTextSize_D9Ej5fM() {
        return this.elapsedTimeTextSize;
    }

    @Override
    public int getButtonsTextColor() {
        return this.buttonsTextColor;
    }

    @Override
    public float getButtonsTextSize_D9Ej5fM() {
        return this.buttonsTextSize;
    }

    @Override
    public float getButtonsBorderWidth_D9Ej5fM() {
        return this.buttonsBorderWidth;
    }

    @Override
    public int getButtonsBorderColor() {
        return this.buttonsBorderColor;
    }

    @Override
    public float getButtonsPadding_D9Ej5fM() {
        return this.buttonsPadding;
    }

    @Override
    public float getButtonsContainerBorderWidth_D9Ej5fM() {
        return this.buttonsContainerBorderWidth;
    }

    @Override
    public int getButtonsContainerBorderColor() {
        return this.buttonsContainerBorderColor;
    }

    @Override
    public int getButtonsContainerHeight() {
        return this.buttonsContainerHeight;
    }

    @Override
    public float getButtonsContainerHorizontalPadding_D9Ej5fM() {
        return this.buttonsContainerHorizontalPadding;
    }

    @Override
    public float getButtonsTextHorizontalPadding_D9Ej5fM() {
        return this.buttonsTextHorizontalPadding;
    }
}
