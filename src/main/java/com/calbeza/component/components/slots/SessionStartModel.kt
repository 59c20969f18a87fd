/*
 * Holds the settings chosen to start a gaming session, exposes them through GamingSessionSettings
 * getters and setters, and carries them inside a Bundle under a private key.
 * createSessionStartModelDataBundle and getSessionStartModel are the paired way into and out of
 * that Bundle, while the model itself parcels as four ints and one string.
 */
package com.calbeza.component.components.slots

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class SessionStartModel(
    private var sessionLength: Int = 0,
    private var sessionActivity: Int = 0,
    private var transferAmount: String = "",
    private var timeRestriction: Int = 0,
    private var productId: Int = 0
): GamingSessionSettings, Parcelable {
    override fun getSessionLength() = sessionLength
    override fun setSessionLength(sessionLength: Int) { this.sessionLength = sessionLength }
    override fun getSessionActivity() = sessionActivity
    override fun setSessionActivity(sessionActivity: Int) { this.sessionActivity = sessionActivity }
    override fun getTransferAmount() = transferAmount
    override fun setTransferAmount(transferAmount: String) { this.transferAmount = transferAmount }
    override fun getTimeRestriction() = timeRestriction
    override fun setTimeRestriction(timeRestriction: Int) { this.timeRestriction = timeRestriction }
    override fun getProductId() = productId
    override fun setProductId(productId: Int) { this.productId = productId }
    override fun describeContents(): Int = 0
    /**
     * The order here (length, activity, amount, restriction, product) must match the creator's
     * reads; no null markers are written because no field is nullable.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(sessionLength)
        out.writeInt(sessionActivity)
        out.writeString(transferAmount)
        out.writeInt(timeRestriction)
        out.writeInt(productId)
    }

    class SessionStartModelCreator : Parcelable.Creator<SessionStartModel> {
        override fun createFromParcel(parcel: Parcel) = SessionStartModel(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt()
        )
        override fun newArray(size: Int) = arrayOfNulls<SessionStartModel>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SessionStartModel> = SessionStartModelCreator()
        fun createSessionStartModelDataBundle(sessionStartModel: SessionStartModel): Bundle =
            Bundle().apply { putParcelable(SESSION_START_MODEL_KEY, sessionStartModel) }
        /**
         * Returns null when the key is absent or the stored value is not a SessionStartModel,
         * because of the safe cast.
         */
        fun getSessionStartModel(dialogData: Bundle): SessionStartModel? = dialogData.getParcelable<Parcelable>(SESSION_START_MODEL_KEY) as? SessionStartModel
        private const val SESSION_START_MODEL_KEY = "SESSION_START_MODEL"
    }
}
