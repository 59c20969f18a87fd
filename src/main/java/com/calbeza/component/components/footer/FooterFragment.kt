/*
 * Hosts the footer: it inflates the default footer binding, hands it to a FooterView created in
 * onCreate and fills that view from the shared footer provider. Bus events are queued and later
 * drained in uiReadyToBeUpdated, where a build event rebinds the footer and a fiscal-code event
 * calls onSessionCompleted. onCreate must run before onCreateView, which uses footerView.
 */
package com.calbeza.component.components.footer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import app.footer.UiEventMessage
import app.ui.binding.FooterContainerBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ViewIds
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class FooterFragment: BaseFragment<FooterContainerBinding>(), FragmentTransitionHandler {

    private lateinit var footerView: FooterView

    companion object {
        val TAG = FooterFragment::class.java.canonicalName ?: ""
    }

    override val defaultViewModelCreationExtras: CreationExtras get() {
        return CreationExtras.Empty
    }

    /**
     * Fades in on show and out on exit with no pop animations, replacing the footer container's
     * content under TAG.
     */
    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0)
        ft.replace(ViewIds.footer, this@FooterFragment, TAG)
        return ft
    }

    @EventSubscriber
    internal fun handleTargetedFooterEvent(footerUpdatedEvent: UiEventMessage<*>) {
        addToUIEventQueue(footerUpdatedEvent)
    }

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): FooterContainerBinding {
        return FooterViewFactory.FooterType.DEFAULT.getMainLayoutBinding(inflater, container)
    }

    private fun processBuildFooter() {
        // With no footer provider both arguments are null and onBind is still called.
        footerView.onBind(AppDepComponent.componentDep.footerProvider?.nativeFooter, AppDepComponent.componentDep.footerProvider?.helpLinksDictionaryElements)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        footerView = FooterViewFactory.getFooter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =  super.onCreateView(inflater, container, savedInstanceState)

        // Uses binding only after super.onCreateView has returned, then builds the footer at once.
        footerView.onCreateView(binding)
        processBuildFooter()

        return view
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after every view creation, so the footer is bound here as well as in onCreateView.
        processBuildFooter()
    }

    override fun uiReadyToBeUpdated() {
        // Drains the whole queue in arrival order, and every event, handled or not, is passed on
        // to super.uiReadyToBeUpdated.
        while (hasUIEvents()) {
            val event = uiEvent
            // The cast throws if an event's type is not a UIEventMessageType.
            when (event.getUIEventType() as UIEventMessageType) {
                UIEventMessageType.FOOTER_BUILD_FOOTER -> processBuildFooter()
                UIEventMessageType.FOOTER_INIT_CODE_FISCALE -> footerView.onSessionCompleted()
                else -> Unit
            }
            super.uiReadyToBeUpdated(event)
        }
    }
}
