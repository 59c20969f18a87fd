/*
 * Names the integer request codes and resolves a returned code back to its entry.
 */
package com.calbeza.component.enums

enum class ActivityRequestCodes(val requestCode: Int){
    NONE(0),
    OAUTH_URL(1),
    LOCATION_SERVICES_ENABLE_REQUEST(0x23FD),
    GOOGLEPAY_PAYMENT_DATA_REQUEST_CODE(0x3DF);

    companion object {
        @JvmStatic
        fun getByValue(value: Int): ActivityRequestCodes {
            // Unknown codes, such as 5, resolve to NONE.
            return entries.firstOrNull { it.requestCode == value } ?: NONE
        }
    }
}
