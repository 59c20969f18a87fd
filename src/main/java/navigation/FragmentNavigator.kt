/*
 * Implements FragmentNavigation. Each FragmentTransitionHandler builds its own transaction, and
 * this class commits it. Fragments and dialogs are keyed by tag, which defaults to the canonical
 * class name. A show call for a tag that is already present updates the existing fragment or is
 * skipped, so no duplicate is added. A preloaded fragment is replaced by a fresh instance of its
 * class that carries the saved state and arguments, and that instance is then shown. Removal
 * failures caused by an illegal manager state are logged as warnings.
 */
package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.calbeza.component.fragments.BaseDialogFragment
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.interfaces.PreloadableFragmentHandler
import com.calbeza.logging.LogLevel
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.auth.ui.viewcontrollers.BaseDialogFragment as AuthDialogFragment
import com.calbeza.orchestrator.logging.Logger

class FragmentNavigator : FragmentNavigation {

    private fun logFragmentRemovalFailure(className: String?, e: Throwable) {
        AppDep.dep.logger.log(
                LogLevel.WARN,
                "Unable to remove fragment",
                e,
                Logger.createExtraParam(Logger.ExtraParam.className, className)
        )
    }

    // Creates a new instance of the fragment's class carrying over its saved state
    private fun transferState(fragmentManager: FragmentManager, fragment: Fragment): Fragment {
        // The fragment must currently be added to this manager. The class also needs a public
        // no-argument constructor for newInstance to succeed.
        val oldState = fragmentManager.saveFragmentInstanceState(fragment)
        val newFragment = fragment::class.java.newInstance()
        newFragment.setInitialSavedState(oldState)
        return newFragment
    }

    override fun displayPreloadedFragment(preloadableFragment: PreloadableFragmentHandler, fragmentManager: FragmentManager) {
        val args = (preloadableFragment as BaseFragment<*>).arguments
        val oldFragment = preloadableFragment as Fragment
        val fragment = transferState(fragmentManager, oldFragment) as PreloadableFragmentHandler
        (fragment as BaseFragment<*>).arguments = args
        // The old instance is removed synchronously, so it is gone before the new instance's show
        // transaction is committed.
        fragmentManager.beginTransaction().remove(oldFragment).commitNow()
        fragment.getShowPreloadedFragmentTransaction(fragmentManager.beginTransaction()).commitAllowingStateLoss()
    }

    override fun findFragment(fragmentClass: Class<out FragmentTransitionHandler>, fragmentManager: FragmentManager, tag: String?): FragmentTransitionHandler? {
        // The fallback tag is the canonical class name, the same key that showFragment looks
        // under.
        return fragmentManager.findFragmentByTag(tag ?: fragmentClass.canonicalName) as FragmentTransitionHandler?
    }

    override fun preloadFragment(preloadableFragment: PreloadableFragmentHandler, fragmentManager: FragmentManager, bundle: Bundle?) {
        (preloadableFragment as BaseFragment<*>).arguments = bundle
        // The fragment builds its own preload transaction. Committing with state loss allowed lets
        // this run even after the state has been saved.
        preloadableFragment.getPreloadFragmentTransaction(fragmentManager.beginTransaction()).commitAllowingStateLoss()
    }

    override fun removeFragmentByTag(tag: String?, fragmentManager: FragmentManager, commitNow: Boolean) {
        // An unknown tag finds nothing, and then the call does nothing.
        val fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            try {
                // The handler configures the transaction first, and the remove is appended after
                // it.
                val transaction = (fragment as FragmentTransitionHandler).getRemoveFragmentTransaction(fragmentManager.beginTransaction())
                transaction.remove(fragment)
                if (commitNow) transaction.commitNow()
                else transaction.commit()
            } catch (e: IllegalStateException) {
                logFragmentRemovalFailure(tag, e)
            }
        }
    }

    override fun showDialogFragment(
            dialogFragment: BaseDialogFragment<*>,
            fragmentManager: FragmentManager,
            tag: String?,
            bundle: Bundle?
    ) {
        // Example: with no tag, a dialog of class a.b.MyDialog is tagged "a.b.MyDialog". The empty
        // tag is used only for classes that have no canonical name, such as anonymous classes.
        val fragmentTag = tag ?: dialogFragment::class.java.canonicalName ?: ""
        // If a fragment with this tag already exists, the call does nothing and the bundle is
        // discarded, so repeated calls never stack copies of the dialog.
        if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
            dialogFragment.arguments = bundle
            dialogFragment.show(fragmentManager, fragmentTag)
        }
    }

    override fun showDialogFragment(
        dialogFragment: AuthDialogFragment<*>,
        fragmentManager: FragmentManager,
        tag: String?,
        bundle: Bundle?
    ) {
        // This uses the same tag default and duplicate check as the other overload.
        val fragmentTag = tag ?: dialogFragment::class.java.canonicalName ?: ""
        if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
            dialogFragment.arguments = bundle
            dialogFragment.show(fragmentManager, fragmentTag)
        }
    }

    override fun showFragment(fragment: FragmentTransitionHandler, fragmentManager: FragmentManager, bundle: Bundle?) {
        // The lookup is always by canonical class name, so at most one instance of each class
        // counts as showing.
        val showingFragment = fragmentManager.findFragmentByTag(fragment::class.java.canonicalName)
        // A fragment that is being removed is ignored, so the given instance is shown in its place
        // instead of handing new arguments to a fragment that is leaving.
        if (showingFragment != null && !showingFragment.isRemoving) {
            // If there's an existing instance of this fragment, just pass it the updated arguments
            (showingFragment as FragmentTransitionHandler).handleArgumentsUpdated(bundle)
        } else {
            // Else, show the given instance
            (fragment as BaseFragment<*>).arguments = bundle
            fragment.getShowFragmentTransaction(fragmentManager.beginTransaction()).apply {
                // Reordering lets the manager optimize the operations in the transaction that the
                // handler built.
                setReorderingAllowed(true)
                commitAllowingStateLoss()
            }
        }
    }
}
