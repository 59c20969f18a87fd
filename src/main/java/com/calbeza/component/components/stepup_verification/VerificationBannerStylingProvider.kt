package com.calbeza.component.components.stepup_verification

/**
 * Get the verification banner styling for the given verification banner type
 *
 * @param type The type of verification banner
 * @return StepUpVerificationStyle configuration for the given type
 */
fun getVerificationBannerStyling(
    type: VerificationBannerType,
): StepUpVerificationStyle =
    when (type) {
        // With no else branch, a new VerificationBannerType value fails compilation until mapped
        // here. Every call builds a new style instance.
        VerificationBannerType.BINGO_HEADER -> VerificationBannerStylingBingoHeader()
        VerificationBannerType.CASINO_HEADER -> VerificationBannerStylingCasinoHeader()
        VerificationBannerType.GAMES_HEADER -> VerificationBannerStylingGamesHeader()
        VerificationBannerType.MEMBERS -> VerificationBannerStylingMembers()
    }
