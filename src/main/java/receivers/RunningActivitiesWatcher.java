package receivers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Keeps count of the application's running (started, not yet stopped) activities. registerReceiver
 * hooks it into the application that the given context belongs to.
 */
public final class RunningActivitiesWatcher implements Application.ActivityLifecycleCallbacks {

    private int runningActivities;

    public void registerReceiver(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        runningActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        runningActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
