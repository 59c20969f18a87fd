/*
 * Confirmation dialog for cancelling an offer in the My Offers tab. show builds a
 * DialogUIEventMessage that carries a DialogModel tagged with this class's canonical name, the
 * caller's bundle and a CancelDialogCallback, which reacts to the two outcomes. Event-bus
 * BundleEventMessages are queued and drained later in uiReadyToBeUpdated, where a members-dropdown
 * removal request calls clickNegative. Clicking positive disables the negative button, and that
 * state survives instance-state save and restore.
 */
package com.calbeza.component.components.members_menu.myoffers_tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.calbeza.component.AppDepComponent
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.members_menu.BundleEventMessage
import com.calbeza.component.fragments.BaseDialogFragment2
import com.calbeza.component.interfaces.DialogCallback
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.DialogModelProvider
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import app.ui.binding.MyoffersCancelConfirmationDialogBinding
import org.greenrobot.eventbus.Subscribe

class MyOffersCancelFragment : BaseDialogFragment2<MyoffersCancelConfirmationDialogBinding>() {

    override fun injectLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MyoffersCancelConfirmationDialogBinding {
        return MyoffersCancelConfirmationDialogBinding.inflate(inflater, container, false)
    }

    @Subscribe
    fun onEventMessage(message: BundleEventMessage?) {
        addToUIEventQueue(message)
    }

    /**
     * Saves only when a view exists, because binding is read here. The key must match the one read
     * in onViewStateRestored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (view != null) {
            outState.putBoolean(
                "IS_BTN_NEGATIVE_ENABLED",
                binding.btnNegative.isEnabled
            )
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Restores the negative button's enabled state before the listeners are wired; with no saved
     * state the button keeps its layout default. After a positive click the negative button is
     * disabled, so it no longer takes clicks.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (view != null) {
            savedInstanceState?.let {
                binding.btnNegative.isEnabled = it.getBoolean("IS_BTN_NEGATIVE_ENABLED")
            }

            binding.btnPositive.setOnClickListener {
                clickPositive()
                binding.btnNegative.isEnabled = false
            }
            binding.btnNegative.setOnClickListener { clickNegative() }
        }
    }

    public class CancelDialogCallback : DialogCallback {
        override fun onConfirmedNegative(bundle: Bundle?) {
            // analytics tag for closed
            AppDepComponent.componentDep.getAnalyticsHandler().tagEvent(AnalyticsTags.Events.PROMOTION_DIALOG_CLOSED.tag)
        }

        /**
         * Builds a MyOffersDictionaryMessage with the yes-clicked type only when a bundle is
         * present; a null bundle leads to nothing.
         */
        override fun onConfirmedPositive(bundle: Bundle?) {
            bundle?.let {
                MyOffersDictionaryMessage(UIEventMessageType.MY_OFFERS_PROVIDER_CANCEL_DIALOG_CLICKED_YES, bundle)
            }
        }
    }

    /**
     * Handles queued events for as long as hasUIEvents reports any. A removal request triggers
     * clickNegative first, and every event is then passed to the base implementation.
     */
    override fun uiReadyToBeUpdated() {
        while (hasUIEvents()) {
            uiEvent.apply {
                if (uiEventType == UIEventMessageType.MEMBERS_DROPDOWN_REMOVAL_REQUEST) {
                    clickNegative()
                }
                super.uiReadyToBeUpdated(this)
            }
        }
    }

    companion object {
        private val TAG = MyOffersCancelFragment::class.java.canonicalName ?: ""
        private fun createModel(dialogData : Bundle?, callback : DialogCallback) : DialogModel {
            return DialogModelProvider.create(TAG)
                .withDialogData(dialogData)
                .withCallback(callback)
        }

        fun show(dialogData : Bundle?) {
            DialogUIEventMessage(
                UIEventMessageType.MY_OFFERS_PROVIDER_CANCEL_DIALOG_SHOW,
                createModel(dialogData, CancelDialogCallback())
            )
        }
    }
}
