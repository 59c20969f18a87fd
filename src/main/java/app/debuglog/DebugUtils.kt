/*
 * Debug formatting helpers: render a Bundle's entries, a resource id's name, and a stack frame as
 * a short class, method and line label.
 */
package app.debuglog

import android.content.Context
import android.content.res.Resources
import android.os.Bundle

fun bundle2string(bundle: Bundle?): String {
        if (bundle == null) {
            return ""
        }
        // Each entry becomes " key => value;", so a bundle holding a=1 gives "Bundle{ a => 1;
        // }Bundle" and an empty bundle gives "Bundle{ }Bundle".
        val string = StringBuilder("Bundle{")
        for (key in bundle.keySet()) {
            string.append(" ").append(key).append(" => ").append(bundle[key]).append(";")
        }
        string.append(" }Bundle")
        return string.toString()
    }

fun Context.getResourceNameAsStringById(id:Int) : String {
    val name : String?
    try{
        name = resources.getResourceName(id);
    } catch (e : Resources.NotFoundException) {
        e.printStackTrace()
        return "Resource Id Not Found"
    }
    return "Name for resource id is: " + name

}

fun StackTraceElement.getTriggeredPlaceInfo(): String {
    // The class name is cut after the last occurrence of the fixed package prefix, and the named
    // words are shortened, so a class under that prefix named component.Foo becomes "comp.Foo";
    // without the prefix the whole name is kept.
    return className
            .substringAfterLast("com.calbeza.")
            .replace("component", "comp")
            .replace("orchestrator", "orc") + " $methodName at line: $lineNumber"
}
