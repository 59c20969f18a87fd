package com.calbeza.component.utilities

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import app.debuglog.Logcat.logcatInfo

/**
 * One shared listener instance, so the remove-then-add below leaves at most one registration per
 * observer, however often this is called.
 */
val globalLayoutDebug = ViewTreeObserver.OnGlobalLayoutListener {
    logcatInfo("onGlobalLayout")
}

fun View.debugGlobalLayout() {
    viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutDebug)
    viewTreeObserver.addOnGlobalLayoutListener(globalLayoutDebug)
}

/**
 * Runs after once, on the first global layout where both measured sizes are above zero; until then
 * the listener stays registered.
 */
inline fun View.doAfterMeasured(crossinline after: (View) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
        override fun onGlobalLayout() {
            if (measuredWidth > 0 && measuredHeight > 0){
                // Removed before calling after, so a layout that after triggers cannot run it
                // again.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                after(this@doAfterMeasured)
            }
        }
    })
}

/**
 * Either callback unregisters, so after runs at most once, and only if an attach comes before a
 * detach.
 */
inline fun View.doOnAttach(crossinline after: (View) -> Unit) {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            after(this@doOnAttach)
            removeOnAttachStateChangeListener(this)
        }

        override fun onViewDetachedFromWindow(view: View) {
            removeOnAttachStateChangeListener(this)
        }
    })
}



inline fun View.doOnNextLayoutIfSizeChanged(crossinline action: (view: View) -> Unit) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View, left: Int,
            top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int,
            oldBottom: Int
        ) {
            // Removed on the first layout whether or not action runs.
            view.removeOnLayoutChangeListener(this)
            // Compares all four edges, so a move with an unchanged size also runs action.
            if(left != oldLeft || right != oldRight|| top != oldTop|| bottom != oldBottom){
                action(view)
            }
        }
    })
}


/***
 * Finds the closest ancestor of this view that is a [RecyclerView].
 *
 * @return The RecyclerView, or null if there is none below the root view.
 */
fun View.findParentRecyclerView(): RecyclerView? {
    var currentParent = this.getParent()

    // Traverse up the view hierarchy until finding a RecyclerView or reaching the root
    while (currentParent != null && currentParent != rootView) {
        if (currentParent is RecyclerView) {
            return currentParent // Found the parent RecyclerView
        }
        currentParent = currentParent.parent
    }
    return null
}


/***
 * Searches the ancestors of this view, below the root view, for a view with the given id.
 *
 * @param id The ID of the view to find.
 */
fun View.findViewInParent(id: Int): View? {
    var currentParent = this.parent

    // Traverse up the view hierarchy until an ancestor contains a view with the specified id or the root is reached
    while (currentParent != rootView) {
        // findViewById searches the ancestor's whole subtree, so the match may be a sibling or
        // cousin of this view, or this view itself; the nearest ancestor with a match wins.
        val view = (currentParent as View).findViewById<View>(id)
        if (view != null) {
            return view // Found a view with the specified id
        }
        currentParent = currentParent.parent
    }
    return null
}

fun View.fromDpToPx(dp: Int): Float = fromDpToPx(this.context,dp)

/**
 * Requests that the whole drawing rect of the parent view is shown on screen.
 */
fun View.requestParentDrawingRectOnScreen() {
    // Does nothing when the parent is not a ViewGroup, including when there is no parent.
    val root = this.parent as? ViewGroup ?: return
    val rgo = Rect().also(root::getDrawingRect)
    rgo.offset(scrollX - left, scrollY - top)
    this.requestRectangleOnScreen(rgo)
}

/**
 * levels counts ancestors upwards: 2 changes the parent and grandparent. It stops early at the top
 * of the hierarchy, and 0 or less changes nothing.
 */
fun View.setAncestorClipChildren(isClipped: Boolean, levels: Int) {
    var currentParent = this
    var currentLevel = 0

    while (currentParent.parent != null && currentParent.parent is ViewGroup && currentLevel < levels) {
        currentParent = currentParent.parent as ViewGroup
        currentParent.clipChildren = isClipped
        currentParent.clipToPadding = isClipped

        currentLevel++
    }
}

/**
 * Switches off focusability of the sibling views of this view when [isBlocked] is true,
 * including their children and descendants, and switches it back on otherwise.
 */
fun View.setSiblingViewsFocusability(isBlocked: Boolean) {
    // Only direct siblings are changed; views further up keep their settings.
    val parent = this.parent as ViewGroup? ?: return

    val parentsChildCount = parent.childCount
    for (i in 0 until parentsChildCount) {
        val parentsChild = parent.getChildAt(i)
        if (parentsChild == this) { continue }

        // Blocked siblings and their descendants are hidden from accessibility services
        parentsChild.importantForAccessibility = if (isBlocked) {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        } else {
            // Unblocking writes these fixed values rather than earlier ones, so a sibling's own
            // non-default settings are lost.
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        }

        parentsChild.isFocusable = isBlocked.not()

        if (parentsChild is ViewGroup) {
            parentsChild.descendantFocusability = if (isBlocked) {
                ViewGroup.FOCUS_BLOCK_DESCENDANTS
            } else {
                ViewGroup.FOCUS_AFTER_DESCENDANTS
            }
        }
    }
}
