package com.calbeza.component.components.home_page

import com.calbeza.component.AppDepComponent
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.EmptyUIEventMessage
import com.calbeza.component.uiEvents.ParcelUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessageWithPayload

import org.greenrobot.eventbus.Subscribe

class HomePageProvider : BaseProvider() {

    init {
        // Registration happens on construction, so events are received as soon as an instance
        // exists.
        register()
    }

    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val evt = getUiEvent()
            // Either update becomes a HOME_PAGE_UPDATE, which BaseHomePageFragment turns into a
            // dependency check.
            when (evt.uiEventType) {
                // When content is updated via a library/feed update listen
                // and build home page as needed
                UIEventMessageType.CORE_CONTENT_UPDATED,
                UIEventMessageType.APP_STARTUP_PIPELINE_STATUS_UPDATE-> {
                    HomePageEventMessage(UIEventMessageType.HOME_PAGE_UPDATE)
                }
                UIEventMessageType.HOME_PAGE_UPDATED -> {
                    // Send deep linking event, as the home page is ready to take advantage of it
                    ParcelUIEventMessage(UIEventMessageType.HANDLE_DEEPLINK)
                }
                else -> { /* NOOP */ }
            }
            // Every dequeued event reaches super, including unmatched ones.
            super.handleIncomingEvents(evt)
        }
    }

    /**
     * @return Boolean True if the content provider has core content, false otherwise
     * */
    fun hasCoreContent(): Boolean {
        return AppDepComponent.componentDep.contentProviderInterface.hasCoreContent()
    }

    /**
     * If the pipeline has completed, whether with content or not,
     * it's a good time to create the home page.
     * */
    fun shouldCreateChildFragments(): Boolean {
        // This is true once the pipeline completes, even with no core content, so children may be
        // created while the progress bar is still shown.
        return AppDepComponent.componentDep.contentProviderInterface.hasPipelineCompleted()
    }

    override fun isShutdownRequired(): Boolean {
        return true
    }

    @Subscribe
    @Suppress("unused")
    fun onEventMessage(event: HomePageEventMessageAlt<*>) {
        addToUIEventQueue(event)
    }

    @Subscribe
    @Suppress("unused")
    fun onEventMessage(event: UIEventMessageWithPayload<*>) {
        addToUIEventQueue(event)
    }

    @Subscribe
    @Suppress("unused")
    fun onEventMessage(event: EmptyUIEventMessage<*>) {
        addToUIEventQueue(event)
    }
}
