/*
 * Maps a SessionHeaderType to a new SessionHeaderStyle instance on each call, with null and
 * unlisted types getting the base style. Most types map to one fixed class, but
 * GAME_PLAY_INLINE_DEFAULT consults SessionHeaderFragment's market check at call time.
 */
package com.calbeza.component.components.session_header;

import org.jetbrains.annotations.NotNull;

public final class SessionHeaderStyleKt {
    @NotNull
    public static final SessionHeaderStyle chooseSessionHeaderStyle(SessionHeaderType headerType) {
        // Required because switching on a null enum throws NullPointerException.
        if (headerType == null) {
            return new SessionHeaderStyle();
        }

        SessionHeaderStyle headerStyle;

        switch (headerType) {
            // ONTARIO and NAV_BAR_NL share one style that changes only the background color.
            case ONTARIO:
            case NAV_BAR_NL:
                headerStyle = new SessionHeaderBackgroundStyle();
                break;
            case GAME_PLAY_INLINE_NL:
                headerStyle = new NetherlandsSessionHeaderStyle();
                break;
            case USA_HEADER:
                headerStyle = new SessionHeaderTimeStyle();
                break;
            case NAV_BAR_ROW:
                headerStyle = new SessionHeaderRowStyle();
                break;
            case GERMANY_HEADER:
                headerStyle = new GermanySessionHeaderStyle();
                break;
            case GAME_PLAY_INLINE_DEFAULT:
                // When the check returns true the chosen style's getShowSearch returns true;
                // otherwise the base style leaves it false.
                boolean shouldMatchGameMarket = SessionHeaderFragment.Companion.shouldShowInGameSearchBarByMarket();
                if (shouldMatchGameMarket) {
                    headerStyle = new SessionHeaderSearchStyle();
                } else {
                    headerStyle = new SessionHeaderStyle();
                }
                break;
            case SWEDEN_HEADER:
                headerStyle = new SwedenSessionHeaderStyle();
                break;
            default:
                headerStyle = new SessionHeaderStyle();
        }

        return headerStyle;
    }
}
