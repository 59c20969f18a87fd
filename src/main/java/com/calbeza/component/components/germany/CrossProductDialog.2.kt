package com.calbeza.component.components.germany

import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.germany.GermanySessionProvider.GermanySessionStatus
import com.calbeza.component.interfaces.ConfirmCallback
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.BaseDialog
import com.calbeza.component.StringResourceIds
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.utilities.DimensionUtils

class CrossProductDialog : BaseDialog() {

    companion object {

        /**
         * Both createModel overloads use this id, so the plain and the status-specific dialog
         * share one identity.
         */
        private val UUID = CrossProductDialog::class.java.canonicalName ?: ""

        fun createModel(): DialogModel {
            return BaseDialog.create(UUID).withDismissOnLogout(true)
        }

        /**
         * Has no title, message, button or callback, and uses CROSS_PRODUCT_DIALOG_SHOW instead of
         * SHOW_SIMPLE_DIALOG.
         */
        fun show() {
            DialogUIEventMessage(UIEventMessageType.CROSS_PRODUCT_DIALOG_SHOW, createModel())
        }

        /**
         * Title, message and button text are resolved when the model is built, not later.
         */
        fun createModel(germanySessionStatus: GermanySessionStatus, callback: ConfirmCallback): DialogModel {
            return BaseDialog.create(UUID)
                    .withDismissOnLogout(true)
                    .withTitle(getDialogTitle(germanySessionStatus))
                    .withMessage(getDialogMessage(germanySessionStatus))
                    .withButtonPositive(getDialogActionButton(germanySessionStatus))
                    .withCallback(callback)
        }

        fun show(germanySessionStatus: GermanySessionStatus, callback: ConfirmCallback) {
            DialogUIEventMessage(UIEventMessageType.SHOW_SIMPLE_DIALOG, createModel(germanySessionStatus, callback))
        }

        /**
         * SelfExclusion uses the regulatory header's button text. Other statuses use the
         * "General"/"Ok" string, falling back to the bundled resource when stringsProvider is null
         * or returns null.
         */
        private fun getDialogActionButton(status: GermanySessionStatus): String? {
            return when(status) {
                GermanySessionStatus.SelfExclusion ->
                    AppDepComponent.componentDep.contentProviderInterface.regulatoryHeaderSelfExclusionButton.confirmationButtonText
                else -> AppDepComponent.componentDep.stringsProvider?.getString("General", "Ok", StringResourceIds.ok) ?: DimensionUtils.getString(StringResourceIds.ok)
            }
        }

        /**
         * Looks up stringsProvider by section and key, then falls back to the bundled resource.
         * Statuses with no dialog text here get an empty message.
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
         * Same lookup as the message, but the title keys lack the "Text" suffix:
         * CrossOperatorActive, not CrossOperatorActiveText.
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
