/*
 * Keeps the current room list for the UI and refreshes it from queued event-bus messages.
 * Subscribed messages go into the base provider's queue, and handleIncomingEvents drains that
 * queue. Feed results go into a map keyed by room id, and a one-second timer drops rooms whose
 * start time has passed. Registered RoomsUpdateListener instances are then told whether a change
 * was local or came from the feed. The poller flag and error are flipped by feed success or
 * failure and by UI pause and resume events.
 */
package com.calbeza.component.components.rooms

import android.os.Bundle
import com.calbeza.component.AppDepComponent
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.NonStorableUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.TreeMap

class RoomsProvider : BaseProvider(), RoomsRepository {

    init {
        this.register()
    }

    private val roomsUpdateListeners = HashSet<RoomsUpdateListener>()
    /**
     * Keyed by roomId. getRoomDataList re-sorts these rooms by start time, so the map's key order
     * never reaches callers.
     */
    private val roomsTreeMap = TreeMap<Int, RoomData>()
    private var roomsPollerEnabled = true
    private var roomsData: RoomsData? = null
    private var roomsPollerError: String? = null

    override fun onAttached(listener: RoomsUpdateListener) {
        roomsUpdateListeners.add(listener)
    }

    override fun onDetached(listener: RoomsUpdateListener) {
        roomsUpdateListeners.remove(listener)
    }

    override fun getRoomsData(): RoomsData? {
        return roomsData
    }

    override fun getRoomDataForId(roomId: Int): RoomData? {
        return roomsTreeMap[roomId]
    }

    override fun isRoomsPollerEnabled(): Boolean {
        return roomsPollerEnabled
    }

    override fun setRoomsPollerEnabled(enablePoller: Boolean) {
        roomsPollerEnabled = enablePoller
    }

    override fun getRoomsPollerError(): String? {
        return roomsPollerError
    }

    override fun isShutdownRequired(): Boolean {
        return true
    }

