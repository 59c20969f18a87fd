/*
 * Declares how screens and dialogs are put on a FragmentManager and how they are found or removed
 * by tag. Preloading takes two steps: preloadFragment adds a fragment ahead of time, and
 * displayPreloadedFragment brings that same instance on screen later. There are two
 * showDialogFragment overloads, one for each dialog base class. Callers pick the overload by the
 * argument's type.
 */
package navigation

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.calbeza.component.fragments.BaseDialogFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.interfaces.PreloadableFragmentHandler
import com.calbeza.orchestrator.auth.ui.viewcontrollers.BaseDialogFragment as AuthDialogFragment

interface FragmentNavigation {
    fun showDialogFragment(
            dialogFragment: BaseDialogFragment<*>,
            fragmentManager: FragmentManager,
            tag: String? = null,
            bundle: Bundle? = null
    )

    fun showFragment(fragment: FragmentTransitionHandler, fragmentManager: FragmentManager, bundle: Bundle? = null)
    fun removeFragmentByTag(tag: String?, fragmentManager: FragmentManager, commitNow: Boolean = false)
    /**
     * An omitted tag means the lookup uses the class's canonical name.
     */
    fun findFragment(fragmentClass: Class<out FragmentTransitionHandler>, fragmentManager: FragmentManager, tag: String? = null): FragmentTransitionHandler?
    fun preloadFragment(preloadableFragment: PreloadableFragmentHandler, fragmentManager: FragmentManager, bundle: Bundle?)

    /**
     * The argument must be a fragment that was passed to preloadFragment and is still added to
     * this manager.
     */
    fun displayPreloadedFragment(preloadableFragment: PreloadableFragmentHandler, fragmentManager: FragmentManager)
    fun showDialogFragment(
        dialogFragment: AuthDialogFragment<*>,
        fragmentManager: FragmentManager,
        tag: String? = null,
        bundle: Bundle? = null
    )
}
