/*
 * Gson-mapped license response holding the license string and its expiry date string.
 */
package com.calbeza.location.license;

import com.google.gson.annotations.SerializedName;

public final class LicenseResponse {

    @SerializedName("expires") String licenseExpiry;
    @SerializedName("license") String license;
}
