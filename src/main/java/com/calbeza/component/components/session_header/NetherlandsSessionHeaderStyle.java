/*
 * Session header style that overrides four base values: header height and buttons container height
 * from IntegerResources, button padding and background color. Text colors, sizes, borders and
 * horizontal paddings still come from SessionHeaderStyle.
 */
package com.calbeza.component.components.session_header;

import com.calbeza.component.ColorResourceIds;
import com.calbeza.component.IntegerResources;

/**
 * Styled based on the which market user is in for session header
 */
public final class NetherlandsSessionHeaderStyle extends SessionHeaderStyle {
    public static final int $stable = 0;
    private final int height;
    private final int buttonsContainerHeight;
    private final float buttonsPadding;
    private final int backgroundColor;

    public NetherlandsSessionHeaderStyle() {
        super();
        this.height = IntegerResources.session_header_height_netherlands;
        this.buttonsContainerHeight = IntegerResources.buttons_container_height_netherlands;
        // Button padding is 2 against the base default of 5, the same value the Sweden style uses.
        this.buttonsPadding = 2;
        // Same background id as SessionHeaderBackgroundStyle.
        this.backgroundColor = ColorResourceIds.sessionHeaderBackground;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getButtonsContainerHeight() {
        return this.buttonsContainerHeight;
    }

    @Override
    public float getButtonsPadding_D9Ej5fM() {
        return this.buttonsPadding;
    }

    @Override
    public int getBackgroundColor() {
        return this.backgroundColor;
    }
}
