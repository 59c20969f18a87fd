/*
 * Holds the view state of an inactivity dialog: the visibilities of its time, logout-loading and
 * change-time sections, an optional supplementary text with link and color, and a formatted
 * logged-out-at message. The companion createModel fills a new model through init and tags it with
 * a class-name UUID, medium priority and dismiss-on-logout. show then wraps that model in an
 * INACTIVITY_DIALOG_SHOW DialogUIEventMessage. Strings and colors are read from the app context
 * that AppDepComponent supplies.
 */
package com.calbeza.component.components.inactivity_dialog

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.StringResourceIds
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.BaseDialogModel
import com.calbeza.component.providers.DialogPriorities
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class InactivityDialogModel() : BaseDialogModel() {

    enum class InactivityDialogType { STANDARD, SIMPLE, SIMPLE_PE }

    /**
     * Resolved from AppDepComponent on every access instead of being stored, so the model keeps no
     * Context reference of its own.
     */
    private val context: Context get() = AppDepComponent.componentDep.getAppContext()

    var maximumInactivityTimeVisibility = View.VISIBLE
    var logOutLoadingWrapperVisibility = View.VISIBLE
    var changeInactivityTimeVisibility = View.VISIBLE

    var supplementaryText = ""
    var supplementaryLink = ""
    var supplementaryColor = 0
    /**
     * The supplementary section starts hidden, and only init with SIMPLE makes it visible.
     */
    var layoutSupplementaryVisibility = View.GONE

    var problemGamblingHelplineText = ""

    var youWillBeLoggedOutAtText = ""

    /**
     * region Data Refresh
     */
    private fun getExpiryTimeText(expiryTime: String): String {
        // Inserts expiryTime as the format argument of the localized logged-out-at string.
        return String.format(context.getString(StringResourceIds.inactivity_you_will_be_logged_out_at), expiryTime)
    }

    fun updateExpiryTimeText(expiryTime: String) {
        youWillBeLoggedOutAtText = getExpiryTimeText(expiryTime)
    }

    /**
     * STANDARD shows the three time sections and hides the supplementary row, while SIMPLE and
     * SIMPLE_PE hide the time sections; every type refreshes the expiry text. Fields are set in
     * place, so a later call does not clear supplementary text that an earlier call set.
     */
    fun init(inactivityDialogType: InactivityDialogType, expiryTime: String) {
        when(inactivityDialogType) {
            InactivityDialogType.STANDARD -> {
                maximumInactivityTimeVisibility = View.VISIBLE
                logOutLoadingWrapperVisibility = View.VISIBLE
                changeInactivityTimeVisibility = View.VISIBLE

                layoutSupplementaryVisibility = View.GONE

                updateExpiryTimeText(expiryTime)
            }
            InactivityDialogType.SIMPLE, InactivityDialogType.SIMPLE_PE -> {
                maximumInactivityTimeVisibility = View.GONE
                logOutLoadingWrapperVisibility = View.GONE
                changeInactivityTimeVisibility = View.GONE

                updateExpiryTimeText(expiryTime)

                // SIMPLE_PE skips the supplementary text, link and color and leaves them at their
                // current values, for example empty, 0 and GONE on a new model.
                if(inactivityDialogType != InactivityDialogType.SIMPLE_PE) {
                    supplementaryText = context.getString(StringResourceIds.inactivity_login_supplementary_text)
                    supplementaryLink = context.getString(StringResourceIds.inactivity_login_supplementary_link)
                    supplementaryColor = androidx.core.content.ContextCompat.getColor(context, ColorResourceIds.paragraph_link_auth)
                    layoutSupplementaryVisibility = View.VISIBLE
                }
            }
        }
    }
    /**
     * endregion
     */

    /**
     * region Parcelable
     */
    companion object {
        /**
         * The canonical class name serves as the dialog UUID, so every inactivity dialog shares
         * the same id.
         */
        private val UUID = InactivityDialogModel::class.java.canonicalName
        val PRIORITY: DialogPriorities = DialogPriorities.MEDIUM

        fun createModel(inactivityDialogType: InactivityDialogType, expiryTime: String): DialogModel {
            return InactivityDialogModel().apply {
                init(inactivityDialogType, expiryTime)
            }.withUUID(UUID)
                .withPriority(PRIORITY)
                .withDismissOnLogout(true)
        }

        fun show(inactivityDialogType: InactivityDialogType, expiryTime: String) {
            DialogUIEventMessage(
                UIEventMessageType.INACTIVITY_DIALOG_SHOW,
                createModel(inactivityDialogType, expiryTime)
            )
        }

        @JvmField val CREATOR: Parcelable.Creator<InactivityDialogModel>
                = InactivityDialogModelCreator()
    }

    class InactivityDialogModelCreator() : Parcelable.Creator<InactivityDialogModel> {
        override fun createFromParcel(parcel: Parcel): InactivityDialogModel {
            // Reads the marker int written by writeToParcel and returns a new default model, so
            // visibilities and texts are not restored.
            parcel.readInt()
            return InactivityDialogModel()
        }

        override fun newArray(size: Int): Array<InactivityDialogModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
    /**
     * endregion
     */
}
