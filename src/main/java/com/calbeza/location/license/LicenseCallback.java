/*
 * Delivers the license string on success, or error details on failure.
 */
package com.calbeza.location.license;

import com.calbeza.location.error.LocationErrorInfo;

public interface LicenseCallback {
    void onSuccess(String value);

    void onFailure(LocationErrorInfo error);
}
