/*
 * On the "s2p.sticky-header.hide" message, creates a BundledUIEventMessage of type
 * STICKY_HEADER_HIDE and returns false without reading the message body.
 */
package app.bridge2

import com.calbeza.component.components.session_header.BundledUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

internal class StickyHeaderHideHandler : ApiMessageHandler(API) {

    companion object {
        private const val API = "s2p.sticky-header.hide"
    }

    override fun onApiMatching(): Boolean {
        BundledUIEventMessage(UIEventMessageType.STICKY_HEADER_HIDE)
        return false
    }
}
