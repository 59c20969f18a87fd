/*
 * Small UI helpers: a composable landscape check against the current context's configuration, and
 * integer formatting with comma thousands groups.
 */
package app.ui.util

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun isLandscape(): Boolean {
    val configuration = LocalContext.current.resources.configuration
    return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

/**
 * For -1234567, the digits "1234567" reverse to "7654321", group as "765,432,1", reverse to
 * "1,234,567", and the sign is then restored.
 */
fun Int.withCommas(): String {
    // The sign is kept out of the digit groups
    val grouped = this.toString().removePrefix("-").reversed().chunked(3).joinToString(",").reversed()
    return if (this < 0) "-$grouped" else grouped
}
