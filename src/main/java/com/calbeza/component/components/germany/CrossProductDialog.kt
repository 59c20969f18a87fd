/*
 * Shows a fixed-width dialog that counts down a number of seconds, writes the remaining seconds
 * into its message, and only enables its continue button when the count hits zero. The dialog
 * class's companion builds BaseDialog models under one shared id and wraps them in
 * DialogUIEventMessage objects. One overload takes no arguments and carries the countdown dialog
 * type. The other picks a title, message and button label for a GermanySessionStatus and carries
 * the simple dialog type. Text comes from the strings provider, which falls back to local string
 * resources, or from the content provider's self-exclusion texts.
 */
package com.calbeza.component.components.germany

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.StringResourceIds
import com.calbeza.component.components.germany.GermanySessionProvider.GermanySessionStatus
import com.calbeza.component.interfaces.ConfirmCallback
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.BaseDialog
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.DimensionUtils
import com.calbeza.component.utilities.TextFormatUtils

import kotlinx.coroutines.delay

import units.toSp

/**
 * Draws the countdown dialog from CrossProductDialogData and calls onContinueClicked only through
 * the button, which stays disabled until the countdown has run out.
 */
@Composable
fun CrossProductDialog(
    crossProductDialogData: CrossProductDialogData,
    onContinueClicked: () -> Unit,
) {
    Box(
        modifier = Modifier
            .width(310.dp)
            .background(colorResource(id = ColorResourceIds.WhiteE4))
    ) {
        Column(
            modifier = Modifier
                .padding(
                    start = dimensionResource(DimenResourceIds.dialog_padding_start),
                    top = dimensionResource(DimenResourceIds.dialog_padding_top),
                    end = dimensionResource(DimenResourceIds.dialog_padding_end),
                    bottom = dimensionResource(DimenResourceIds.dialog_padding_bottom)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both values use rememberSaveable, so the remaining seconds and the enabled flag
            // survive a recreation. After a rotation the countdown resumes where it was instead of
            // restarting from countdownTime.
            val isEnabled = rememberSaveable { mutableStateOf(false) }
            val countDownTimer = rememberSaveable { mutableIntStateOf(crossProductDialogData.countdownTime) }

            Text(
                text = crossProductDialogData.title,
                fontSize = dimensionResource(DimenResourceIds.dialog_title_font_size).toSp(),
                color = colorResource(id = ColorResourceIds.dialog_title_v8),
                lineHeight = 22.dp.toSp(),
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The message is rebuilt on every tick with the current second count put in its
            // placeholder. In the preview, "{0}" reads 10, then 9, and so on down to 0.
            Text(
                text = TextFormatUtils.bet365PatternReplace(
                    crossProductDialogData.message,
                    countDownTimer.intValue.toString()
                ),
                color = colorResource(id = ColorResourceIds.dialog_text_v8),
                fontSize = dimensionResource(DimenResourceIds.dialog_title_font_size).toSp(),
                textAlign = TextAlign.Center,
                lineHeight = 22.dp.toSp()
            )

            Spacer(modifier = Modifier.height(15.dp))

            // Ticks the countdown once per second; the button is enabled once it reaches zero.
            LaunchedEffect(key1 = countDownTimer.intValue) {
                // Each decrement changes the effect key, so the effect is cancelled and relaunched
                // for the new value. With countdownTime = 10 there are ten one-second runs; the
                // eleventh run sees 0 and enables the button. A countdownTime of 0 or below
                // enables the button on the first composition, with no delay.
                if (countDownTimer.intValue > 0) {
                    delay(1000L)
                    countDownTimer.intValue -= 1
                } else {
                    isEnabled.value = true
                }
            }

            // The disabled and enabled backgrounds use the same green, so only the text colour
            // shows that the button is locked.
            Button(
                onClick = { onContinueClicked() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(DimenResourceIds.dialog_button_height)),
                enabled = isEnabled.value,
                shape = RoundedCornerShape(2.dp),
                contentPadding = PaddingValues(dimensionResource(id = DimenResourceIds.button_padding_small)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = ColorResourceIds.green_button_v8),
                    contentColor = colorResource(id = ColorResourceIds.button_text_v8),
                    disabledBackgroundColor = colorResource(id = ColorResourceIds.green_button_v8),
                    disabledContentColor = colorResource(id = ColorResourceIds.green_button_text_disabled)
                )
            ) {
                Text(
                    text = crossProductDialogData.buttonText,
                    fontSize = dimensionResource(id = DimenResourceIds.dialog_button_font_size).toSp()
                )
            }
        }
    }
}

/**
 * Preview sample with a ten-second countdown. The "{0}" in its message is where the remaining
 * seconds are shown.
 */
@Preview
@Composable
fun CrossProductDialogPreview() {
    CrossProductDialog(
        crossProductDialogData = CrossProductDialogData(
            title = "Cool-Off",
            message = "Your cool-off period hasn't finished. You will be able to place your bet in {0} seconds.",
            buttonText = "Ok",
            countdownTime = 10
        ),
        onContinueClicked = {}
    )
}

/**
 * Model factory for the dialog framework; it has no members of its own beyond the companion.
 */
class CrossProductDialog : BaseDialog() {

    companion object {

        /**
         * The same id is passed to BaseDialog.create by both createModel overloads, so the
         * countdown model and the session-status models share one identifier.
         */
        private val UUID = CrossProductDialog::class.java.canonicalName ?: ""

        /**
         * Bare model with no title, message, button or callback; it is set to be dismissed on
         * logout.
         */
        fun createModel(): DialogModel {
            return BaseDialog.create(UUID).withDismissOnLogout(true)
        }

        /**
         * Pairs the bare model with the CROSS_PRODUCT_DIALOG_SHOW type; the texts are not part of
         * this model.
         */
        fun show() {
            DialogUIEventMessage(UIEventMessageType.CROSS_PRODUCT_DIALOG_SHOW, createModel())
        }

        /**
         * Builds the model in a fixed chain: dismiss on logout, then title, message and positive
         * button, each resolved from the status, then the callback.
         */
        fun createModel(germanySessionStatus: GermanySessionStatus, callback: ConfirmCallback): DialogModel {
            return BaseDialog.create(UUID)
                    .withDismissOnLogout(true)
                    .withTitle(getDialogTitle(germanySessionStatus))
                    .withMessage(getDialogMessage(germanySessionStatus))
                    .withButtonPositive(getDialogActionButton(germanySessionStatus))
                    .withCallback(callback)
        }

        /**
         * Uses SHOW_SIMPLE_DIALOG instead of the countdown type, carrying the status-specific
         * model and the caller's callback.
         */
        fun show(germanySessionStatus: GermanySessionStatus, callback: ConfirmCallback) {
            DialogUIEventMessage(UIEventMessageType.SHOW_SIMPLE_DIALOG, createModel(germanySessionStatus, callback))
        }

        /**
         * SelfExclusion uses the content provider's confirmation label. Every other status gets
         * "Ok" from the "General" group. The local ok resource is used when the strings provider
         * is null or returns null.
         */
        private fun getDialogActionButton(status: GermanySessionStatus): String? {
            return when(status) {
                GermanySessionStatus.SelfExclusion ->
                    AppDepComponent.componentDep.contentProviderInterface.regulatoryHeaderSelfExclusionButton.confirmationButtonText
                else -> AppDepComponent.componentDep.stringsProvider?.getString("General", "Ok", StringResourceIds.ok) ?: DimensionUtils.getString(StringResourceIds.ok)
            }
        }

        /**
         * Each of the two cross-operator statuses reads its own "Dialogs" key, with a local
         * resource fallback when the strings provider is null or returns null. SelfExclusion uses
         * the content provider's confirmation message, and any other status gets an empty string.
         */
        private fun getDialogMessage(status: GermanySessionStatus): String {
            return when(status) {
                GermanySessionStatus.AnotherActiveSession ->
                    AppDepComponent.componentDep.stringsProvider?.getString("Dialogs", "CrossOperatorActiveText", StringResourceIds.germany_session_our_licensing) ?: DimensionUtils.getString(StringResourceIds.germany_session_our_licensing)
                GermanySessionStatus.AnotherSessionCoolOff ->
                    AppDepComponent.componentDep.stringsProvider?.getString("Dialogs", "CrossOperatorCoolOffText", StringResourceIds.germany_session_our_licence) ?: DimensionUtils.getString(StringResourceIds.germany_session_our_licence)
                GermanySessionStatus.SelfExclusion ->
                    AppDepComponent.componentDep.contentProviderInterface.regulatoryHeaderSelfExclusionButton.confirmationMessage
                else -> ""
            }
        }

        /**
         * Follows the same status mapping as getDialogMessage but with the title keys. For
         * example, AnotherSessionCoolOff reads "CrossOperatorCoolOff" and otherwise falls back to
         * the local "unable to place your bet" resource.
         */
        private fun getDialogTitle(status: GermanySessionStatus): String {
            return when(status) {
                GermanySessionStatus.AnotherActiveSession ->
                    AppDepComponent.componentDep.stringsProvider?.getString("Dialogs", "CrossOperatorActive", StringResourceIds.germany_session_we_have_been_unableto_place_this_bet) ?: DimensionUtils.getString(StringResourceIds.germany_session_we_have_been_unableto_place_this_bet)
                GermanySessionStatus.AnotherSessionCoolOff ->
                    AppDepComponent.componentDep.stringsProvider?.getString("Dialogs", "CrossOperatorCoolOff", StringResourceIds.germany_session_we_have_been_unableto_place_your_bet) ?: DimensionUtils.getString(StringResourceIds.germany_session_we_have_been_unableto_place_your_bet)
                GermanySessionStatus.SelfExclusion ->
                    AppDepComponent.componentDep.contentProviderInterface.regulatoryHeaderSelfExclusionButton.confirmationTitle
                else -> ""
            }
        }
    }
}
