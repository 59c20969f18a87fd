/*
 * Controller for work that requires charging, fed by the shared battery-charging tracker from
 * ConstraintTrackers. isConstraintSatisfied returns the negation of the tracked Boolean, and the
 * base treats a true result as unmet, so work is released only when the tracker reports true.
 */
package work.constraints.controllers;

import android.content.Context;

import androidx.annotation.NonNull;

import trackers.ConstraintTrackers;
import model.WorkSpec;
import taskexecutor.TaskExecutor;

public final class BatteryChargingController extends ConstraintController {

    public BatteryChargingController(@NonNull Context context, @NonNull TaskExecutor taskExecutor) {
        super(ConstraintTrackers.getInstance(context, taskExecutor).batteryChargingTracker);
    }

    @Override
    public final boolean matchesConstraints(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiresCharging;
    }

    @Override
    public final boolean isConstraintSatisfied(@NonNull Object obj) {
        return !((Boolean) obj).booleanValue();
    }

}
