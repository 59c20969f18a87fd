/*
 * Keeps the app's localized string store filled from event-bus messages. Bus messages are only
 * queued on arrival; handleIncomingEvents later drains the queue, hands each localization-content
 * payload to a dedicated background HandlerThread that writes it into the strings provider, and
 * forwards every event to the base handler. sendUpdateIfRequired asks the strings feed for fresh
 * content when the message needs an update or the store holds nothing yet.
 */
package com.calbeza.orchestrator.providers

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import app.content.contentNeedsUpdate
import com.calbeza.component.AppDepComponent
import com.calbeza.component.feeds.LocalizedStringsDictionary
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.feeds.LocalizedStringsFeed
import com.calbeza.orchestrator.interfaces.EventAppDep
import com.calbeza.orchestrator.uiEvents.DataUIEventMessage
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class LocalizationProvider : BaseEventProvider(), EventAppDep {

	/**
	 * The thread must be started before its looper exists, so init starts it before building the
	 * handler.
	 */
	private val handlerThread = HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND)

	private var handler: Handler? = null

	init {
		handlerThread.start()

		handler = Handler(handlerThread.looper)

		register()
	}

	private fun hasLocalizedStrings(): Boolean {
		// A null strings provider counts as having no strings, because null == false is false.
		return AppDepComponent.componentDep.stringsProvider?.isEmpty() == false
	}

	private fun updateLocalizedStrings(localizedStrings: LocalizedStringsDictionary) {
		// Strings are applied on the background thread
		handler?.post {
			AppDepComponent.componentDep.stringsProvider?.updateContent(localizedStrings)
		}
	}

	override fun handleIncomingEvents() {

		// Drains every queued event in one call.
		while (hasUIEvents()) {
			val uiEvent = getUiEvent()

			when(uiEvent.uiEventType) {
				UIEventMessageType.APP_LOCALIZATION_CONTENT -> {
					(uiEvent.dataObject as? LocalizedStringsDictionary)?.let { localizedStrings ->

						updateLocalizedStrings(localizedStrings)
					}
				}
				else -> {}
			}

			// Every event reaches the base handler, localization ones included.
			super.handleIncomingEvents(uiEvent)
		}
	}

	override fun isShutdownRequired(): Boolean = true

	@EventSubscriber
	override fun onEventMessage(event: DataUIEventMessage<Any>) {

		// Only enqueues here; applying the content happens when the queue is drained.
		addToUIEventQueue(event)
	}

	override fun <T> sendUpdateIfRequired(
		message: DataUIEventMessage<T>?,
		uiEventMessageType: UIEventMessageType,
		forceUpdate: Boolean
	) {
		val needsUpdate = message.contentNeedsUpdate(uiEventMessageType.toString(), forceUpdate)

		// Request strings when an update is needed or none are loaded yet
		if (!needsUpdate && !hasLocalizedStrings() || needsUpdate) {
			// The condition reduces to needsUpdate or no strings: needsUpdate false with an empty
			// or null provider still requests, while false with loaded strings does not.
			LocalizedStringsFeed.sendRequestMessage()
		}
	}

	companion object {

		const val THREAD_NAME = "LOCALIZE_ALL"
	}
}
