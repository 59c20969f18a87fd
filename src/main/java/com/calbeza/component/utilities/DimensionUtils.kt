package com.calbeza.component.utilities

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import com.calbeza.component.AppDepComponent
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl

/**
 * Screen, keyboard and device helpers over the application context.
 */
object DimensionUtils {

    private val context: Context
        get() = AppDepComponent.componentDep.appContext

    /** A tablet has a smallest width of 600dp or more. */
    @JvmStatic
    fun isTablet(): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun convertDpToPx(dp: Float, displayMetrics: DisplayMetrics): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics).toInt()

    @JvmStatic
    fun getString(@StringRes resId: Int): String = context.getString(resId)

    /** The height of the system navigation bar, 0 where the system declares none. */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    @JvmStatic
    fun getNavBarHeight(): Int {
        val resources = context.resources
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /** The size of the screen the app can use, without the system bars. */
    @JvmStatic
    val appUsableScreenSize: Point
        get() {
            val size = Point()
            @Suppress("DEPRECATION")
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(size)
            return size
        }

    @JvmStatic
    fun vibrate(milliseconds: Long) {
        (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
            ?.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Opens an external link in the external browser, and any other link in the in-app browser.
     */
    @JvmStatic
    fun throwEventForLocalOrExternalLinkHandle(url: String) {
        if (AppDepComponent.componentDep.clientConstantsInterface.isExternalLink(url)) {
            AppDepComponent.componentDep.utilityInterface.openExternalUrl(url)
        } else {
            UIEventMessage_InAppBrowserUrl(url)
        }
    }
}

/**
 * Converts [dp] density-independent pixels to pixels.
 */
fun fromDpToPx(context: Context, dp: Int): Float = context.resources.fromDpToPx(dp.toFloat())
