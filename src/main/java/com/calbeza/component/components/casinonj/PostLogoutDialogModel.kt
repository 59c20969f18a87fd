/*
 * Builds the dialog shown after a logout and posts it as a post-modal event. show() sends
 * SHOW_LOGOUT_POSTMODAL with a model whose UUID, low priority, title, OK button and message all
 * come from constants and string resources. The message carries the gambling helpline number as a
 * tel: link. Parceling keeps no state: one int is written and ignored on reading, and the model is
 * rebuilt from resources.
 */
package com.calbeza.component.components.casinonj

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.StringResourceIds
import com.calbeza.component.providers.DialogModel
import com.calbeza.component.providers.DialogPriorities
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.PlaceholderLinkHelper
import formatting.MessageFormatter

class PostLogoutDialogModel : DialogModel() {

    companion object {

        private val UUID = PostLogoutDialogModel::class.java.canonicalName.orEmpty()
        private val PRIORITY = DialogPriorities.LOW
        private const val TEL = "tel:"

        @JvmField
        val CREATOR: Parcelable.Creator<PostLogoutDialogModel> = PostLogoutCreator()

        fun show() {
            DialogUIEventMessage.invoke(UIEventMessageType.SHOW_LOGOUT_POSTMODAL, getModel())
        }

        private fun initMessage(): CharSequence {
            val number = getString(StringResourceIds.link_url_1_800_GAMBLER)
            val numberUrl = MessageFormatter.concat(TEL, number)
            val messageString = getString(StringResourceIds.If_you_or_someone_you_know_has_a_gambling_problem)
            val message = SpannableStringBuilder(messageString)
            // Passes the number as both first arguments, its tel: URL, the spannable, a plain
            // StringBuilder copy of the text and the resolved green_button_v8 colour to
            // PlaceholderLinkHelper. message is returned as that call leaves it.
            PlaceholderLinkHelper.applyPlaceHolderLink(number, number, numberUrl, message, StringBuilder(messageString), ContextCompat.getColor(getContext(), ColorResourceIds.green_button_v8))
            return message
        }

        private fun getContext(): Context {
            return AppDepComponent.componentDep.getAppContext()
        }

        private fun getModel(): PostLogoutDialogModel {
            return PostLogoutDialogModel()
                .withUUID(UUID)
                .withPriority(PRIORITY)
                .withTitle(StringResourceIds.You_have_been_logged_out_of_your_account)
                .withMessage(initMessage())
                .withButtonPositive(getString(StringResourceIds.ok)) as PostLogoutDialogModel
        }

        private fun getString(id: Int): String {
            return getContext().getString(id)
        }
    }

    private class PostLogoutCreator : Parcelable.Creator<PostLogoutDialogModel> {
        override fun createFromParcel(parcel: Parcel): PostLogoutDialogModel {
            // Reads the single int written by writeToParcel only to move past it; the model itself
            // is rebuilt from resources.
            parcel.readInt()
            return getModel()
        }

        override fun newArray(size: Int): Array<PostLogoutDialogModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
