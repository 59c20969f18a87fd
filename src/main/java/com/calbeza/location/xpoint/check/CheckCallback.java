package com.calbeza.location.xpoint.check;

import com.calbeza.location.error.LocationErrorInfo;

import org.jetbrains.annotations.NotNull;

/**
 * Used as callback to notify the result for check api call.
 */
public interface CheckCallback {
    /**
     * The response overload reports a completed call and the error overload a failed one. Both
     * take non-null arguments.
     */
    void onComplete(@NotNull CheckAPIResponse checkAPIResponse);
    void onComplete(@NotNull LocationErrorInfo locationErrorInfo);
}
