/*
 * Controller for work whose required network type is CONNECTED, fed by the shared network-state
 * tracker. isConstraintSatisfied returns true, which the base treats as unmet, unless the network
 * qualifies as connected.
 */
package work.constraints.controllers;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.NetworkType;

import constraints.NetworkState;
import trackers.ConstraintTrackers;
import model.WorkSpec;
import taskexecutor.TaskExecutor;

public final class NetworkConnectedController extends ConstraintController {

    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        super(ConstraintTrackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean matchesConstraints(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    @Override
    public final boolean isConstraintSatisfied(@NonNull Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // On API 26 and later the connection must also be validated. For example, a connected but
        // unvalidated network gives true, so the work is held back; below 26, being connected is
        // enough.
        if (Build.VERSION.SDK_INT >= 26) {
            return (networkState.connected && networkState.validated) ? false : true;
        }
        return !networkState.connected;
    }

}
