/*
 * Carries a notification dialog's optional url and a dismissal flag, parcels them, and can wrap
 * itself into a Bundle under NOTIFICATION_MODEL_KEY through dialogData. getModel reverses that
 * path: it gets a dialog model from a Bundle through DialogProvider, takes the entry stored under
 * the same key in that model's dialogData, and returns it only when it is this type.
 */
package notification.dialog

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.calbeza.component.providers.DialogProvider

class NotificationDialogModel(
    var url: String? = null,
    var sendNotificationDismissed: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    val dialogData: Bundle
        get() = Bundle().apply {
            putParcelable(NOTIFICATION_MODEL_KEY, this@NotificationDialogModel)
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // The flag is written as 1 or 0 and read back by the creator as true for any nonzero
        // value.
        parcel.writeInt(if (sendNotificationDismissed) 1 else 0)
    }

    class NotificationModelCreator : Parcelable.Creator<NotificationDialogModel> {
        override fun createFromParcel(parcel: Parcel): NotificationDialogModel {
            return NotificationDialogModel(
                url = parcel.readString(),
                sendNotificationDismissed = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<NotificationDialogModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val NOTIFICATION_MODEL_KEY: String = "NOTIFICATION_MODEL_KEY"
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationDialogModel> = NotificationModelCreator()

        fun getModel(data: Bundle?): NotificationDialogModel? {
            return DialogProvider.getDialogModelFromBundle(data)?.let { dialogModel ->
                val parcelable = dialogModel.dialogData?.getParcelable<Parcelable>(NOTIFICATION_MODEL_KEY)

                // A null at any step or an entry of another type yields null instead of a cast
                // failure.
                if (parcelable is NotificationDialogModel) {
                    parcelable
                } else {
                    null
                }
            }
        }
    }
}
