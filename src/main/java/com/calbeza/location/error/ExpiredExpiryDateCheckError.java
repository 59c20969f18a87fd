/*
 * A location error whose code is fixed at construction from the ErrorCode constant for an expired
 * check expiry date.
 */
package com.calbeza.location.error;

public final class ExpiredExpiryDateCheckError extends BaseLocationError {

    public ExpiredExpiryDateCheckError() {
        super();
        setErrorCode(ErrorCode.EXPIRED_EXPIRY_DATE_CHECK_ERROR.getErrorCode());
    }

}
