/*
 * Routes NAV_MEMBERS to the hosted members redirect screen. When a country is given, it first
 * attaches open-account redirection data.
 */
package app.bridge2

import app.bridge.RedirectionOpenAccount
import app.messages.OpenAccountRedirectionMessage
import com.calbeza.component.components.members_menu.MembersData
import com.calbeza.component.components.members_menu.TypedEventMessage

class NavMembersHandler() : ApiMessageHandler(API) {

    companion object {
        const val API = "NAV_MEMBERS"
    }

    override fun onApiMatching(): Boolean {
        // isNull is true for a missing key or JSON null; the two state ids fall back to empty
        // strings through optString.
        if (!jsonMessage.isNull("countryId")) {
            val data = (RedirectionOpenAccount(jsonMessage.optString("countryId"), jsonMessage.optString("countryStateId"), jsonMessage.optString("activeStateId")))
            OpenAccountRedirectionMessage(OpenAccountRedirectionMessage.getDataBundle(data))
        }
        // Raised on every call, whether or not country data was attached.
        TypedEventMessage(MembersData.MembersScreenType.HOSTED_REDIRECT)
        return false
    }
}
