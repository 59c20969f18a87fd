/*
 * Optional logcat tracing for RecyclerView adapter lifecycle callbacks. Each method returns
 * silently unless isEnabled is set, and it starts false. When enabled, it logs the simple class
 * name of the view holder or delegate through one LogcatHelper tagged with this object's name.
 */
package app.debuglog

import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.adapter_framework.AdapterDelegate

object AdapterDebugLogger {

    var isEnabled = false
    private val logcatHelper = LogcatHelper(AdapterDebugLogger::class.java.simpleName)

    /**
     * Logged at info level like the rest, with the message text passed through unchanged.
     */
    fun logcatError(errorMessage: String) {
        if (isEnabled) {
            logcatHelper.logcatInfo(errorMessage)
        }
    }

    fun onCreateViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (isEnabled) {
            logcatHelper.logcatInfo(viewHolder.javaClass.simpleName)
        }
    }

    /**
     * Lines carry only a class name, so bind, recycle and failed-recycle entries look alike.
     */
    fun <T : Any> onBindViewHolder(delegate: AdapterDelegate<T>) {
        if (isEnabled) {
            logcatHelper.logcatInfo(delegate.javaClass.simpleName)
        }
    }

    fun <T : Any> onViewRecycled(delegate: AdapterDelegate<T>) {
        if (isEnabled) {
            logcatHelper.logcatInfo(delegate.javaClass.simpleName)
        }
    }

    fun <T : Any> onFailedToRecycleView(delegate: AdapterDelegate<T>) {
        if (isEnabled) {
            logcatHelper.logcatInfo(delegate.javaClass.simpleName)
        }
    }

    fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
        if (isEnabled) {
            logcatHelper.logcatInfo(viewHolder.javaClass.simpleName)
        }
    }

    fun onViewDetachedFromWindow(viewHolder: RecyclerView.ViewHolder) {
        if (isEnabled) {
            logcatHelper.logcatInfo(viewHolder.javaClass.simpleName)
        }
    }
}
