package com.calbeza.component.components.login

/**
 * Enum class representing the user authentication states.
 */
enum class UserAuthenticationState {

    /**
     * Reordering these constants changes their ordinal() values.
     */
    STANDARD,
    PREFERS_PIN,
    PREFERS_TOUCH,
    PIN_ENABLED,
    TOUCH_ENABLED,
    KML_ENABLED
}
