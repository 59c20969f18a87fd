/*
 * Clears the cached events when the installed version code differs from the one stored on the
 * previous run, then stores the current code for the next launch. execute takes the context, the
 * constants store and the event cache from AppDep, runs the check synchronously, then finishes. If
 * the package lookup fails, the error is only logged and the operation still finishes.
 */
package com.calbeza.orchestrator.pipeline.operations;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calbeza.logging.LogLevel;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.EventCacheManager;
import com.calbeza.orchestrator.interfaces.ClientConstantsStore;

public final class AppVersionCheckOperation extends StartupOperation {
    private static final String APP_VERSION_CODE_KEY = "APP_VERSION_CODE_KEY";
    /**
     * Default that loadInt returns when nothing was stored yet, which marks a first run.
     */
    private static final int UNDEFINED_VERSION_KEY = -1;

    public void checkAppVersion(final Context context, final ClientConstantsStore clientConstantsStore, final EventCacheManager eventCacheManager)
    {
        try {
            int appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            int savedVersionKey = clientConstantsStore.loadInt(APP_VERSION_CODE_KEY, UNDEFINED_VERSION_KEY);

            // On a first run nothing is cleared. For example, stored 41 and installed 42 clears
            // the cache, while stored 42 and installed 42 leaves it alone.
            if (savedVersionKey != UNDEFINED_VERSION_KEY && appVersionCode != savedVersionKey)
            {
                eventCacheManager.clearAllEvents();
            }

            // Stored after the comparison so that the next launch compares against this version.
            clientConstantsStore.persistInt(APP_VERSION_CODE_KEY, appVersionCode);
        }
        catch (PackageManager.NameNotFoundException ex)
        {
            AppDep.getDep().getLogger().log(LogLevel.ERROR, "Unable to determine application version", ex);
        }
    }

    @Override
    public void execute() {
        checkAppVersion(
            AppDep.getDep().getAppContext(),
            AppDep.getDep().getClientConstantsPrefs(),
            AppDep.getDep().getEventCache()
        );
        onComplete();
    }

    @Override
    public void onComplete() {
        finish();
    }
}
