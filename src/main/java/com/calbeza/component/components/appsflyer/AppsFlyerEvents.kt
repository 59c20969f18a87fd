/*
 * Wire names of the AppsFlyer events, each read through eventName.
 */
package com.calbeza.component.components.appsflyer

enum class AppsFlyerEvents(val eventName: String) {
    LOGIN("af_login"), COMPLETE_REGISTRATION("af_complete_registration"), FIRST_DEPOSIT_COMPLETED("FirstDepositCompleted")
}
