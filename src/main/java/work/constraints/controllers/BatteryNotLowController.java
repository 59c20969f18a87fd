/*
 * Controller for work that requires the battery not to be low, fed by the batteryNotLowTracker
 * from ConstraintTrackers. isConstraintSatisfied negates the tracked Boolean; a true result counts
 * as unmet, so matching work proceeds only while the tracker reports true.
 */
package work.constraints.controllers;

import android.content.Context;

import androidx.annotation.NonNull;

import trackers.ConstraintTrackers;
import model.WorkSpec;
import taskexecutor.TaskExecutor;

public final class BatteryNotLowController extends ConstraintController {

    public BatteryNotLowController(Context context, TaskExecutor taskExecutor) {
        super(ConstraintTrackers.getInstance(context, taskExecutor).batteryNotLowTracker);
    }

    @Override
    public final boolean matchesConstraints(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiresBatteryNotLow;
    }

    @Override
    public final boolean isConstraintSatisfied(@NonNull Object obj) {
        return !((Boolean) obj).booleanValue();
    }

}
