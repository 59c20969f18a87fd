/*
 * Decides whether the app shows a holding page, a version-update page or neither. Login, logout,
 * splash completion and gameplay presentation each call requestHoldingPage on the content
 * provider. Outside Google Play builds, a completed startup pipeline does the same. A
 * HOLDING_PAGE_API response then picks one outcome in a fixed order (hide, version update, show).
 * Its message text comes from the translation matching the persisted locale language, or from the
 * response details. Several onEventMessage overloads feed the one queue that handleIncomingEvents
 * drains, and every event is passed to the base class after handling.
 */
package com.calbeza.orchestrator.providers

import android.os.Bundle
import com.calbeza.component.enums.Store
import com.calbeza.component.feeds.AuxiliaryData
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.EmptyUIEventMessage
import com.calbeza.component.uiEvents.GameplayStatusUIEventMessage
import com.calbeza.component.uiEvents.PresentationUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.feeds.HoldingPageApps
import com.calbeza.orchestrator.feeds.HoldingPageResponse
import com.calbeza.orchestrator.feeds.HoldingPageTranslations
import com.calbeza.orchestrator.uiEvents.ResponseUIEventMessage
import com.calbeza.orchestrator.uiEvents.UiEventMessageWithDescription
import app.uievent.message.FlaggedUiEventMessage
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class HoldingPageProvider : BaseProvider() {
    init {
        register()
    }

    private fun isGooglePlay(): Boolean {
        return AppDep.dep.getClientConstantsProvider().isAPKSource(Store.GooglePlay)
    }

    private fun convertToAuxiliaryData(apps: List<HoldingPageApps>?): List<AuxiliaryData> {
        // A null list gives an empty result; each app contributes only its package name and url.
        return apps?.map { app ->
            AuxiliaryData().apply {
                packageName = app.packageName
                url = app.url
            }
        } ?: emptyList()
    }

    /**
     * Returns a holding page message by inspecting message translations, if they exist, for specific language,
     * otherwise defaults to response details message.
     */
    fun getHoldingPageMessage(details: String?, messageTranslations: List<HoldingPageTranslations>?): String? {
        // associateBy keeps the last translation when a language appears twice. For example,
        // translations en to "A" and fr to "B" with persisted language "fr" give "B". With "de", a
        // null translation list, or a null message for the language, the details string is
        // returned.
        return messageTranslations?.associateBy({ it.language }, { it.message })
            ?.get(
                AppDep.dep.getClientConstantsProvider().persistedLocaleLanguage
            )
            ?: details
    }

    override fun handleIncomingEvents() {
        while (this.hasUIEvents()) { // process messages until queue is empty
            val uiEventMessage = this.getUiEvent()
            when (uiEventMessage.uiEventType) {
                UIEventMessageType.AUTH_LOGGED_IN, UIEventMessageType.AUTH_LOGGED_OUT, UIEventMessageType.SPLASH_SCREEN_COMPLETED, UIEventMessageType.GAMEPLAY_PRESENT_SCREEN -> {
                    AppDep.dep.contentProvider.requestHoldingPage()
                }

                UIEventMessageType.APP_STARTUP_PIPELINE_STATUS_UPDATE -> {
                    // On Google Play builds this event never requests the holding page. Elsewhere,
                    // a request is made only when the pipeline status provider reports completion;
                    // a null provider counts as not completed.
                    if (!isGooglePlay() && AppDep.dep.getPipelineStatusProvider()?.hasPipelineCompleted() == true) {
                        AppDep.dep.contentProvider.requestHoldingPage()
                    }
                }

                UIEventMessageType.HOLDING_PAGE_API -> {
                    // The cast requires every HOLDING_PAGE_API event to be a
                    // ResponseUIEventMessage.
                    val responseMessage = uiEventMessage as ResponseUIEventMessage<*>

                    // The flags are checked in order, so hideHoldingPage wins over
                    // shouldUpdateAppVersion, which wins over showHoldingPage. With none set, no
                    // presentation message is created.
                    if (responseMessage.hideHoldingPage) {
                        PresentationUIEventMessage(UIEventMessageType.HIDE_HOLDING_PAGE)
                    } else if (responseMessage.shouldUpdateAppVersion) {
                        val resposne =
                            uiEventMessage.dataObject as? HoldingPageResponse
                        // A payload that is not a HoldingPageResponse gives an empty app list and
                        // a null message.
                        val auxiliaryData: List<AuxiliaryData?> = convertToAuxiliaryData(resposne?.apps)
                        val details = resposne?.details
                        val messageTranslations = resposne?.messageTranslations
                        UiEventMessageWithDescription(
                            UIEventMessageType.VERSION_UPDATE_SHOW_VERSION_UPDATE_PAGE,
                            auxiliaryData,
                            getHoldingPageMessage(details, messageTranslations)
                        )
                    } else if (responseMessage.showHoldingPage) {
                        val response =
                            uiEventMessage.dataObject as? HoldingPageResponse
                        val details = response?.details
                        val messageTranslations = response?.messageTranslations
                        // The holding page message goes under the "details" key and may be null.
                        val bundle = Bundle().apply {
                            putString(
                                "details",
                                getHoldingPageMessage(details, messageTranslations)
                            )
                        }
                        PresentationUIEventMessage(UIEventMessageType.SHOW_HOLDING_PAGE, bundle)
                    }
                }

                else -> {}
            }
            super.handleIncomingEvents(uiEventMessage) // publishes all events post actions above
        }
    }

    /**
     * Each overload adds its own event type to the same queue, so handleIncomingEvents processes
     * all of them in one loop.
     */
    @EventSubscriber
    fun onEventMessage(event: BundleUIEventMessage) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: GameplayStatusUIEventMessage<*>) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: EmptyUIEventMessage<*>) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: ResponseUIEventMessage<*>) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: FlaggedUiEventMessage<*>) {
        addToUIEventQueue(event)
    }

    override fun isShutdownRequired(): Boolean {
        return true
    }
}
