/*
 * Answers a page's query about which URL schemes external apps can open. It reads a callback name
 * and a "schemes" array from the incoming JSON message and keeps only the schemes that
 * CustomSchemesManager reports as handled. It then builds a JavaScript response that carries those
 * schemes and the platform id.
 */
package app.bridge2

import app.bridge.PostMessageBuilder
import app.messages.ResponseMessage
import app.webview.plugins.CustomSchemesManager
import com.calbeza.component.AppDepComponent
import com.calbeza.component.Log
import com.calbeza.component.enums.LogLevel
import org.json.JSONArray
import org.json.JSONException

class CustomSchemesSupportedHandler2() : ApiMessageHandler(API) {

    private val customSchemesManager = CustomSchemesManager()

    companion object {
        const val API = "customSchemes_schemesSupported"
        const val UNEXPECTED_JSON_PROVIDED = "Unexpected json provided"
    }

    /**
     * Builds the script that calls the page callback with two parameters: the filtered schemes and
     * the platform id converted to a string.
     */
    private fun getJavaScriptResponse(callback: String, schemes: Array<String>): String {
        val postMessageBuilder = PostMessageBuilder(callback)
        postMessageBuilder.addParameter("schemes", schemes)
        postMessageBuilder.addParameter("appPlatformId", (AppDepComponent.componentDep.dynamicConstantsInterface.platformID).toString())

        return postMessageBuilder.getAsEvaluateJavaScriptString()
    }

    override fun onApiMatching(): Boolean {

        val callback = jsonMessage.optString("callback") ?: ""

        val callbackEmpty = callback.isEmpty()

        if (!callbackEmpty) {

            var arrJson: JSONArray? = null

            try {
                // getJSONArray throws when "schemes" is missing or is not an array; that case is
                // logged as a warning and no response is built.
                arrJson = jsonMessage.getJSONArray("schemes")
            } catch (e: JSONException) {
                Log.log(LogLevel.WARN, UNEXPECTED_JSON_PROVIDED, e, Log.createExtraParam(Log.ExtraParam.JSON_MESSAGE, jsonMessage.toString()))
            }

            if (arrJson != null) {
                var schemes: Array<String> = arrayOf()

                for (index in 0 until arrJson.length()) {

                    val scheme = arrJson.optString(index)

                    // Keeps input order and drops unhandled entries, so ["a","b"] with only "b"
                    // handled yields ["b"], and an empty array yields an empty list.
                    if (customSchemesManager.externalAppHandlesScheme(scheme)) {
                        schemes += scheme
                    }
                }

                ResponseMessage(getJavaScriptResponse(callback, schemes))
            }
        }

        // Returns true only when no callback was given; a missing schemes array still returns
        // false.
        return callbackEmpty
    }
}
