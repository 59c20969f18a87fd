/*
 * Holds a bonus dialog's type, amount and offer id on top of BaseDialogModel. It is built
 * fluently: create(uuid), then withBonusType, withAmount and withUrlOfferId.
 * createDialogDataBundleFromModel then stores the model in its own dialogData under
 * BONUS_DIALOG_MODEL_KEY, and the fragment reads it back there through getModel. Parcelling writes
 * the base fields first, with dialogData cleared, followed by type, amount and urlOfferId. The
 * creator reads them in that same order and rebuilds dialogData. Description, colour and terms
 * text are resolved on each read from the application context held by AppDepComponent.
 */
package com.calbeza.component.components.bonus_dialog

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.core.content.ContextCompat
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.StringResourceIds
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.BaseDialogModel
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class BonusDialogModel(
    @JvmField var type: BonusDialogType? = null,
    override var amount: Float? = null,
    @JvmField var urlOfferId: String? = null,
) : BaseDialogModel(), BonusDialogModelInterface {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BonusDialogModel> = BonusDialogModelCreator()

        const val BONUS_DIALOG_MODEL_KEY = "BONUS_DIALOG_MODEL_KEY"

        /**
         * withUUID is inherited; its result is cast back to the interface so the builder calls can
         * follow.
         */
        fun create(uuid: String): BonusDialogModelInterface {
            return BonusDialogModel().withUUID(uuid) as BonusDialogModelInterface
        }

        /**
         * The cast throws ClassCastException if the given implementation is not Parcelable.
         */
        fun createBundleFromModel(bonusDialogModel: BonusDialogModelInterface): Bundle = Bundle().apply {
            putParcelable(
                BONUS_DIALOG_MODEL_KEY,
                bonusDialogModel as Parcelable
            )
        }

        fun getModel(dialogData: Bundle?): BonusDialogModel? {
            return dialogData?.getParcelable(BONUS_DIALOG_MODEL_KEY)
        }

        /**
         * Accepts any DialogModel and only posts the BONUS_DIALOG_SHOW event. The dialog reads its
         * content from that model's dialogData.
         */
        fun show(stackingDialogModel: DialogModel) {
            DialogUIEventMessage.invoke(UIEventMessageType.BONUS_DIALOG_SHOW, stackingDialogModel)
        }
    }

    val context: Context
        get() = AppDepComponent.componentDep.appContext

    /**
     * The string is recomputed on every read. If no currency formatter provider is set, null is
     * passed as the format argument.
     */
    val description: String
        get() {
            val formattedAmount = AppDepComponent.componentDep.currencyFormatterProvider?.getFormattedAmount(amount)
            return context.getString(StringResourceIds.bonus_dialog_description_redeemed, formattedAmount)
        }

    val colour: Int
        get() {
            return ContextCompat.getColor(context, ColorResourceIds.green_button_v8)
        }

    /**
     * The formatted sentence must contain the link text, otherwise indexOf returns -1 and setSpan
     * throws. Example: link "T&Cs" inside "See T&Cs apply" gives start 4 and end 8.
     * INCLUSIVE_EXCLUSIVE means text inserted at the start joins the span, while text inserted at
     * the end does not.
     */
    fun getTermsAndConditions(clickableTCLinkClick: ClickableSpan): SpannableString {
        val termsConditionsLinkText = context.getString(StringResourceIds.bonus_dialog_terms_and_conditions_link)
        val termsConditionsString = context.getString(StringResourceIds.bonus_dialog_terms_and_conditions, termsConditionsLinkText)
        val tcStartIndex = termsConditionsString.indexOf(termsConditionsLinkText)
        val tcEndIndex = tcStartIndex + termsConditionsLinkText.length
        val spannableString = SpannableString(termsConditionsString).apply {
            setSpan(clickableTCLinkClick, tcStartIndex, tcEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The inherited fields come first, as the parent writes them. dialogData holds this model
        // itself, so it is left out there and the creator puts the restored model back under its key.
        val selfData = dialogData
        dialogData = null
        super.writeToParcel(out, flags)
        dialogData = selfData
        // Each nullable value is preceded by a 1/0 presence flag. The type is written by its enum
        // name, so renaming a constant breaks restoring parcels that hold the old name.
        if (type != null) {
            out.writeInt(1)
            out.writeString(type?.name)
        } else out.writeInt(0)
        if (amount != null) {
            out.writeInt(1)
            // The elvis is only there because amount is a mutable property and cannot be
            // smart-cast. This branch runs only when amount is non-null.
            out.writeFloat(amount ?: 0f)
        } else out.writeInt(0)
        // writeString handles null itself, so urlOfferId needs no presence flag.
        out.writeString(urlOfferId)
    }

    override fun withBonusType(bonusDialogType: BonusDialogType): BonusDialogModelInterface {
        type = bonusDialogType
        return this
    }

    /**
     * toFloat throws NumberFormatException on non-numeric text, while "10.50" becomes 10.5f. Null
     * text clears the amount.
     */
    override fun withAmount(amountText: String?): BonusDialogModelInterface {
        amount = amountText?.toFloat()
        return this
    }

    override fun withUrlOfferId(urlOfferId: String?): BonusDialogModelInterface {
        this.urlOfferId = urlOfferId
        return this
    }

    override fun createDialogDataBundleFromModel(): BonusDialogModelInterface {
        // The bundle holds this same instance, which makes the model self-referential. That is why
        // writeToParcel clears dialogData before writing the base fields.
        dialogData = Bundle().apply { putParcelable(BONUS_DIALOG_MODEL_KEY, this@BonusDialogModel) }
        return this
    }

    class BonusDialogModelCreator : Parcelable.Creator<BonusDialogModel> {
        override fun createFromParcel(parcel: Parcel): BonusDialogModel {
            // The base fields must be read first to match the write order. The arguments below are
            // evaluated left to right, so each presence flag is read just before its value.
            val base = BaseDialogModel.CREATOR.createFromParcel(parcel)
            return BonusDialogModel(
                if (parcel.readInt()==0) null else BonusDialogType.valueOf(parcel.readString()!!),
                if (parcel.readInt()==0) null else parcel.readFloat(),
                parcel.readString()
            ).apply {
                // Every base field is copied by hand, so a new BaseDialogModel field not listed
                // here is lost after parcelling.
                title = base.title
                message = base.message
                buttonPositiveText = base.buttonPositiveText
                buttonPositiveStyle = base.buttonPositiveStyle
                buttonNegativeText = base.buttonNegativeText
                resultReceiver = base.resultReceiver
                autoDismiss = base.autoDismiss
                dialogPriorities = base.dialogPriorities
                dismissOnLogout = base.dismissOnLogout
                dialogEventType = base.dialogEventType
                stackingDialogResultReceiver = base.stackingDialogResultReceiver
                hasShadedBackground = base.hasShadedBackground
                hasCloseIcon = base.hasCloseIcon
                hasBlockingPriority = base.hasBlockingPriority
                // dialogData was parcelled as null, so it is rebuilt here to point at the restored
                // model.
                createDialogDataBundleFromModel()
            }
        }

        override fun newArray(size: Int): Array<BonusDialogModel?> {
            return arrayOfNulls(size)
        }
    }
}
