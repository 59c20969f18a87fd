/*
 * Callback contract that follows an activity's lifecycle from creation through start, resume,
 * pause, state saving and stop to destruction; only the creation and resume calls also receive the
 * support fragment manager.
 */
package app.callbacks;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public interface ActivityLifecycleListener {
    void onActivityCreated(FragmentManager supportFragmentManager, Bundle savedInstanceState);

    void onActivityStarted(Context context);

    void onActivityResumed(Context context, FragmentManager supportFragmentManager);

    void onActivityPaused();

    void onSaveInstanceState(Bundle outState);

    void onActivityStopped();

    void onActivityDestroyed();
}
