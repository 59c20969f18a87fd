/*
 * On a CLIPBOARD_WRITE message, copies the "data" string to the clipboard and returns false.
 * optString gives an empty string when "data" is missing.
 */
package app.bridge2

import android.content.Context
import com.calbeza.component.AppDepComponent
import com.calbeza.component.utilities.copyToClipboard

internal class ClipboardWriteHandler : ApiMessageHandler(API) {

    companion object {
        private const val API = "CLIPBOARD_WRITE"
    }

    private val context: Context get() = AppDepComponent.componentDep.appContext

    override fun onApiMatching(): Boolean {
        val data = jsonMessage.optString("data")
        context.copyToClipboard(data)
        return false
    }
}
