/*
 * Exposes the rooms data, lookup of a room by id and a full non-null list, plus a poller that can
 * be switched on and off and reports an error string. Listeners are added with onAttached and
 * removed with onDetached.
 */
package com.calbeza.component.components.rooms;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface RoomsRepository {
    RoomsData getRoomsData();

    void setRoomsPollerEnabled(boolean enabled);

    boolean isRoomsPollerEnabled();

    String getRoomsPollerError();

    RoomData getRoomDataForId(int id);

    @NotNull
    ArrayList<RoomData> getRoomDataList();

    void onAttached(@NotNull RoomsUpdateListener listener);

    void onDetached(@NotNull RoomsUpdateListener listener);
}
