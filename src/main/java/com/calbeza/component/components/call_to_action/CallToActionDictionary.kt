/*
 * Holds one call-to-action entry as nullable, mutable fields and makes it Parcelable. cTAType maps
 * the integer type to a CTAType. equals and hashCode use all nine fields. writeToParcel writes the
 * fields in the exact order CallToActionCreator reads them back, with a presence flag before the
 * nullable type. Any change to field order must be made in both places.
 */
package com.calbeza.component.components.call_to_action

import android.os.Parcel
import android.os.Parcelable
import callaction.CallToAction
import com.calbeza.component.feeds.BaseFeedData

open class CallToActionDictionary constructor(
	override var offerId: String? = null,
	override var messageSuccess: String? = null,
	override var messageAlreadyOptedIn: String? = null,
	override var messageError: String? = null,
	override var link: String? = null,
	override var gameToken: String? = null,
	override var type: Int? = null,
	override var text: String? = null,
	override var promotionName: String? = null
) : BaseFeedData(), CallToAction, Parcelable {

	/**
	 * A null type, or an int matching no CTAType value such as 42, both yield NONE.
	 */
	open val cTAType: CTAType
		get() = this.type?.run { CTAType.getByValue(this) } ?: CTAType.NONE

	override fun describeContents() = 0

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Comparing javaClass means a subclass instance never equals a base instance, even with
		// identical fields.
		if (javaClass != other?.javaClass) return false

		other as CallToActionDictionary

		if (offerId != other.offerId) return false
		if (messageSuccess != other.messageSuccess) return false
		if (messageAlreadyOptedIn != other.messageAlreadyOptedIn) return false
		if (messageError != other.messageError) return false
		if (link != other.link) return false
		if (gameToken != other.gameToken) return false
		if (type != other.type) return false
		if (text != other.text) return false
		if (promotionName != other.promotionName) return false

		return true
	}

	override fun hashCode(): Int {
		var result = offerId?.hashCode() ?: 0
		result = 31 * result + (messageSuccess?.hashCode() ?: 0)
		result = 31 * result + (messageAlreadyOptedIn?.hashCode() ?: 0)
		result = 31 * result + (messageError?.hashCode() ?: 0)
		result = 31 * result + (link?.hashCode() ?: 0)
		result = 31 * result + (gameToken?.hashCode() ?: 0)
		// The type adds its int value directly, with null counting as 0, the same as the null
		// strings.
		result = 31 * result + (type ?: 0)
		result = 31 * result + (text?.hashCode() ?: 0)
		result = 31 * result + (promotionName?.hashCode() ?: 0)
		return result
	}


	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(offerId)
		out.writeString(messageSuccess)
		out.writeString(messageAlreadyOptedIn)
		out.writeString(messageError)
		out.writeString(link)
		out.writeString(gameToken)
		// A non-null type writes flag 1 and then the value (5 gives 1, 5); null writes a single 0.
		// Because the reader checks the flag first, a stored type of 0 round-trips as 0, not null.
		out.writeInt(type?.run {
			out.writeInt(1)
			this
		} ?: 0)
		out.writeString(text)
		out.writeString(promotionName)
	}

	class CallToActionCreator : Parcelable.Creator<CallToActionDictionary> {
		override fun createFromParcel(parcel: Parcel): CallToActionDictionary {
			return CallToActionDictionary(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				parcel.readString())
		}

		override fun newArray(size: Int): Array<CallToActionDictionary?> {
			return arrayOfNulls(size)
		}
	}
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CallToActionDictionary> = CallToActionCreator()
	}
}
