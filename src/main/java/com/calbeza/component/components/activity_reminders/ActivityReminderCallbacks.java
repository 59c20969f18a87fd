/*
 * Provides an activity reminder timer and takes the acknowledge-tap notification.
 */
package com.calbeza.component.components.activity_reminders;

public interface ActivityReminderCallbacks {
    ActivityReminderTimer getActivityReminder();

    void onTapAcknowledge();
}
