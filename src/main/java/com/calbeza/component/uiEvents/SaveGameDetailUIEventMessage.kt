/*
 * Wraps a UI event type and game detail data in a Parcelable message whose UiEvent behaviour comes
 * from a UIEventMessageImpl. The only public factory first hands the data's game dictionary to the
 * games dictionary provider, then builds the message around the same data object. Parcelling
 * writes the type name, payload and delegate. ParcelCreator rebuilds the message from these by
 * calling the constructor directly, so the save step is not repeated.
 */
package com.calbeza.component.uiEvents

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.calbeza.component.AppDepComponent
import com.calbeza.component.feeds.GameDetailData
import com.calbeza.component.interfaces.UiEvent

class SaveGameDetailUIEventMessage<T> private constructor(
        val messageType: UIEventMessageType,
        val data: T,
        private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(
                messageType, data
        )
) : UiEvent by delegate, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaveGameDetailUIEventMessage<*>> = ParcelCreator()

        operator fun invoke(messageType: UIEventMessageType, o: GameDetailData?): SaveGameDetailUIEventMessage<GameDetailData?> {
            // The save runs before construction, so the dictionary is stored even though the
            // message holds the data object unchanged.
            return SaveGameDetailUIEventMessage(messageType, saveGameDetailData(o))
        }

        // Hands the game dictionary of the detail data to the provider before the data is wrapped.
        private fun saveGameDetailData(gameDetailData: GameDetailData?): GameDetailData? {
            gameDetailData?.run {
                this.gameDictionary?.let {
                    // Skipped when the data, its dictionary or the provider is null, and a null
                    // payload still yields a message.
                    AppDepComponent.componentDep.gamesDictionaryProvider?.saveGamesDictionaryFromGameDetailRequest(it)
                }
            }

            return gameDetailData
        }
    }

    init {
        delegate.createMessage(this)
    }

    class ParcelCreator : Creator<SaveGameDetailUIEventMessage<*>> {
        override fun createFromParcel(parcel: Parcel): SaveGameDetailUIEventMessage<*> {

            // Reads must follow writeToParcel's order: type name, then payload, then delegate.
            val messageType = UIEventMessageType.valueOf(parcel.readString()!!)
            val data = parcel.readValue(SaveGameDetailUIEventMessage::class.java.classLoader)
            val delegate = parcel.readParcelable<UIEventMessageImpl<Any?>>(SaveGameDetailUIEventMessage::class.java.classLoader)

            return SaveGameDetailUIEventMessage<Any?>(messageType,data,delegate!!)
        }

        override fun newArray(i: Int): Array<SaveGameDetailUIEventMessage<*>?> {
            return arrayOfNulls(i)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageType.name)
        out.writeValue(data)
        out.writeParcelable(delegate,flags)
    }
}
