/*
 * Gson fills cspError from the response's JSON key "E".
 */
package com.calbeza.location.logger;

import com.calbeza.location.error.UnknownLocationError;

import com.google.gson.annotations.SerializedName;

public final class LogResponse {
    @SerializedName("E")
    UnknownLocationError cspError;

}
