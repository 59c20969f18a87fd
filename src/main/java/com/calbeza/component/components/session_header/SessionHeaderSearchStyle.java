package com.calbeza.component.components.session_header;

/**
 * Styled based on the which market user is in for session header
 */
public final class SessionHeaderSearchStyle extends SessionHeaderStyle {
    public static final int $stable = 0;

    /**
     * Shadows the base showSearch, which is always false. The getter override is what turns search
     * on.
     */
    private final boolean showSearch;

    public SessionHeaderSearchStyle() {
        super();
        this.showSearch = true;
    }

    @Override
    public boolean getShowSearch() {
        return this.showSearch;
    }
}
