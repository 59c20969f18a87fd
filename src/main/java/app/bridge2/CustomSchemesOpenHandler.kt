/*
 * Acts on an open-scheme request only when it carries a non-empty "callback": it reads "scheme",
 * builds a ResponseMessage of type CUSTOM_SCHEME_SUPPORTED_OPEN and returns false. Without a
 * callback it returns true.
 */
package app.bridge2

import app.messages.ResponseMessage
import com.calbeza.component.Log
import com.calbeza.component.enums.LogLevel
import com.calbeza.component.uiEvents.UIEventMessageType
import org.json.JSONException

internal class CustomSchemesOpenHandler : ApiMessageHandler(API) {

    companion object {
        const val API = "customSchemes_schemesSupported_openScheme"
        private const val ERROR_MESSAGE = "Unexpected json provided"
    }

    override fun onApiMatching(): Boolean {
        if(jsonMessage.optString("callback").isNotEmpty()){
            var scheme: String? = null

            try {
                scheme = jsonMessage.optString("scheme")
            }catch (e: JSONException){
                Log.log(LogLevel.WARN, ERROR_MESSAGE, e, Log.createExtraParam(Log.ExtraParam.JSON_MESSAGE, jsonMessage.toString()))
            }

            // optString returns an empty string rather than null for a missing key, so this branch
            // runs even when "scheme" is absent.
            if(scheme != null){
                ResponseMessage(UIEventMessageType.CUSTOM_SCHEME_SUPPORTED_OPEN, scheme)
            }
            return false
        } else{
            return true
        }
    }
}
