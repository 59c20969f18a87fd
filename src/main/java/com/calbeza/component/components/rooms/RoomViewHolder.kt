/*
 * Shows one room pod and keeps it up to date. bind wraps the RoomData in a RoomPodModel, fills the
 * layout and remembers the room id. While attached, the holder is registered with the rooms
 * provider, which calls onRoomsUpdated. Each update looks up fresh data for the stored id and
 * either refreshes only the countdown or rebinds the whole layout.
 */
package com.calbeza.component.components.rooms

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BingoRoomBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.analytics.AnalyticsTags

internal class RoomViewHolder(val binding: BingoRoomBinding) : RecyclerView.ViewHolder(binding.root),
    RoomsUpdateListener {

    /**
     * Set by updateLayout and -1 until the first bind; onRoomsUpdated looks up fresh data by this
     * id.
     */
    private var roomId = -1

    /**
     * Read from the dependency component on each access; when it is null, attach, detach and
     * update calls do nothing.
     */
    private val roomsProvider: RoomsRepository?
        get() = AppDepComponent.componentDep.roomsProvider

    private fun getPlayBtnOnClickListener(gameToken: String): View.OnClickListener {
        return View.OnClickListener {
            // Fall back to a token-only model when the game is not in the dictionary.
            val gameTokenModel = AppDepComponent.componentDep.gamesDictionaryProvider?.getGameDictionaryFromToken(
                gameToken
            ) ?: GameTokenPodModel(gameToken)
            // Cleared before the game is presented, whether the model came from the dictionary or
            // from the fallback.
            gameTokenModel.startsImmediately = false
            AppDepComponent.componentDep.orchestratorInterface.gamePlayManagerInterface
                ?.presentGame(gameTokenModel, false)
            AppDepComponent.componentDep.analyticsHandler
                .tagGame(AnalyticsTags.Events.PLAY_BUTTON_TAPPED.tag, gameTokenModel)
        }
    }

    private fun updateLayout(model: RoomPodModel) {
        // The listener captures this model's token, so each rebind installs a new listener for the
        // current room.
        binding.roomPodItem.setRoomViewModel(model, getPlayBtnOnClickListener(model.gameToken))

        roomId = model.roomId
        model.loadPodImage(binding.roomPodItem.roomsPodImageView)
    }

    fun bind(roomData: RoomData) {
        val room = RoomPodModel(roomData)
        updateLayout(room)
    }

    internal fun onAttached() = roomsProvider?.onAttached(this)

    internal fun onDetached() = roomsProvider?.onDetached(this)

    override fun onRoomsUpdated(countdownOnly: Boolean) {
        val roomsProvider = roomsProvider ?: return

        // Returns early if the provider has no data for this id, leaving the last shown state on
        // screen.
        val nextRoomData = roomsProvider.getRoomDataForId(roomId) ?: return
        val nextRoomViewModel = RoomPodModel(nextRoomData)

        // The countdown path updates only the start-time text and gradient, with no full rebind
        // and no image reload.
        if (countdownOnly) {
            binding.roomPodItem.updateCountdownText(
                nextRoomViewModel.nextGameStart,
                nextRoomViewModel.shouldShowCountdownGradient()
            )
        } else {
            updateLayout(nextRoomViewModel)
        }
    }
}
