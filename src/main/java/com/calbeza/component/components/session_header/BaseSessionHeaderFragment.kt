/*
 * Provides the abstract base for session header fragments and the companion helpers that pass a
 * header's setup through a Bundle. createBundle stores a layout type name and a class name under
 * two keys, and getSessionHeaderFragment reads that class name back and builds the fragment by
 * reflection. Only the three caught reflection failures fall back to a plain
 * SessionHeaderFragment.
 */
package com.calbeza.component.components.session_header

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import androidx.lifecycle.viewmodel.CreationExtras

abstract class BaseSessionHeaderFragment() : BaseFragment<ViewBinding>(),
    FragmentTransitionHandler {
    abstract override fun getShowFragmentTransaction(transaction: FragmentTransaction): FragmentTransaction

    companion object {
        val TAG: String = BaseSessionHeaderFragment::class.java.canonicalName ?: ""

        fun getSessionHeaderFragment(modelBundle: Bundle): SessionHeaderFragment {
            return try {
                // The string stored under FRAGMENT_TAG_BUNDLE_KEY is loaded as a fully qualified
                // class name and built through its no-argument constructor, then cast to
                // SessionHeaderFragment.
                Class.forName(modelBundle.getString(FRAGMENT_TAG_BUNDLE_KEY) ?: "").newInstance() as SessionHeaderFragment
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                SessionHeaderFragment()
            } catch (e: InstantiationException) {
                e.printStackTrace()
                SessionHeaderFragment()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                SessionHeaderFragment()
            }
        }

        /**
         * The tag must be a loadable class name for getSessionHeaderFragment to build that class,
         * and the layout type is stored by its enum name.
         */
        fun createBundle(layoutType: SessionHeaderType, tag: String): Bundle {
            val bundle = Bundle()
            bundle.putString(BUNDLE_KEY, layoutType.name)
            bundle.putString(FRAGMENT_TAG_BUNDLE_KEY, tag)
            return bundle
        }

        const val BUNDLE_KEY = "BUNDLE_KEY_ELAPSED_TIME"
        const val FRAGMENT_TAG_BUNDLE_KEY = "FRAGMENT_TAG_BUNDLE_KEY"
    }

    /**
     * Supplies empty creation extras, so view models created through this fragment get none of the
     * default extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty
}
