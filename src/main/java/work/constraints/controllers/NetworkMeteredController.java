/*
 * Controller for work whose required network type is METERED, reading the shared network-state
 * tracker. A true result from isConstraintSatisfied marks the work unmet.
 */
package work.constraints.controllers;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.NetworkType;
import androidx.work.l_2;

import constraints.NetworkState;
import trackers.ConstraintTrackers;
import model.WorkSpec;
import taskexecutor.TaskExecutor;

public final class NetworkMeteredController extends ConstraintController {

    static {
        l_2.e("NetworkMeteredCtrlr");
    }

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(ConstraintTrackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean matchesConstraints(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override
    public final boolean isConstraintSatisfied(@NonNull Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // Below API 26 only the connection is checked, so any connected network counts. From 26
        // on, the network must be both connected and metered; for example, a connected network
        // that is not metered gives true and holds the work.
        if (Build.VERSION.SDK_INT < 26) {
            l_2.c().a();
            return !networkState.connected;
        } else if (networkState.connected && networkState.metered) {
            return false;
        } else {
            return true;
        }
    }

}
