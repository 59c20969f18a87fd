/*
 * A single-method contract that exposes an integer error code.
 */
package com.calbeza.location.error;

public interface ErrorCodeProvider {
    int getErrorCode();
}
