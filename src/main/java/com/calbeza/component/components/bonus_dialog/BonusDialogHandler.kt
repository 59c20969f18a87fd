/*
 * Turns a gaming-bonus push message into a bonus dialog and shows it. handleBonusType accepts five
 * message types and hands the message to createDialogModel. That method builds a BonusDialogModel
 * through chained setters, adds the title, message, amount and callbacks for the given type, and
 * finally packs the model into a bundle. BonusDialogModel.show then displays the result. Strings
 * come from an application context that is fetched from AppDepComponent on each access.
 */
package com.calbeza.component.components.bonus_dialog

import android.content.Context
import android.os.Bundle
import app.dorlevex.GamingBonusPushMessageData
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.interfaces.ConfirmCallback
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.interfaces.LifecycleManager
import com.calbeza.component.interfaces.PresentationListener

/**
 * Every lifecycle hook is a no-op and isShutdownRequired reports false, so the handler holds no
 * state to release or rebuild.
 */
class BonusDialogHandler : LifecycleManager {

	override fun shutdownProcess() = Unit

	override fun shutdown() = Unit

	override fun reInitialise() = Unit

	override fun isShutdownRequired() = false

	private fun createDialogModel(gamingBonusPushMessageData: GamingBonusPushMessageData): DialogModel {
		// The builder chain yields a general model; the cast exposes the bonus-specific setters
		// used below and throws ClassCastException if the chain returns another model type.
		val model = BonusDialogModel
			.create(gamingBonusPushMessageData.messageType.toString())
			.withBonusType(gamingBonusPushMessageData.messageType)
			.withButtonPositive(context.getString(StringResourceIds.bonus_dialog_positive_button))
			.withPresentationLayerCallback(PresentationCallback()) as BonusDialogModelInterface

		when (gamingBonusPushMessageData.messageType) {
			// These two types set an amount and the promotion terms token but no title, message or
			// confirm callback here.
			BonusDialogType.WageringCompletion, BonusDialogType.NowPlayingWithBonusFunds -> {
				model.withAmount(gamingBonusPushMessageData.bonusAmount)
				model.withUrlOfferId(gamingBonusPushMessageData.promotionTermsToken)
			}
			BonusDialogType.LostBonusFunds, BonusDialogType.RedeemedByThreshold -> {
				model.withTitle(context.getString(StringResourceIds.bonus_dialog_title_finished))
				model.withMessage(context.getString(StringResourceIds.bonus_dialog_description_finished))
				model.withCloseIcon(false)
				model.withCallback(ClosingConfirmCallback())
			}
			// The amount is set before the message because the message formats model.amount
			// through currencyFormatterProvider, which may be null.
			BonusDialogType.MaxAllowedBetExceeded -> {
				model.withTitle(context.getString(StringResourceIds.bonus_dialog_title_finished))
				model.withAmount(gamingBonusPushMessageData.bonusAmount)
				model.withMessage(context.getString(
					StringResourceIds.bonus_dialog_limitation,
					AppDepComponent.componentDep.currencyFormatterProvider?.getFormattedAmount(model.amount)))
				model.withCloseIcon(false)
				model.withCallback(LimitConfirmCallback())
			}
			else -> {
				// do nothing
			}
		}

		// The bundle is created last so that it is built from the model after every type-specific
		// setter above has run.
		return model.withDialogData(BonusDialogModel.createBundleFromModel(model))
	}

	/**
	 * Returns true only when one of the five listed types built and showed a dialog; any other
	 * type shows nothing and returns false.
	 */
	fun handleBonusType(messageData: GamingBonusPushMessageData): Boolean {
		val model = when(messageData.messageType){
			BonusDialogType.WageringCompletion, BonusDialogType.NowPlayingWithBonusFunds,
			BonusDialogType.LostBonusFunds, BonusDialogType.RedeemedByThreshold,
			BonusDialogType.MaxAllowedBetExceeded -> createDialogModel(messageData)
			else -> null
		}

		return if(model != null){
			BonusDialogModel.show(model)
			true
		}else{
			false
		}
	}

	/**
	 * Both confirm callbacks and the presentation callback have empty bodies, so confirming,
	 * presenting or dismissing triggers nothing from this class.
	 */
	class ClosingConfirmCallback: ConfirmCallback {
		override fun onConfirmed(bundle: Bundle?) {}
	}

	class LimitConfirmCallback: ConfirmCallback {
		override fun onConfirmed(bundle: Bundle?) {}
	}

	class PresentationCallback: PresentationListener {
		override fun onDismissed() {}
		override fun onPresented(bundle: Bundle?) {}
	}

	/**
	 * Read anew from AppDepComponent on every access, so the handler keeps no Context reference of
	 * its own.
	 */
	val context: Context
		get() = AppDepComponent.componentDep.appContext
}
