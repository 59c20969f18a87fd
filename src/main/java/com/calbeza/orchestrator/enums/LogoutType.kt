package com.calbeza.orchestrator.enums

/**
 * The logout type.
 */
enum class LogoutType {
    /**
     * The standard logout.
     */
    STANDARD,

    /**
     * The session limit reached.
     */
    SESSION_LIMIT_REACHED,

    /**
     * The unauthenticated type.
     */
    UNAUTHENTICATED
}
