/*
 * Describes a location error by code, domain and description, with both text fields declared not
 * null.
 */
package com.calbeza.location.error;

import org.jetbrains.annotations.NotNull;

public interface LocationErrorInfo extends ErrorCodeProvider {

    @NotNull
    String getErrorDescription();

    @NotNull
    String getErrorDomain();

    @Override
    int getErrorCode();

}
