/*
 * Controller for work that requires storage not to be low, fed by the storageNotLowTracker from
 * ConstraintTrackers. isConstraintSatisfied negates the tracked Boolean, and the base reads true
 * as unmet, so matching work is released only while the tracker reports true.
 */
package work.constraints.controllers;

import android.content.Context;

import androidx.annotation.NonNull;

import trackers.ConstraintTrackers;
import model.WorkSpec;
import taskexecutor.TaskExecutor;

public final class StorageNotLowController extends ConstraintController {

    public StorageNotLowController(Context context, TaskExecutor taskExecutor) {
        super(ConstraintTrackers.getInstance(context, taskExecutor).storageNotLowTracker);
    }

    @Override
    public final boolean matchesConstraints(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiresStorageNotLow;
    }

    @Override
    public final boolean isConstraintSatisfied(@NonNull Object obj) {
        return !((Boolean) obj).booleanValue();
    }

}
