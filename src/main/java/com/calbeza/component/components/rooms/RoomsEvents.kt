/*
 * Builds a ROOMS_DATA_UPDATED message whose Bundle holds only the arguments that are not null, so
 * a missing key makes readers fall back to 0 or false.
 */
package com.calbeza.component.components.rooms

import android.os.Bundle
import com.calbeza.component.uiEvents.UIEventMessageType

fun roomsDataUpdatedEvent(removed: Int? = null, feedUpdated: Boolean? = null): RoomsDataUpdatedMessage<*> = RoomsDataUpdatedMessage(UIEventMessageType.ROOMS_DATA_UPDATED,
    Bundle().apply {
        removed?.let { putInt(RoomsDataUpdatedMessage.REMOVED_KEY, it) }
        feedUpdated?.let { putBoolean(RoomsDataUpdatedMessage.FEEDUPDATE_KEY, it) }
    })
