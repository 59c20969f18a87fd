/*
 * Defines the session-limit dialog content with a fixed uuid; its title, OK button and two-part
 * message are set in init. The message is a heading coloured with sessionLimitReachedSubTitle, a
 * blank line, then the gambling-problem text with the helpline number linked through a tel: URL.
 */
package com.calbeza.component.components.casinonj

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.StringResourceIds
import com.calbeza.component.providers.DialogModel
import com.calbeza.component.utilities.PlaceholderLinkHelper
import formatting.MessageFormatter

class SessionLimitDialogModel : DialogModel() {
    override var uuid: String = "SESSION_LIMIT_REACHED"

    init {
        this.withTitle(StringResourceIds.You_are_about_to_be_logged_out)
        this.withButtonPositive(StringResourceIds.ok)
        // formatMessage is a getter without a backing field, so calling it from init works even
        // though it is declared below.
        this.withMessage(formatMessage)
    }

    private val formatMessage: CharSequence get() = run {
        val outputString = SpannableString(getString(StringResourceIds.Your_requested_session_limit_is_about_to_be_reached))
        outputString.setSpan(ForegroundColorSpan(ContextCompat.getColor(AppDepComponent.componentDep.getAppContext(), ColorResourceIds.sessionLimitReachedSubTitle)), 0, outputString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val number = getString(StringResourceIds.link_url_1_800_GAMBLER).toString()
        val message = SpannableStringBuilder(getString(StringResourceIds.If_you_or_someone_you_know_has_a_gambling_problem))
        PlaceholderLinkHelper.applyPlaceHolderLink(number, number, MessageFormatter.concat("tel:", number), message, StringBuilder(getString(StringResourceIds.If_you_or_someone_you_know_has_a_gambling_problem)), ContextCompat.getColor(AppDepComponent.componentDep.getAppContext(), ColorResourceIds.green_button_v8))
        // Reading formatMessage also assigns message, so each read rebuilds and replaces it. The
        // two newlines leave a blank line between the heading and the help text.
        this.message = SpannableStringBuilder(outputString).append("\n").append("\n").append(message)
        this.message!!
    }
}
