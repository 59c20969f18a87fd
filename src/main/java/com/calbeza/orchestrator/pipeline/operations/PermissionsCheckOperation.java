/*
 * Checks the location permission that startup needs, choosing precise or approximate location by
 * whether the GeoLocation regulated feature is enabled. When the permissions provider's check
 * returns false, the operation completes immediately. When it returns true, execute returns
 * without completing, and the outcome arrives later through myResultReceiver, which completes on a
 * grant and otherwise fails with the permissions error.
 */
package com.calbeza.orchestrator.pipeline.operations;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.calbeza.component.components.permissions.PermissionsProvider;
import com.calbeza.component.providers.HardcodedFeaturesProvider;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.error.StartupPipelineErrorCode;

public final class PermissionsCheckOperation extends RestartAwareOperation {

    PermissionsProvider permissionsProvider;
    private final ResultReceiver myResultReceiver;

    @SuppressLint("HandlerLeak")
    public PermissionsCheckOperation() {

        permissionsProvider = AppDep.getDep().getPermissionsProvider();

        myResultReceiver = new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {

                // The granted state is judged from the permission names the result bundle carries
                // under the permissionsArray key.
                String[] permissionsArray = resultData.getStringArray("permissionsArray");
                final boolean permissionsGranted = permissionsProvider.isPermissionsGranted(permissionsArray);
                if (permissionsGranted) {
                    onComplete();
                } else {
                    onFailure();
                }
            }
        };
    }

    @Override
    public void execute() {

        if (!doPermissionsCheck()) {
            // There is no else branch: a true result leaves completion to the result receiver.
            onComplete();
        }
    }

    public boolean doPermissionsCheck() {

        final PermissionsProvider.Permission permission;

        if (AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.GeoLocation)) {
            permission = PermissionsProvider.Permission.PRECISE_LOCATION;
        } else {
            permission = PermissionsProvider.Permission.APPROXIMATE_LOCATION;
        }

        return permissionsProvider.checkPermissions(permission, myResultReceiver);
    }

    @Override
    public void onFailure() {

        super.onFailure(StartupPipelineErrorCode.permissionsFailError());
    }
}