    /**
     * Subscribers only enqueue the message; all handling happens later in handleIncomingEvents.
     */
    @Subscribe
    fun onEventMessage(eventMessage: RoomsUiEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @Subscribe
    fun onEventMessage(eventMessage: NonStorableUIEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    /**
     * Processes every queued event in turn and also hands each one to the base class handler,
     * including event types ignored here.
     */
    override fun handleIncomingEvents() {

        while (hasUIEvents()) {
            val eventMessage: UiEvent = getUiEvent()

            when (eventMessage.getUIEventType()) {

                UIEventMessageType.ROOMS_FEED_API -> onRoomsDataUpdated(((eventMessage as RoomsUiEventMessage<*>).getRoomsData()))

                UIEventMessageType.ONE_SECOND_TIMER_FIRED -> {
                    checkNextGameStart()
                }

                UIEventMessageType.ROOMS_FEED_API_FAILURE -> {
                    val roomsFeedFailureMessage = eventMessage as RoomsUiEventMessage<*>
                    handleRoomsFeedFailure(roomsFeedFailureMessage.getErrorCode())
                }

                UIEventMessageType.ROOMS_UI_RESUMED -> {
                    sendStartPollingRequestMessage()
                }

                UIEventMessageType.ROOMS_UI_PAUSED -> {
                    handleStopPolling()
                }

                else -> {
                }
            }

            super.handleIncomingEvents(eventMessage)
        }
    }

    private fun handleStopPolling() {
        // Pausing clears the poller flag only when the bingo app is enabled; otherwise the flag
        // stays as it is.
        if (BingoRoomsHelper.isBingoAppEnabled()) {
            if (isRoomsPollerEnabled()) {
                roomsPollerEnabled = false
            }
        }
    }

    /**
     * A failure clears every known room and stores the error code. The failure message carries a
     * flag that is true only for the exact code "unsupported_currency".
     */
    private fun handleRoomsFeedFailure(errorCode: String?) {
        roomsPollerEnabled = false
        roomsPollerError = errorCode
        roomsTreeMap.clear()
        RoomsDataUpdatedMessage.invoke(
            UIEventMessageType.ROOMS_DATA_FAILURE,
            Bundle().apply { putBoolean("IS_UNSUPPORTED_CURRENCY_ERROR", "unsupported_currency" == errorCode) }
        )
    }

    private fun sendStartPollingRequestMessage() {
        // The flag is set even when the bingo app is disabled and no polling request goes out.
        roomsPollerEnabled = true

        if (BingoRoomsHelper.isBingoAppEnabled()) {
            AppDepComponent.componentDep.getContentProviderInterface().roomsStartPolling()
        }
    }

    /**
     * Runs on each one-second tick. If any room has already started, the removal count goes out
     * through roomsDataUpdatedEvent; otherwise listeners get a local update.
     */
    private fun checkNextGameStart() {
        val iterator = roomsTreeMap.values.iterator()
        val currentTime = Date(System.currentTimeMillis())

        var hasRemovedRooms = 0
        while (iterator.hasNext()) {
            val room = iterator.next()
            if (Date(room.nextGameStart).before(currentTime)) {
                iterator.remove()
                hasRemovedRooms++
            }
        }

        if (hasRemovedRooms > 0) {
            roomsDataUpdatedEvent(hasRemovedRooms)
        } else {
            notifyRoomsListeners(true)
        }
    }

    /**
     * Any successful feed clears the previous error. roomsData is replaced even when the update is
     * null, while the room map is left unchanged in that case.
     */
    private fun onRoomsDataUpdated(roomsDataUpdate: RoomsData?) {
        roomsPollerEnabled = true
        roomsPollerError = null

        if (roomsDataUpdate != null) {
            if (updateRoomsTreeMap(roomsDataUpdate.rooms)) {
                roomsDataUpdatedEvent(feedUpdated = true)
            } else {
                notifyRoomsListeners(false)
            }
        }

        roomsData = roomsDataUpdate
    }

    /**
     * All three checks run before they are combined, so none is skipped. Order matters:
     * hasExpiredRooms first removes expired rooms from the incoming list, and the later checks see
     * only the rooms that remain. Example: the map holds rooms 1 and 2, and the update has rooms
     * 1, 2 and an expired room 3 with the same start times. Room 3 is dropped, the sizes match and
     * nothing changed, so the result is false.
     */
    @Synchronized
    fun updateRoomsTreeMap(roomsDataUpdate: MutableList<RoomData>?): Boolean {
        var update = false
        if (roomsDataUpdate != null) {
            val processOfExpiredRooms = hasExpiredRooms(roomsDataUpdate)
            val processOfAddedRooms = hasAddedRooms(roomsDataUpdate)
            val processOfRemovedRooms = hasRemovedRooms(roomsDataUpdate)

            update = processOfExpiredRooms || processOfAddedRooms || processOfRemovedRooms
        }
        return update
    }

    /**
     * Compares only the sizes. On a mismatch it rebuilds the whole map from the update, and
     * same-size lists with different ids are left to hasAddedRooms.
     */
    private fun hasRemovedRooms(roomsDataUpdate: MutableList<RoomData>): Boolean {
        if (roomsTreeMap.size != roomsDataUpdate.size) {
            roomsTreeMap.clear()

            for (room: RoomData in roomsDataUpdate) {
                roomsTreeMap[room.roomId] = room
            }
            return true
        }
        return false
    }

    /**
     * Stores any changed room, but reports a change only for a new id or a moved nextGameStart. A
     * room whose other fields differ is replaced silently.
     */
    private fun hasAddedRooms(roomsDataUpdate: MutableList<RoomData>): Boolean {
        var update = false
        for (updatedRoom: RoomData in roomsDataUpdate) {

            val room = roomsTreeMap[updatedRoom.roomId]
            if (room != null) {
                if (updatedRoom != room) {
                    if (updatedRoom.nextGameStart != room.nextGameStart) {
                        update = true
                    }
                    roomsTreeMap[updatedRoom.roomId] = updatedRoom
                }
            } else {
                roomsTreeMap[updatedRoom.roomId] = updatedRoom
                update = true
            }
        }
        return update
    }

    /**
     * Removes expired rooms from the caller's list in place, and that list later becomes
     * roomsData.rooms. It returns true only when something was removed and the trimmed list's size
     * differs from the map's.
     */
    private fun hasExpiredRooms(roomsDataUpdate: MutableList<RoomData>): Boolean {
        val iterator = roomsDataUpdate.iterator()
        val currentTime = Date(System.currentTimeMillis())

        var hasRemovedRooms = false
        while (iterator.hasNext()) {
            val room: RoomData = iterator.next()
            val nextGameStart = Date(room.nextGameStart)
            if (nextGameStart.before(currentTime)) {
                iterator.remove()
                hasRemovedRooms = true
            }
        }

        return hasRemovedRooms && (roomsTreeMap.size != roomsDataUpdate.size)
    }

    private fun notifyRoomsListeners(isLocalUpdate: Boolean) {
        for (listener: RoomsUpdateListener in roomsUpdateListeners) {
            listener.onRoomsUpdated(isLocalUpdate)
        }
    }

    /**
     * Returns clones sorted by nextGameStart, soonest first, so callers cannot change the rooms
     * held in the map.
     */
    override fun getRoomDataList(): ArrayList<RoomData> {
        val list = ArrayList<RoomData>()

        for (room in roomsTreeMap.entries) {
            list.add(room.value.clone())
        }

        Collections.sort(list, NextGameStartComparator())
        return list
    }

    class NextGameStartComparator : Comparator<RoomData> {
        override fun compare(leftObject: RoomData, rightObject: RoomData): Int {
            return leftObject.nextGameStart.compareTo(rightObject.nextGameStart)
        }
    }
}
