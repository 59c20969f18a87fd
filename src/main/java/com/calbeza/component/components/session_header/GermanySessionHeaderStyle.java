/*
 * Session header style that replaces three base values: the header height and buttons container
 * height from IntegerResources, and the background color id. Every other getter falls through to
 * the SessionHeaderStyle defaults, such as padding 5 and text size 10.
 */
package com.calbeza.component.components.session_header;

import com.calbeza.component.ColorResourceIds;
import com.calbeza.component.IntegerResources;

/**
 * Styled based on the which market user is in for session header
 */
public final class GermanySessionHeaderStyle extends SessionHeaderStyle {
    public static final int $stable = 0;
    private final int height;
    private final int buttonsContainerHeight;
    private final int backgroundColor;

    public GermanySessionHeaderStyle() {
        super();
        this.height = IntegerResources.session_header_height_germany;
        this.buttonsContainerHeight = IntegerResources.buttons_container_height_germany;
        // Uses the row background id, the same one as SessionHeaderRowStyle, in place of the base
        // elapsed-time background.
        this.backgroundColor = ColorResourceIds.sessionHeaderRowBackground;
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
    public int getBackgroundColor() {
        return this.backgroundColor;
    }
}
