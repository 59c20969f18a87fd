/*
 * Shows a cool-off dialog and, when Continue is clicked, tells the session provider the cool-off
 * period is over and closes itself. onViewCreated reads the period from the provider and builds
 * the dialog's texts. It passes these texts, the period and a click handler to CrossProductDialog.
 * On click, the handler notifies the provider, marks the close as user-driven on dialogControl,
 * and then dismisses the dialog.
 */
package com.calbeza.component.components.germany

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.fragments.BaseDialogFragment2
import app.ui.binding.CrossProductDialogBinding

class CrossProductDialogFragment : BaseDialogFragment2<CrossProductDialogBinding>() {
    /**
     * Every read returns empty extras, so view models built through the default factory receive
     * nothing from this fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun injectLayout(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): CrossProductDialogBinding = CrossProductDialogBinding.inflate(inflater, group, false)

    /**
     * Uses the keyed strings from the shared provider when one is set. If the provider is null, it
     * falls back to the same three bundled resources.
     */
    private fun getCrossProductDialogData(coolOffPeriod: Int): CrossProductDialogData {
        return AppDepComponent.componentDep.stringsProvider?.let {
            val housekeepingConfigTitle = it.getString(
                group = "Dialogs",
                key = "ActivityReminderCoolOff",
                resId = StringResourceIds.germany_cool_off
            )

            val housekeepingConfigText = it.getString(
                group = "Dialogs",
                key = "ActivityReminderCoolOffText",
                resId = StringResourceIds.germany_cool_off_period
            )

            val closeLabel = it.getString(
                group = "General",
                key = "Continue",
                resId = StringResourceIds.continue_
            )

            CrossProductDialogData(
                title = housekeepingConfigTitle,
                message = housekeepingConfigText,
                buttonText = closeLabel,
                countdownTime = coolOffPeriod
            )
        } ?: CrossProductDialogData(
            title = getString(StringResourceIds.germany_cool_off),
            message = getString(StringResourceIds.germany_cool_off_period),
            buttonText = getString(StringResourceIds.continue_),
            countdownTime = coolOffPeriod
        )
    }

    /**
     * Read again on each access, so a provider that is set or cleared later is picked up.
     */
    private val germanySessionProvider: CoolOffCallback?
        get() = AppDepComponent.componentDep.germanySessionProvider

    internal fun processGameLaunch() {
        germanySessionProvider?.onCoolOffPeriodFinished()
        // Set before dismiss() so the flag is already in place when the dismissal runs.
        dialogControl.setDismissedViaUserAction()
        dismiss()
    }

    private fun showCrossProductModal(coolOffPeriod: Int) {
        // Because remember is keyed on the fragment, the same click lambda is kept across
        // recompositions.
        binding.crossProductDialog.setContent {
            CrossProductDialog(
                crossProductDialogData = getCrossProductDialogData(coolOffPeriod),
                onContinueClicked = remember(this) { { processGameLaunch() } }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing provider, or a null period, gives a countdown time of 0.
        showCrossProductModal(coolOffPeriod = germanySessionProvider?.coolOffPeriod ?: 0)
    }
}
