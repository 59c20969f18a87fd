package com.calbeza.component.components.home_page

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils

import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding

import com.calbeza.component.AnimationResIds
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ViewIds
import com.calbeza.component.components.gameinfo.GameInfoFragment
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.uiEvents.AutoDispatchUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

import org.greenrobot.eventbus.Subscribe

abstract class BaseHomePageFragment<V : ViewBinding>: BaseFragment<V>(), FragmentTransitionHandler {

    companion object {
        const val HAS_CHILD_FRAGMENTS = "HAS_CHILD_FRAGMENTS"
        @JvmField
        val TAG: String = BaseHomePageFragment::class.java.canonicalName
    }

    /**
     * Child Class should return the [View] representing the progress bar container
     * */
    abstract fun getProgressBarContainer(): View

    /**
     * Abstract child class implementation should create the children Fragments here
     * (i.e. ResponsiveNavigation(Upper/Lower) and Feed Fragment)
     * */
    abstract fun createChildFragments()

    /**
     * Child class should create the Navigation Bars and other fragments here.
     * */
    abstract fun createNavigationFragments()

    override val defaultViewModelCreationExtras: CreationExtras get() {
        return CreationExtras.Empty
    }

    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        return ft.add(ViewIds.mainContainer, this, TAG)
    }

    private var hasChildFragments: Boolean = false

    /**
     * The fade animation is only allowed while no game info fragment is shown
     * */
    private fun isFadeAnimationAllowed(): Boolean {
        // If fragmentManager is null, the lookup yields null and the fade is allowed.
        return fragmentManager?.findFragmentByTag(GameInfoFragment.TAG) == null
    }

    /**
     * Shows or hides the progress bar container [View]
     * */
    private fun setProgressBarVisible(visible: Boolean) {
        with(getProgressBarContainer()) {
            // use the `visible` param && whether the modal is already being shown or not as
            // we don't want to get polluted calls to `startAnimation`
            if (visible != (visibility == View.VISIBLE)) {
                if (isFadeAnimationAllowed()) {
                    startAnimation(visible)
                }
                // Hidden means GONE, so the container takes no layout space.
                visibility = if (visible) View.VISIBLE else View.GONE
            }
            // This is applied even when visibility is unchanged, so a shown container keeps
            // absorbing taps.
            this.isClickable = visible
        }
    }

    /**
     * Based on the [HomePageProvider]
     * creates the children fragments once they should be created
     * */
    private fun shouldCreateChildFragments() {
        // This guard keeps child creation to once per fragment. It is restored from saved state,
        // so after recreation the children the fragment manager restores are not added a second
        // time.
        if (!hasChildFragments) {
            AppDepComponent.componentDep.homePageProvider?.let {
                if (it.shouldCreateChildFragments()) {
                    createChildFragments()
                    hasChildFragments = true
                    // HomePageProvider answers this with HANDLE_DEEPLINK, so deep links wait until
                    // the children exist.
                    HomePageEventMessageAlt(UIEventMessageType.HOME_PAGE_UPDATED)
                }
            }
        }
    }

    fun dependencyCheck() {
        // The progress bar stays up while core content is missing. Children can still be created
        // then, because pipeline completion alone decides that.
        setProgressBarVisible(eventDependencyCheckFailed())
        shouldCreateChildFragments()
    }

    /**
     * This function will return true if the home page provider
     * has no core content available
     * */
    open fun eventDependencyCheckFailed(): Boolean {
        AppDepComponent.componentDep.homePageProvider?.apply {
            return hasCoreContent().not()
        }
        // Without a provider the check never fails, so no progress bar is shown.
        return false
    }

    @Subscribe
    @Suppress("unused")
    fun onEventMessage(event: HomePageEventMessage<*>) {
        addToUIEventQueue(event)
    }

    override fun onResume() {
        super.onResume()
        // Every resume queues a dependency check, run later in uiReadyToBeUpdated.
        addToUIEventQueue(AutoDispatchUIEventMessage(UIEventMessageType.HOME_PAGE_UPDATE))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored so that onViewStateRestored can bring the flag back after recreation.
        outState.putBoolean(HAS_CHILD_FRAGMENTS, hasChildFragments)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        savedInstanceState?.apply {
            hasChildFragments = getBoolean(HAS_CHILD_FRAGMENTS)
        }
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * Starts a fade in or fade out animation on the progress bar container
     * */
    fun startAnimation(fadeIn: Boolean) {
        val context = AppDepComponent.componentDep.appContext
        val anim = AnimationUtils.loadAnimation(context, if (fadeIn) AnimationResIds.fade_in else AnimationResIds.fade_out)
        anim.startTime = 1000
        getProgressBarContainer().startAnimation(anim)
    }

    override fun uiReadyToBeUpdated() {
        // This drains the whole queue. Every event, handled or not, is passed on to super.
        while (hasUIEvents()) {
            val uiEvt = uiEvent

            val evtType = uiEvt.uiEventType

            when(evtType) {
                UIEventMessageType.HOME_PAGE_UPDATE -> { dependencyCheck() }
                else -> { /*NOOP*/ }
            }

            super.uiReadyToBeUpdated(uiEvt)
        }
    }
}
