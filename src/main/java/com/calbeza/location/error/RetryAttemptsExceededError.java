/*
 * A location error carrying the retry-attempts-exceeded code, which is set in the constructor
 * after base initialisation.
 */
package com.calbeza.location.error;

final public class RetryAttemptsExceededError extends BaseLocationError {

    public RetryAttemptsExceededError() {
        super();
        setErrorCode(ErrorCode.RETRY_ATTEMPTS_EXCEEDED_ERROR.getErrorCode());
    }
}
