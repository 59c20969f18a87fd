package transactionlog

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Parcel
import app.debuglog.Logcat

/**
 * Debug aid against TransactionTooLargeException: logs the parcelled size of every saved
 * activity state.
 */
object TransactionSizeLogger : Application.ActivityLifecycleCallbacks {
    fun startLogging(app: Application) {
        app.unregisterActivityLifecycleCallbacks(this)
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        val parcel = Parcel.obtain()
        try {
            parcel.writeBundle(outState)
            Logcat.logcatInfo("${activity.javaClass.simpleName} saved state: ${parcel.dataSize()} bytes")
        } finally {
            parcel.recycle()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
