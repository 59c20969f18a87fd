@file:JvmName("ContextUtilsKt")

package com.calbeza.component.utilities

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import java.util.Locale

/**
 * Does nothing if there is no clipboard service. The clip label is empty.
 */
fun Context.copyToClipboard(text: String) {
    getSystemService(ClipboardManager::class.java)?.run {
        setPrimaryClip(ClipData.newPlainText("", text))
    }
}

/**
 * The Activity this context belongs to, found through the ContextWrapper chain; null when there is
 * none (an application or service context).
 */
fun Context.getActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * Converts [dp], looked up as a dimension resource, to pixels (using current display metrics).
 */
fun Context.fromDpToPx(dp: Int): Float = resources.fromDpToPx(dp)


/**
 * Converts a Resources dp value to pixels (using current display metrics).
 */
fun Resources.fromDpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)

fun Resources.fromDpToPx(dimenId: Int): Float =
        getDimension(dimenId)

/**
 * A null locale returns this unchanged. Otherwise the process-wide default locale changes and this
 * context's configuration is altered in place before being copied.
 */
fun Context.filterLocale(locale: java.util.Locale?): Context {
    return if (locale != null) {
        Locale.setDefault(locale)
        val configuration = resources.configuration
        configuration.setLocale(locale)
        createConfigurationContext(createNewConfiguration(configuration))
    } else {
        this
    }
}

/**
 * Truncates: 3dp at density 2.625 is 7.875px, returned as 7.
 */
fun Resources.fromDpToPxInt(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics).toInt()

/**
 * Treated as sp, so the user's font scale applies as well as density.
 */
fun Resources.fromSpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dp, displayMetrics)

fun Context.isLandscape(): Boolean {
    val configuration = resources.configuration
    return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

/**
 * Starts from defaults, then copies the source's fields, so the returned object is separate from
 * the source.
 */
private fun createNewConfiguration(configuration: Configuration): Configuration {
    val newConfiguration = Configuration()
    newConfiguration.setToDefaults()
    newConfiguration.updateFrom(configuration)

    return newConfiguration
}
