/*
 * Reads the PackageManager from the context once at construction and exposes it for reuse.
 */
package tech.solnovia.data

import android.content.Context
import android.content.pm.PackageManager
import logging.SdkCompanionBase

internal class PackageManagerHolder(context: Context) {
    val packageManager: PackageManager = context.packageManager

    companion object : SdkCompanionBase()
}
