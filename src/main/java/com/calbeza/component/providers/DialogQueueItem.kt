/*
 * Holds one queued dialog entry: an identifier, event type, priority (defaulting to the system
 * default value), optional dialog model, shown flag and blocking-priority flag, all mutable after
 * creation.
 */
package com.calbeza.component.providers

import com.calbeza.component.interfaces.DialogModel

class DialogQueueItem(
    var uuid: String,
    var eventType: Int,
    var priority: Int = DialogPriorities.SYSTEM_DEFAULT.value,
    var dialogModel: DialogModel? = null,
    var shown: Boolean,
    var hasBlockingPriority: Boolean = false,
) {
    // Creates an item that has not been shown yet
    constructor(
        uuid: String,
        eventType: Int,
        priority: Int,
        dialogModel: DialogModel?,
        hasBlockingPriority: Boolean,
    ) : this(uuid, eventType, priority, dialogModel, false, hasBlockingPriority)
}
