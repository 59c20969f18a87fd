/*
 * Shows a bonus dialog whose content comes from a BonusDialogModel parcelled in the inherited
 * dialogModel's dialogData bundle. onViewCreated first wires the close icon to clickNegative and
 * the positive button to clickPositive. It then picks a layout from the model type.
 * WageringCompletion gets the redeemed title, the formatted description and the terms link;
 * NowPlayingWithBonusFunds gets the playing title and the terms link; every other type, and a null
 * type, falls back to the model's own title, message and close-icon flag. Tapping the terms link
 * posts a show-offers-page event with the model's offer id and then calls the inherited click().
 */
package com.calbeza.component.components.bonus_dialog

import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.binding.BonusDialogBinding
import com.calbeza.component.StringResourceIds
import com.calbeza.component.fragments.BaseDialogFragment2
import com.calbeza.component.uiEvents.ShowPageEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class BonusDialogFragment : BaseDialogFragment2<BonusDialogBinding>() {

    /**
     * Only the title and message that are non-null are shown. Close-icon visibility is set only on
     * this path, so the other two layouts leave the icon as inflated.
     */
    private fun onLayoutGeneric(model: BonusDialogModel?) {
        model?.let {
            it.title?.let { titleTextRes -> setTitle(titleTextRes) }
            it.message?.let { message -> setDescription(message) }
            binding.imageViewClose.isVisible = it.hasCloseIcon
        }
    }

    private fun onLayoutWageringCompleteView(model: BonusDialogModel) {
        setTitle(StringResourceIds.bonus_dialog_title_redeemed)
        setDescription(model)
        setTAndC(model)
    }

    /**
     * No description is set here, so the description view keeps its inflated visibility.
     */
    private fun onLayoutPlayingWithBonusFundsView(model: BonusDialogModel) {
        setTitle(StringResourceIds.bonus_dialog_title_playing)
        setTAndC(model)
    }

    /**
     * The span removes the underline and paints the link in the model's green colour.
     * LinkMovementMethod is what lets the span receive taps. The ViewCompat call exposes the span
     * to accessibility services as a clickable item.
     */
    private fun setTAndC(model: BonusDialogModel) {
        val clickableTCLinkClick = object : ClickableSpan() {
            override fun onClick(view: View) {
                offersLinkClicked(model.urlOfferId)
                this@BonusDialogFragment.click()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = model.colour
            }
        }

        binding.textViewTermsConditions.apply {
            visibility = View.VISIBLE
            text = model.getTermsAndConditions(clickableTCLinkClick)
            movementMethod = LinkMovementMethod()
        }

        ViewCompat.enableAccessibleClickableSpanSupport(binding.textViewTermsConditions)
    }

    /**
     * urlOfferId may be null and is passed through to the event unchanged.
     */
    fun offersLinkClicked(urlOfferId: String?) {
        ShowPageEventMessage.invoke(UIEventMessageType.BOTTOM_NAVBAR_SHOW_OFFERS_PAGE, urlOfferId)
    }

    private fun setDescription(model: BonusDialogModel) {
        binding.textViewDescription.apply {
            text = model.description
            visibility = View.VISIBLE
        }
    }

    private fun setDescription(message: CharSequence) {
        binding.textViewDescription.apply {
            text = message
            visibility = View.VISIBLE
        }
    }

    private fun setTitle(titleTextRes: CharSequence) {
        binding.textViewTitle.apply {
            visibility = View.VISIBLE
            text = titleTextRes
        }
    }

    /**
     * When the fragment is not attached, context is null and the title text is set to null.
     */
    private fun setTitle(titleTextRes: Int) {
        binding.textViewTitle.apply {
            visibility = View.VISIBLE
            text = this@BonusDialogFragment.context?.getString(titleTextRes)
        }
    }

    override fun injectLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BonusDialogBinding {
        return BonusDialogBinding.inflate(inflater, container, false)
    }

    /**
     * Returns empty creation extras, so view models created with the fragment's default factory
     * get no arguments or saved state from it.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            imageViewClose.setOnClickListener { clickNegative() }
            includeButtonsArea.buttonPositive.setOnClickListener { clickPositive() }
        }
        // getModel gives null when dialogModel, its dialogData or the model key is missing. In
        // that case no layout is applied and the views stay as inflated.
        BonusDialogModel.getModel(dialogModel?.dialogData)?.let {
            layoutDialog(it)
        }
    }

    private fun layoutDialog(model: BonusDialogModel) {
        // The else branch covers RedeemedByThreshold, LostBonusFunds, MaxAllowedBetExceeded,
        // SubsequentBonusAvailable and a null type.
        when (model.type) {
            BonusDialogType.WageringCompletion -> onLayoutWageringCompleteView(model)
            BonusDialogType.NowPlayingWithBonusFunds -> onLayoutPlayingWithBonusFundsView(model)
            else -> onLayoutGeneric(model)
        }
    }

}
