/*
 * Reports which URL schemes an external app can handle. With a non-empty "callback", it reads the
 * "schemes" array, checks each entry through CustomSchemesManager and wraps the results as a
 * JavaScript string in a ResponseMessage. It returns false when a callback is present and true
 * otherwise.
 */
package app.bridge2

import app.bridge.PostMessageBuilder
import app.messages.ResponseMessage
import app.webview.plugins.CustomSchemesManager
import com.calbeza.component.Log
import com.calbeza.component.enums.LogLevel
import org.json.JSONArray
import org.json.JSONException

internal class CustomSchemesSupportedHandler : ApiMessageHandler(API) {

    companion object {
        const val API = "customSchemes_schemesSupported"
        const val UNEXPECTED_JSON_PROVIDED = "Unexpected json provided"
    }

    private val customSchemesManager = CustomSchemesManager()

    /**
     * Builds the evaluate-JavaScript string that posts the per-scheme results under "schemes" to
     * the given callback.
     */
    private fun getJavaScriptResponse(callbackId: String, result: Array<Boolean?>): String {
        val builder = PostMessageBuilder(callbackId)
        builder.addParameter("schemes", result)
        return builder.getAsEvaluateJavaScriptString()
    }

    override fun onApiMatching(): Boolean {
        val callbackFunction = jsonMessage.optString("callback") ?: ""
        if(callbackFunction.length > 0) {
            var jsonArray: JSONArray? = null
            try {
                // getJSONArray throws if "schemes" is missing or not an array; a warning is logged
                // and no response is sent, but false is still returned.
                jsonArray = jsonMessage.getJSONArray("schemes")

            }catch (e: JSONException){
                Log.log(LogLevel.WARN, UNEXPECTED_JSON_PROVIDED, e, Log.createExtraParam(Log.ExtraParam.JSON_MESSAGE, jsonMessage.toString()))
            }

            if(jsonArray != null) {
                var result: Array<Boolean?> = emptyArray()
                for (i in 0 until jsonArray.length()){
                    // Results keep the input order, so ["a","b"] yields a two-element array with
                    // a's result first.
                    result += customSchemesManager.externalAppHandlesScheme(jsonArray.optString(i))
                }

                ResponseMessage(getJavaScriptResponse(callbackFunction, result))
            }

            return false
        }

        return true
    }
}
