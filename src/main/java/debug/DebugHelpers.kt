/*
 * Debug string helpers: a Bundle dump gated by Logcat.isEnabled, a resource-name lookup that
 * reports a missing id as text instead of throwing, and a one-line label for a stack frame.
 */
package debug

import android.content.Context
import android.content.res.Resources
import android.os.Bundle

fun bundle2string(bundle: Bundle?): String {
    if(!Logcat.isEnabled || bundle == null)
        return ""

    // For {a=1} this yields "Bundle{ a => 1; }Bundle", and an empty bundle yields "Bundle{
    // }Bundle".
    val sb = StringBuilder("Bundle{")
    for (key in bundle.keySet()) {
        sb.append(" ").append(key).append(" => ").append(bundle.get(key)).append(";")
    }
    sb.append(" }Bundle")
    return sb.toString()
}

fun Context.getResourceNameAsStringById(resourceId:Int): String {
    var textResourceNameById: String? = null
    try {
        textResourceNameById = resources.getResourceName(resourceId)
    } catch (e: Resources.NotFoundException) {
        e.printStackTrace()
    }
    return if (textResourceNameById != null)"Name for resource id is: $textResourceNameById" else "Resource Id Not Found"
}

fun StackTraceElement.getTriggeredPlaceInfo() =
    "$className $methodName at line: $lineNumber"
