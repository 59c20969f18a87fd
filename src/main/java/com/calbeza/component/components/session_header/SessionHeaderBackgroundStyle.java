package com.calbeza.component.components.session_header;

import com.calbeza.component.ColorResourceIds;

/**
 * Styled based on the which market user is in for session header
 */
public final class SessionHeaderBackgroundStyle extends SessionHeaderStyle {
    public static final int $stable = 0;
    private final int backgroundColor;

    /**
     * Only the background differs from the base style. It uses the same colour as the Netherlands
     * style.
     */
    public SessionHeaderBackgroundStyle() {
        super();
        this.backgroundColor = ColorResourceIds.sessionHeaderBackground;
    }

    @Override
    public int getBackgroundColor() {
        return this.backgroundColor;
    }
}
