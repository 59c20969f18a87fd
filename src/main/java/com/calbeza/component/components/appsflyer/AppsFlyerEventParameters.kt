/*
 * Wire names of the two event parameters sent with AppsFlyer events.
 */
package com.calbeza.component.components.appsflyer

enum class AppsFlyerEventParameters(val parameterName: String) {
    CURRENCY("af_currency"),
    REVENUE("af_revenue")
}
