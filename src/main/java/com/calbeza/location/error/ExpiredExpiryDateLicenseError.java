/*
 * A location error with the expired-license code. LicenseManager raises it when a fetched license
 * is already past its expiry.
 */
package com.calbeza.location.error;

final public class ExpiredExpiryDateLicenseError extends BaseLocationError {

    public ExpiredExpiryDateLicenseError() {
        super();
        setErrorCode(ErrorCode.EXPIRED_EXPIRY_DATE_LICENSE_ERROR.getErrorCode());
    }

}
