/*
 * Shows one of three prize drop modals in a dialog, chosen by the DIALOG_TYPE argument, and closes
 * itself in response to queued UI events. onViewCreated first checks that the shared
 * teltaRaProvider's countdown still has time left, and only then does showPrizeDropsModal set
 * Compose content on the binding. Events from the bus are queued by the two subscribers and
 * drained in uiReadyToBeUpdated. Opt-in and opt-out change opt-in data and widget visibility on
 * the shared provider before dismissing, so later readers of that provider see the new state.
 */
package com.calbeza.component.components.prize_drops

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.components.prize_drops.views.TeltaRaWinModal
import com.calbeza.component.components.prize_drops.views.PrizeDropsDetailsModalContent
import com.calbeza.component.components.prize_drops.views.PrizeDropsOptInModalContainer
import com.calbeza.component.components.websocket.push_message.plugins.PrizeDropsWinPushMessage
import com.calbeza.component.fragments.BaseDialogFragment2
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import app.ui.binding.PrizeDropsDialogFragmentBinding
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.teltara.TeltaRaWinUiData
import app.uievents3.BasicEventMessage
import app.uievents3.DialogEventMessage

class PrizeDropsDialogFragment : BaseDialogFragment2<PrizeDropsDialogFragmentBinding>() {

    companion object {
        /**
         * Inside the companion, this refers to the companion object, and the value falls back to
         * an empty string when canonicalName is null.
         */
        val TAG: String = this.javaClass.canonicalName ?: ""
    }

    /**
     * Gives view models created through this fragment's default factory no creation extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun injectLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): PrizeDropsDialogFragmentBinding {
        // Passes false so the inflated root is not attached to the container here.
        return PrizeDropsDialogFragmentBinding.inflate(inflater, container, false)
    }

    @EventSubscriber
    fun onEventMessage(event: BundleUIEventMessage) {
        // Queues the event rather than acting on it; it is handled later in uiReadyToBeUpdated.
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: DialogEventMessage<*>) {
        addToUIEventQueue(event)
    }

    override fun uiReadyToBeUpdated() {
        // Each pass looks at the current uiEvent, acts on it if its type matches, and then calls
        // the base implementation once for that event.
        while (hasUIEvents()) {
            when (uiEvent.uiEventType) {
                UIEventMessageType.AUTH_ALERT_WILL_DISPLAY,
                UIEventMessageType.PRIZE_DROPS_EXPIRED,
                -> {
                    dismiss()
                }

                UIEventMessageType.PRIZE_DROP_OPT_OUT_CONFIRMED -> {
                    dismissDialogWhenOptOut()
                }

                else -> {

                }
            }
            super.uiReadyToBeUpdated()
        }
    }

    /**
     * Clearing teltaRaOptInData means a later SHOW_OPT_IN_MODAL request sets no content until the
     * provider gets new opt-in data.
     */
    private fun dismissDialogWhenOptOut() {
        getPrizeDropsProvider()?.let { prizeDropsProvider ->
            prizeDropsProvider.teltaRaOptInData = null
            prizeDropsProvider.widgetVisibility = false
        }
        DialogEventMessage(UIEventMessageType.PRIZE_DROPS_HIDE_WIDGET)
        dismiss()

    }

