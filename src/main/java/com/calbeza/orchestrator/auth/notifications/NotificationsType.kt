/*
 * Five notification categories as plain enum constants, carrying no data.
 */
package com.calbeza.orchestrator.auth.notifications

enum class NotificationsType { ACCOUNT, ESCALATED_ACTIVITY, SESSION_LIMIT, ACCOUNT_ACCESS_GAMING_APP_SAGALA, STEP_UP_VERIFICATION }
