/*
 * Shows a dropdown of sort choices inside the nav bar sort container and slides it shut when asked
 * to. Showing the fragment adds it to the back stack under TAG. onViewCreated fills sortOptions
 * from the arguments and binds them to SortOptionsAdapter. Home-page messages from the event bus
 * are queued, then drained in uiReadyToBeUpdated. There, a hide-sort-menu command starts
 * closeMenu, and its height animation ends by popping the back-stack entry added at show time.
 */
package com.calbeza.component.components.casino.prefs

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.IntegerResources
import com.calbeza.component.StringResourceIds
import com.calbeza.component.ViewIds
import com.calbeza.component.components.casino.homepage.CasinoHomePageMessage
import com.calbeza.component.components.casino.homepage.CasinoHomePageUpdate
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.CompletionListener
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.uiEvents.UIEventMessageType
import app.ui.binding.SortLayoutBinding
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class SortMenuFragment : BaseFragment<SortLayoutBinding>(), FragmentTransitionHandler {

    companion object {
        /**
         * TAG names both the fragment and its back-stack entry, so the pop in
         * removeSortListFragment finds exactly this entry.
         */
        val TAG: String = SortMenuFragment::class.java.canonicalName
    }

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): SortLayoutBinding {
        return SortLayoutBinding.inflate(inflater, container, false)
    }

    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    private lateinit var sortAdapter: SortOptionsAdapter

    private var valueAnimator: ValueAnimator? = null

    val sortOptions = ArrayList<SortOption>()

    /**
     * Set to false on the first close so that repeated hide commands start no second animation; it
     * is never set back to true.
     */
    private var openMenu = true

    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        ft.addToBackStack(TAG)
        ft.add(ViewIds.navBarSortMenuContainer, this, TAG)
        return ft
    }

    private fun closeMenu(completeListener: CompletionListener?) {
        if (openMenu) {
            openMenu = false
            // Animates from the root's current height down to 0, and each frame writes the value
            // into the layout params through updateLayoutHeight.
            valueAnimator = ValueAnimator.ofInt(binding.sortOptionsRoot.height, 0)
            valueAnimator?.apply {
                addUpdateListener { updateLayoutHeight(it.animatedValue as Int) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Removal waits for the animation to end so the list visibly collapses
                        // first; the listener is called after the pop request.
                        removeSortListFragment()
                        completeListener?.onComplete()
                    }
                })
                interpolator = DecelerateInterpolator()
                duration = getAnimationDuration()
                start()
            }
        }
    }

    private fun getAnimationDuration(): Long {
        return resources.getInteger(IntegerResources.sort_menu_dropdown_slide_anim_duration).toLong()
    }

    @Suppress("DEPRECATION")
    private fun removeSortListFragment() {
        if(isAdded && !isRemoving)
        {
            // An inclusive pop by TAG removes the entry added in getShowFragmentTransaction
            // together with any entries above it. The isAdded/isRemoving check skips the pop when
            // the fragment is detached or already being removed.
            fragmentManager?.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: CasinoHomePageMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let {

            // Only AZ is directional, so the saved direction is applied to the AZ option only when
            // the saved identifier is AZ. For example, arguments (AZ, "DESC") give AZ the
            // direction DESC, while (Default, anything) or no arguments leave it null.
            val selectedSortListItemIdentifierArg: SortListIdentifier? = arguments?.get(SortOption.SORT_IDENTIFIER_BUNDLE_KEY) as SortListIdentifier?
            val selectedSortListDirectionArg: String? = arguments?.getString(SortOption.SORT_DIRECTION_BUNDLE_KEY)


            sortOptions.addAll(listOf(
                SortOption(StringResourceIds.sort_by_default_option, SortListIdentifier.Default),
                SortOption(StringResourceIds.sort_by_az_option, SortListIdentifier.AZ, if (selectedSortListItemIdentifierArg != SortListIdentifier.AZ) null else selectedSortListDirectionArg)
            ))

            sortAdapter = SortOptionsAdapter(it, sortOptions)
            binding.sortOptionsList.adapter = sortAdapter
        }
    }

    private fun updateLayoutHeight(value: Int) {
        binding.sortOptionsRoot?.let { root ->
            root.layoutParams.height = value
            root.requestLayout()
        }
    }

    override fun uiReadyToBeUpdated() {
        // Drains every queued event. Only a home-page update carrying HIDE_DISPLAY_SORT_MENU
        // closes the menu, and each event, matched or not, is then passed to the base handler.
        while (hasUIEvents()) {
            with(uiEvent) {
                if (uiEventType == UIEventMessageType.CASINO_HOME_PAGE_UPDATE) {
                    if ((this as CasinoHomePageMessage<*>).command?.event == CasinoHomePageUpdate.Event.HIDE_DISPLAY_SORT_MENU) {
                        closeMenu(null)
                    }
                }
                super.uiReadyToBeUpdated(this)
            }
        }
    }
}