    /**
     * This can be null; every caller null-checks it, so with no provider no modal is shown and no
     * provider state is changed.
     */
    private fun getPrizeDropsProvider() = AppDepComponent.componentDep.teltaRaProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isPrizeDropsActive()) {
            showPrizeDropsModal()
        }
    }

    /**
     * Returns true only for a positive expiresIn. For example, an expiresIn of 0, or a null
     * provider, countdown or expiresIn, gives false, and no modal content is set.
     */
    private fun isPrizeDropsActive() =
        getPrizeDropsProvider()?.countDownData?.expiresIn?.let { it.toLong() > 0L } ?: false

    private fun showPrizeDropsModal() {
        // Falls back to 0 when there is no banner item; this id is what the opt-in request later
        // sends.
        val teltaRaId =
            getPrizeDropsProvider()?.prizeDropsBannerDisplayableItem?.teltaRaId ?: 0
        // A missing or unrecognised type matches no branch, so the dialog is left without content.
        val dialogType = arguments?.getString("DIALOG_TYPE")
        getPrizeDropsProvider()?.let { prizeDropsProvider ->
            when (dialogType) {
                "SHOW_OPT_IN_MODAL" -> {
                    // With no opt-in data, nothing is drawn for this type.
                    prizeDropsProvider.teltaRaOptInData?.let { optInData ->
                        binding.prizeDropsDialog.setContent {
                            PrizeDropsOptInModalContainer(
                                modalUiData = optInData,
                                prizeDropsViewModel = prizeDropsProvider.prizeDropsViewModel,
                                onPositiveButtonClick = {
                                    onOptInButtonClicked(teltaRaId)
                                },
                                onNegativeButtonClick = { onOptOutButtonClicked() },
                                termsAndConditionsOnClick = {
                                    BasicEventMessage(UIEventMessageType.PRIZE_DROPS_TERMS_AND_CONDITIONS_CLICKED)
                                    dismiss()
                                },
                            )
                        }
                    }
                }

                "SHOW_INFO_MODAL" -> {
                    // infoModal only gates the display; the shown content comes from the
                    // provider's view model.
                    prizeDropsProvider.prizeDropsModalContentUiData?.let { uiData ->
                        uiData.infoModal?.let { _ ->
                            binding.prizeDropsDialog.setContent {
                                PrizeDropsDetailsModalContent(
                                    prizeDropsViewModel = prizeDropsProvider.prizeDropsViewModel,
                                    onCloseBtnClick = {
                                        getPrizeDropsProvider()?.widgetVisibility = true
                                        DialogEventMessage(UIEventMessageType.PRIZE_DROPS_SHOW_WIDGET)
                                        dismiss()
                                    },
                                    termsAndConditionsOnClick = {
                                        BasicEventMessage(UIEventMessageType.PRIZE_DROPS_TERMS_AND_CONDITIONS_CLICKED)
                                        dismiss()
                                    },
                                )
                            }
                        }
                    }
                }

                "SHOW_WIN_MODAL" -> {
                    // The win modal appears only when both the modal data and its win response are
                    // present.
                    prizeDropsProvider.prizeDropsModalContentUiData?.let { modalData ->
                        modalData.teltaRaWinResponse?.let { winData ->
                            handleWinPushMessage(teltaRaInfo = winData)
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes prizeText and prizeType into the passed object itself, so the provider's stored win
     * response is changed as well.
     */
    private fun handleWinPushMessage(teltaRaInfo: TeltaRaWinUiData) {
        // This is null when there are no arguments or no SHOW_WIN_VALUE entry, in which case
        // prizeType is set to null.
        val showWinValue: PrizeDropsWinPushMessage? =
            arguments?.let { it.getParcelable("SHOW_WIN_VALUE") }
        val freeSpins = resources.getString(StringResourceIds.prize_drops_free_spins)
        val goldenChips = resources.getString(StringResourceIds.prize_drops_golden_chips)
        teltaRaInfo.prizeText =
            getPrizeString(showWinValue, freeSpins, goldenChips)
        teltaRaInfo.prizeType = showWinValue?.getMessageType()
        binding.prizeDropsDialog.setContent {
            TeltaRaWinModal(
                data = teltaRaInfo,
                onOkayButtonClick = { dismiss() },
            )
        }
    }

    /**
     * Sends the opt-in request for the given id, then clears the opt-in data, marks the widget
     * visible and dismisses the dialog.
     */
    private fun onOptInButtonClicked(teltaRaId: Int) {
        AppDepComponent.componentDep.contentProviderInterface.teltaRaOptInRequest(
            teltaRaId,
        )
        getPrizeDropsProvider()?.teltaRaOptInData = null
        getPrizeDropsProvider()?.widgetVisibility = true
        DialogEventMessage(UIEventMessageType.PRIZE_DROPS_SHOW_WIDGET)
        dismiss()
    }

    /**
     * The dialog stays open here; it closes only once a PRIZE_DROP_OPT_OUT_CONFIRMED event is
     * handled in uiReadyToBeUpdated.
     */
    private fun onOptOutButtonClicked() {
        DialogEventMessage(UIEventMessageType.PRIZE_DROP_GENERATE_OPT_OUT_CONFIRMATION)
    }
}
