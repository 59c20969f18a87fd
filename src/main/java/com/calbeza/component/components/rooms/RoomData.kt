/*
 * Holds one room's data as Gson parses it from the JSON keys named in SerializedName, and lets
 * that room be shown as an adapter item, copied, and passed through Android Parcels. clone copies
 * every field and gives the copy its own jackpot. equals and hashCode use the same fourteen
 * fields. writeToParcel and RoomDataCreator read and write the fields in one shared order.
 */
package com.calbeza.component.components.rooms

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.adapter_framework.AdapterItem
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * A container class for holding room data
 */
class RoomData(
    @SerializedName("room_id") var roomId: Int = 0,
    @SerializedName("room_name") var roomName: String = "",
    @SerializedName("game_token") var gameToken: String = "",
    @SerializedName("image_base_path") var imageBasePath: String = "",
    @SerializedName("has_character_image") var hasCharacter: Boolean = false,
    @SerializedName("next_game_start") var nextGameStart: Long = 0,
    @SerializedName("room_type") var roomType: Int = 0,
    @SerializedName("card_cost") var cardCost: String = "",
    @SerializedName("game_prize") var gamePrize: String = "",
    @SerializedName("pre_buy") var preBuy: Boolean = false,
    @SerializedName("x_to_go") var xToGo: Boolean = false,
    @SerializedName("roll_on") var rollOn: Boolean = false,
    @SerializedName("players_in_room") var playersInRoom: Int = 0,
    @SerializedName("jackpot") var jackpot: RoomJackpotData? = null
) : AdapterItem, Cloneable, Parcelable {

    /**
     * Builds a copy through the no-argument constructor and then assigns each field. Strings are
     * shared because they are immutable. The jackpot is cloned, so changing the copy's jackpot
     * leaves the original alone, and a null jackpot stays null.
     */
    public override fun clone(): RoomData {
        val room = RoomData().apply {
            roomId = this@RoomData.roomId
            roomName = this@RoomData.roomName
            gameToken = this@RoomData.gameToken
            imageBasePath = this@RoomData.imageBasePath
            hasCharacter = this@RoomData.hasCharacter
            nextGameStart = this@RoomData.nextGameStart
            roomType = this@RoomData.roomType
            cardCost = this@RoomData.cardCost
            gamePrize = this@RoomData.gamePrize
            preBuy = this@RoomData.preBuy
            xToGo = this@RoomData.xToGo
            rollOn = this@RoomData.rollOn
            playersInRoom = this@RoomData.playersInRoom
            jackpot = this@RoomData.jackpot?.clone()
        }
        return room
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents(): Int { return 0 }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a subclass instance never equals a RoomData even when
        // all its fields are equal.
        if (RoomData::class.java != other?.javaClass) return false
        other as RoomData
        // deepEquals treats two null jackpots as equal and otherwise falls back to
        // RoomJackpotData.equals.
        return roomId == other.roomId
                && roomName == other.roomName
                && gameToken == other.gameToken
                && imageBasePath == other.imageBasePath
                && hasCharacter == other.hasCharacter
                && nextGameStart == other.nextGameStart
                && roomType == other.roomType
                && cardCost == other.cardCost
                && gamePrize == other.gamePrize
                && preBuy == other.preBuy
                && xToGo == other.xToGo
                && rollOn == other.rollOn
                && playersInRoom == other.playersInRoom
                && Objects.deepEquals(jackpot, other.jackpot)
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, so equal rooms get equal hashes; a null
        // jackpot adds 0.
        return Objects.hash(roomId, roomName, gameToken, imageBasePath, hasCharacter, nextGameStart,
            roomType, cardCost, gamePrize, preBuy, xToGo, rollOn, playersInRoom, jackpot)
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        // This order is the wire format: createFromParcel reads fields in exactly this sequence,
        // so adding or moving a field needs the same change in both places.
        out.writeInt(roomId)
        out.writeString(roomName)
        out.writeString(gameToken)
        out.writeString(imageBasePath)
        // Booleans are written as ints, 1 for true and 0 for false; createFromParcel reads any
        // nonzero value back as true.
        out.writeInt(if (hasCharacter) 1 else 0)
        out.writeLong(nextGameStart)
        out.writeInt(roomType)
        out.writeString(cardCost)
        out.writeString(gamePrize)
        out.writeInt(if (preBuy) 1 else 0)
        out.writeInt(if (xToGo) 1 else 0)
        out.writeInt(if (rollOn) 1 else 0)
        out.writeInt(playersInRoom)
        // Writes the jackpot with its class name, or a null marker when it is absent, which
        // readParcelable turns back into null.
        out.writeParcelable(jackpot, i)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable mechanism
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RoomData> = RoomDataCreator()
    }

    class RoomDataCreator : Parcelable.Creator<RoomData> {
        override fun createFromParcel(parcel: Parcel): RoomData {
            return RoomData().apply {
                roomId = parcel.readInt()
                // The non-null assertion depends on writeToParcel having written a non-null
                // string, which the non-null String fields ensure.
                roomName = parcel.readString()!!
                gameToken = parcel.readString()!!
                imageBasePath = parcel.readString()!!
                hasCharacter = parcel.readInt() != 0
                nextGameStart = parcel.readLong()
                roomType = parcel.readInt()
                cardCost = parcel.readString()!!
                gamePrize = parcel.readString()!!
                preBuy = parcel.readInt() != 0
                xToGo = parcel.readInt() != 0
                rollOn = parcel.readInt() != 0
                playersInRoom = parcel.readInt()
                // RoomData's class loader is used to find RoomJackpotData when the jackpot is
                // rebuilt.
                jackpot = parcel.readParcelable(RoomData::class.java.classLoader)
            }
        }

        override fun newArray(i: Int): Array<RoomData?> {
            return arrayOfNulls(i)
        }
    }
}
