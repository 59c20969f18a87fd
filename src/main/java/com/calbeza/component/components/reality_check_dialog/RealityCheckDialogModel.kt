/*
 * Builds the view state for a reality-check dialog. createModel creates a model, fills its text
 * fields through init, and then sets its UUID, low priority, blocking flag and dismiss-on-logout
 * through the DialogModel builder calls. init chooses the session wording and button text by
 * dialog type. For WIN_LOSS, it also copies the header and amounts from the reality-check
 * provider. The update methods recompute one field each, so a model that already exists can be
 * refreshed without calling init again.
 */
package com.calbeza.component.components.reality_check_dialog

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.StringResourceIds
import com.calbeza.component.interfaces.DialogModelInterface
import com.calbeza.component.providers.DialogPriorities
import com.calbeza.component.providers.DialogModel
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.Locale

class RealityCheckDialogModel: DialogModel() {
    companion object {
        private val UUID = RealityCheckDialogModel::class.java.canonicalName
        val PRIORITY = DialogPriorities.LOW

        fun createModel(dialogType: RealityCheckDialogType, sessionTimeInSeconds: Int, resetIntervalInMinutes: Int): DialogModelInterface {
            val realityCheckDialogModel = RealityCheckDialogModel()
            realityCheckDialogModel.init(dialogType, sessionTimeInSeconds, resetIntervalInMinutes)
            return realityCheckDialogModel
                    .withUUID(UUID)
                    .withPriority(PRIORITY)
                    .withBlockingPriority(true)
                    .withDismissOnLogout(true)
        }

        /**
         * Builds the model and wraps it in a REALITY_CHECK_DIALOG_SHOW message, with the model as
         * its payload.
         */
        fun show(dialogType: RealityCheckDialogType, sessionTimeInSeconds: Int, resetIntervalInMinutes: Int) {
            val messagePayload = createModel(dialogType, sessionTimeInSeconds, resetIntervalInMinutes)
            DialogUIEventMessage(UIEventMessageType.REALITY_CHECK_DIALOG_SHOW, messagePayload)
        }
    }

    /**
     * Resolved from the app component on every access rather than stored in the model.
     */
    private val context: Context
        get() = AppDepComponent.componentDep.appContext
    /**
     * Stays STANDARD until init runs. getSessionMessage branches on it, so init must assign it
     * before building the session text.
     */
    private var realityCheckDialogType = RealityCheckDialogType.STANDARD

    var sessionMessageText = SpannableString("")
    var realityCheckMessageText: String = ""
    var responsibleGamblingButtonText: String = ""
    /**
     * Holds a View visibility constant. It stays GONE for STANDARD dialogs, because only the
     * WIN_LOSS branch calls updateWinLoss.
     */
    var linearLayoutWinLossVisibility: Int = View.GONE
    var winLossHeaderText: String = ""
    var winLossSportsAmountText: String = ""
    var winLossGamingAmountText: String = ""
    var sessionMessageMarginBottom: Int = 0

    fun init(dialogType: RealityCheckDialogType, sessionTimeInSeconds: Int, resetIntervalInMinutes: Int) {
        this.realityCheckDialogType = dialogType
        sessionMessageText = getSessionMessage(sessionTimeInSeconds)
        realityCheckMessageText = attributedRealityCheckTextForMinutes(resetIntervalInMinutes)

        when(dialogType){
            RealityCheckDialogType.STANDARD -> {
                responsibleGamblingButtonText = responsibleGamblingText
            }
            RealityCheckDialogType.WIN_LOSS -> {
                responsibleGamblingButtonText = context.getString(StringResourceIds.rc_more_about_responsible_gambling)
                updateWinLoss()
            }
        }
    }

    fun updateSessionMessage(sessionTimeInSeconds: Int) {
        sessionMessageText = getSessionMessage(sessionTimeInSeconds)
    }

    fun updateRealityCheckMessage(resetIntervalInMinutes: Int) {
        realityCheckMessageText = attributedRealityCheckTextForMinutes(resetIntervalInMinutes)
    }

