/*
 * Result hook for a license request: either a non-null client key or a location error.
 */
package com.calbeza.location.xpoint.license;

import com.calbeza.location.error.LocationErrorInfo;

import org.jetbrains.annotations.NotNull;

public interface LicenseCallback {
    void onSuccess(@NotNull String clientKey);
    void onFailure(LocationErrorInfo locationError);
}
