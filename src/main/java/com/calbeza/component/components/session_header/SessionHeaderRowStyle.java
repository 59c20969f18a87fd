package com.calbeza.component.components.session_header;

import com.calbeza.component.ColorResourceIds;

/**
 * Styled based on the which market user is in for session header
 */
public final class SessionHeaderRowStyle extends SessionHeaderStyle {
    public static final int $stable = 0;

    private final int backgroundColor;

    /**
     * Uses the same background colour as the Germany style. All other values come from the base
     * style.
     */
    public SessionHeaderRowStyle() {
        super();
        this.backgroundColor = ColorResourceIds.sessionHeaderRowBackground;
    }

    @Override
    public int getBackgroundColor() {
        return this.backgroundColor;
    }
}
