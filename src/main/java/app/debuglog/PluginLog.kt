/*
 * Logs plugin checks, plugin processing and URL handling as info lines through its own
 * LogcatHelper, tagged with this object's name, and only while isEnabled is set.
 */
package app.debuglog

object PluginLog {
    var isEnabled = false
    private val logcatHelper = LogcatHelper(PluginLog::class.java.simpleName)

    @JvmStatic
    fun pluginCheck(pluginName : String) {
        if (isEnabled) {
            logcatHelper.logcatInfo("$pluginName check")
        }
    }

    @JvmStatic
    fun pluginProcessed(pluginName : String) {
        if (isEnabled) {
            logcatHelper.logcatInfo("$pluginName processed")
        }
    }

    @JvmStatic
    fun logUrl(url: String) {
        if (isEnabled) {
            logcatHelper.logcatInfo("checking web plugins to handle $url")
        }
    }

}
