/*
 * Keeps the footer connected to the app's event bus: it subscribes itself on construction, creates
 * a FOOTER_BUILD_FOOTER UiEventMessage for each UIEventMessageWithPayload it receives, and
 * unsubscribes during shutdown because isShutdownRequired returns true. Its footer, help-link and
 * user properties are not stored, so each read goes back to AppDepComponent and may return null.
 */
package app.footer

import com.calbeza.component.AppDepComponent
import com.calbeza.component.ComponentBase
import com.calbeza.component.feeds.HelpLinksDictionary
import com.calbeza.component.interfaces.Registrable
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessageWithPayload
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class FooterComponent : ComponentBase(), Registrable {

    init {
        register()
    }

    /**
     * The star-projected parameter means payload events of any type reach this handler.
     */
    @EventSubscriber
    internal fun handleCoreContentUpdated(coreContentUpdateEvent: UIEventMessageWithPayload<*>) {
        UiEventMessage(UIEventMessageType.FOOTER_BUILD_FOOTER)
    }

    override fun isShutdownRequired(): Boolean {
        return true
    }

    override fun shutdownProcess() {
        unregister()
    }

    override fun reInitialise() {

    }

    internal val helpLinksDictionaryElements: List<HelpLinksDictionary>?
        get() = AppDepComponent.componentDep.contentProviderInterface.getHelpLinksDictionaryElements()

    internal val nativeFooter: NativeFooter?
        get() = AppDepComponent.componentDep.contentProviderInterface.getNativeFooter()

    internal val telebetReference: String?
        get() = AppDepComponent.componentDep.userConstantsInterface?.telebetReference

    internal val codiceFiscale: String?
        get() = AppDepComponent.componentDep.userConstantsInterface?.codiceFiscale

    override fun register() {
        AppDepComponent.componentDep.eventBus.register(this)
    }

    override fun unregister() {
        AppDepComponent.componentDep.eventBus.unregister(this)
    }
}
