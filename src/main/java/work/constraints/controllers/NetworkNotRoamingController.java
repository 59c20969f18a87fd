/*
 * Controller for work whose required network type is NOT_ROAMING, driven by the shared
 * network-state tracker. isConstraintSatisfied is true, meaning unmet, unless the network is
 * connected and not roaming.
 */
package work.constraints.controllers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.NetworkType;
import androidx.work.l_2;

import constraints.NetworkState;
import trackers.ConstraintTrackers;
import model.WorkSpec;
import taskexecutor.TaskExecutor;

public final class NetworkNotRoamingController extends ConstraintController {

    static {
        l_2.e("NetworkNotRoamingCtrlr");
    }

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super(ConstraintTrackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean matchesConstraints(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean isConstraintSatisfied(@NonNull Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // Both flags are needed for a false result. For example, connected with notRoaming false
        // gives true, so the work waits; being disconnected gives true regardless of roaming.
        return !networkState.connected || !networkState.notRoaming;
    }

}
