/*
 * Reports whether runtime permissions have been granted to the given Android context.
 */
package tech.solnovia.sdk

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionChecker(private val context: Context) {
  fun hasLocationPermission(): Boolean {
    return hasAllPermissions(
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION
    )
  }

  /**
   * Returns true only when every listed permission is granted. With no arguments it returns true.
   */
  fun hasAllPermissions(vararg permissions: String): Boolean {
    return permissions.all {
      ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
  }
}