    /**
     * If the provider is null, nothing changes and every field keeps its previous value. An empty
     * header hides the win/loss block. A nonempty header shows the block, copies the texts and
     * picks a different bottom-margin dimension for the session message.
     */
    fun updateWinLoss() {
        val realityCheckProvider = AppDepComponent.componentDep.getRealityCheckProvider()
        realityCheckProvider?.let { dataProvider ->
            if (dataProvider.winLossHeader.isEmpty()) {
                linearLayoutWinLossVisibility = View.GONE
                sessionMessageMarginBottom = context.resources.getDimensionPixelSize(DimenResourceIds.rc_your_session_exceeded_margin_bottom)
            } else {
                sessionMessageMarginBottom = context.resources.getDimensionPixelSize(DimenResourceIds.rc_current_session_time_margin_bottom)
                linearLayoutWinLossVisibility = View.VISIBLE
                winLossHeaderText = dataProvider.winLossHeader
                winLossSportsAmountText = dataProvider.sportsAmount
                winLossGamingAmountText = dataProvider.gamingAmount
            }
        }
    }

    /**
     * The time is formatted first, then inserted into the localized sentence. The bold and colour
     * spans cover the first place that formatted text appears, so the time is highlighted wherever
     * the translation puts it.
     */
    fun getSessionMessage(sessionTimeInSeconds: Int): SpannableString {
        val formattedTime = getFormattedTimeFromSeconds(sessionTimeInSeconds)

        val text = when(realityCheckDialogType) {
            RealityCheckDialogType.STANDARD -> {
                context.getString(StringResourceIds.rc_your_session_has_now_exceeded, formattedTime)
            }
            RealityCheckDialogType.WIN_LOSS -> {
                context.getString(StringResourceIds.rc_current_session_time, formattedTime)
            }
        }

        val sessionTextSpannable = SpannableString(text)
        val startIndex = text.indexOf(formattedTime)
        val endIndex = startIndex + formattedTime.length

        sessionTextSpannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ColorResourceIds.dialog_current_session_time)), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        sessionTextSpannable.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return sessionTextSpannable
    }

    /**
     * The argument is divided by 60 before the unit is chosen. For example, 1800 gives 30 and the
     * minutes unit; 3600 gives 60 and hours == 1, so the singular hour unit; 7200 gives 2 hours.
     * Integer division truncates, so 5400 gives 90 and then 1 hour.
     */
    fun attributedRealityCheckTextForMinutes(resetIntervalInMinutes: Int): String {
        var interval = resetIntervalInMinutes / 60
        val hours = interval / 60
        val timeUnit = if (interval < 60) StringResourceIds.rc_minutes else {
            interval = hours
            if (hours == 1) StringResourceIds.rc_hour else StringResourceIds.rc_hours
        }
        val minuteOrHoursString = getString(timeUnit)

        return context.getString(StringResourceIds.rc_you_have_requested_reality_checks, interval, minuteOrHoursString)
    }

    /**
     * Example: 3725 gives 01:02:05. Hours do not wrap at 24, so 90000 gives 25:00:00. Locale.US
     * keeps the digits ASCII in every device locale.
     */
    fun getFormattedTimeFromSeconds(seconds: Int): String {
        val secondsRemainder = (seconds % 60).toLong()
        val minutes = (seconds / 60 % 60).toLong()
        val hours = (seconds / 3600).toLong()

        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secondsRemainder)
    }

    /**
     * Recomputed on each read. A null profile provider counts as non-UK and selects the
     * responsible-gambling string.
     */
    val responsibleGamblingText: String
        get() {
            val orchestrator = AppDepComponent.componentDep.orchestratorInterface
            val profileProvider = orchestrator.getUserProfileProviderInterface()
            var isUk = false

            if (profileProvider != null) {
                isUk = profileProvider.isUKUser
            }

            return context.getString(if (isUk) StringResourceIds.rc_learn_about_safer_gambling else StringResourceIds.rc_learn_about_responsible_gambling)
        }

    enum class RealityCheckDialogType {
        STANDARD, WIN_LOSS
    }
}
