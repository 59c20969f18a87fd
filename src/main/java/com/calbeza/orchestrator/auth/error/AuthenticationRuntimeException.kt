package com.calbeza.orchestrator.auth.error

/** Stored authentication data that cannot be read back. */
class AuthenticationRuntimeException(message: String, cause: Throwable?) : RuntimeException(message, cause)
