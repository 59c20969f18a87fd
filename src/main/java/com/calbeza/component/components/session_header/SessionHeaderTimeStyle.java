package com.calbeza.component.components.session_header;

import com.calbeza.component.ColorResourceIds;

/**
 * Styled based on the which market user is in for session header
 */
public final class SessionHeaderTimeStyle extends SessionHeaderStyle {
    public static final int $stable = 0;
    private final int elapsedTimeTextColor;

    public SessionHeaderTimeStyle() {
        super();
        this.elapsedTimeTextColor = ColorResourceIds.elapsedTimeSessionColor;
    }

    @Override
    public int getElapsedTimeTextColor() {
        return this.elapsedTimeTextColor;
    }
}
