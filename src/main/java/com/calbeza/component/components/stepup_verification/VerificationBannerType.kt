/*
 * Lists the banner variants. The preview uses only GAMES_HEADER and MEMBERS.
 */
package com.calbeza.component.components.stepup_verification

enum class VerificationBannerType {
    BINGO_HEADER,
    CASINO_HEADER,
    GAMES_HEADER,
    MEMBERS
}
