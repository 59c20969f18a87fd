/*
 * Wraps Firebase Analytics behind the AnalyticsTracker interface. setupAnalytics must run first.
 * Event names and attribute keys lose their whitespace before logging. Counted events put their
 * value into the attribute map before going through the map overload, which builds the Bundle.
 */
package app.analytics3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.uiEvents.ScreenUiEventMessage
import com.google.firebase.analytics.FirebaseAnalytics
import app.analytics2.AnalyticsTracker

class FirebaseAnalyticsTracker : AnalyticsTracker {

    companion object {
        private const val INCREASE_KEY = "Increase"
    }

    /**
     * Stays null until setupAnalytics runs, and every call uses ?., so events sent earlier are
     * silently dropped.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

    override fun setupAnalytics(application: Application) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(application)
    }

    override fun setCustomerID(id: String?) {
        id?.let { if (it.isNotEmpty()) firebaseAnalytics?.setUserId(it) }
    }

    /**
     * Removes every whitespace character, so "Add to cart" becomes "Addtocart".
     */
    private fun String.sanitised() = replace("\\s".toRegex(), "")

    override fun tagEvent(eventName: String, attributes:MutableMap<String, String>, value: Int){
        // Copying leaves the caller's map unchanged. An existing Increase entry wins: with value 3
        // and no entry, "3" is added.
        val mutableDict = attributes.toMutableMap()
        if (!mutableDict.containsKey(INCREASE_KEY)) {
            mutableDict[INCREASE_KEY] = "$value"
        }
        tagEvent(eventName.sanitised(), mutableDict)
    }

    override fun tagEvent(eventName: String, attributes:MutableMap<String, String>) {
        val bundle = Bundle()
        attributes.forEach {
            bundle.putString(it.key.sanitised(), it.value)
        }
        firebaseAnalytics?.logEvent(eventName.sanitised(), bundle)
    }

    override fun tagEvent(eventName: String) {
        firebaseAnalytics?.logEvent(eventName.sanitised(), null)
    }

    override fun tagScreen(screenTag: String) {
        // Sends the tag as a FIREBASE_SET_CURRENT_SCREEN UI event message rather than logging
        // through firebaseAnalytics.
        ScreenUiEventMessage.invoke(UIEventMessageType.FIREBASE_SET_CURRENT_SCREEN, screenTag)
    }

    override fun tagScreen(activity: Activity, screenTag: String){
        // screenTag is passed as both the screen name and the class override.
        firebaseAnalytics?.setCurrentScreen(activity, screenTag,  screenTag)
    }
}
