/*
 * Controller for work that needs an unmetered network, driven by the shared network-state tracker.
 * It matches UNMETERED specs, and TEMPORARILY_UNMETERED specs on newer platforms.
 * isConstraintSatisfied returns true, meaning unmet, whenever the network is down or metered.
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

public final class NetworkUnmeteredController extends ConstraintController {

    public NetworkUnmeteredController(@NonNull Context context, @NonNull TaskExecutor taskExecutor) {
        super(ConstraintTrackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean matchesConstraints(@NonNull WorkSpec workSpec) {
        NetworkType networkType = workSpec.constraints.requiredNetworkType;
        if (networkType == NetworkType.UNMETERED) {
            return true;
        }
        // TEMPORARILY_UNMETERED is matched only on API 30 and later. For example, on API 29 a spec
        // requiring it returns false, so this controller ignores it.
        if (Build.VERSION.SDK_INT < 30 || networkType != NetworkType.TEMPORARILY_UNMETERED) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean isConstraintSatisfied(@NonNull Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // A false result needs a connected network that is not metered; any other combination
        // holds the work.
        return !networkState.connected || networkState.metered;
    }

}
