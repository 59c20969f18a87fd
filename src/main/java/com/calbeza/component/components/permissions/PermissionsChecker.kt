package com.calbeza.component.components.permissions

import android.os.Bundle
import android.os.ResultReceiver

/**
 * A class that checks whether the correct permissions are granted or not.
 * Requires the [PermissionsProvider] implementation and [ResultListener] implementation
 */
class PermissionsChecker(private val permissionsProvider: PermissionsProvider?) {

    private var resultListener: ResultListener? = null

    /**
     * A result receiver that listens to incoming results after requesting permissions
     */
    private val permissionResultReceiver = object : ResultReceiver(null) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            // Only results whose permission array equals the WRITE_EXTERNAL_STORAGE array, same
            // items in the same order, complete the check; others are ignored.
            if(resultData.getStringArray(PermissionsMessage.PERMISSIONS_REQUEST_ARRAY_KEY).contentEquals(
                            PermissionsProvider.Permission.WRITE_EXTERNAL_STORAGE.get())) {
                onComplete()
            }
        }
    }

    private fun onComplete() {
        // With no provider, the listener is never called.
        permissionsProvider?.let { provider ->
            val permissionsGranted = provider.isPermissionsGranted(PermissionsProvider.Permission.WRITE_EXTERNAL_STORAGE.get())
            resultListener?.onComplete(permissionsGranted)
        }
    }

    /**
     * Do the permissions check and call on [resultListener] instance
     */
    fun doPermissionsCheck(resultListener: ResultListener) {
        // Replaces any earlier listener, so only the latest caller is notified.
        this.resultListener = resultListener

        val permissionsRequested = permissionsProvider?.checkPermissions(PermissionsProvider.Permission.WRITE_EXTERNAL_STORAGE, permissionResultReceiver)

        // True means completion waits for the receiver; null (no provider) never completes.
        if(permissionsRequested == false) {
            onComplete()
        }
    }

    /**
     * The result action once the permissions check has completed.
     * Called with true if the correct permissions are granted, false otherwise.
     */
    interface ResultListener {
        fun onComplete(permissionsGranted: Boolean)
    }
}
