package com.calbeza.component.components.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * Checks runtime permissions and asks for the missing ones. A request goes out as a
 * PERMISSIONS_REQUEST [PermissionsMessage]; the activity answers it through [requestPermissions], and
 * its permission result reaches the message's receiver under [PermissionsMessage.PERMISSIONS_REQUEST_ARRAY_KEY].
 */
class PermissionsProvider(private val context: Context) {

    enum class Permission(private val permissions: () -> Array<String>) {
        // From Android 10 on, downloads go to the app's own external files folder, which needs no
        // storage permission.
        WRITE_EXTERNAL_STORAGE({
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) arrayOf()
            else arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }),
        PRECISE_LOCATION({ arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) }),
        APPROXIMATE_LOCATION({ arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION) });

        fun get(): Array<String> = permissions()
    }

    /**
     * True when every permission of the array is granted; an empty array needs nothing.
     */
    fun isPermissionsGranted(permissions: Array<out String>?): Boolean {
        return permissions?.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        } ?: false
    }

    /**
     * Returns false when the permission is already granted, so no result will come. Otherwise asks
     * for it and returns true: the answer arrives at resultReceiver.
     */
    fun checkPermissions(permission: Permission, resultReceiver: ResultReceiver): Boolean {
        val permissions = permission.get()
        if (isPermissionsGranted(permissions)) {
            return false
        }
        val bundle = Bundle()
        bundle.putStringArray(PermissionsMessage.PERMISSIONS_REQUEST_ARRAY_KEY, permissions)
        bundle.putInt(PermissionsMessage.PERMISSIONS_REQUEST_CODE_KEY, permission.ordinal + 1)
        bundle.putParcelable(PermissionsMessage.PERMISSIONS_RESULT_RECEIVER_KEY, resultReceiver)
        PermissionsMessage(UIEventMessageType.PERMISSIONS_REQUEST, bundle)
        return true
    }

    /**
     * Shows the system prompt; the returned receiver is the one the activity hands the result to.
     */
    fun requestPermissions(activity: Activity, permissions: Array<out String>, requestCode: Int, resultReceiver: ResultReceiver?): ResultReceiver? {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
        return resultReceiver
    }
}
