/*
 * Keeps dialogs in a Vector ordered by priority and presents only the head, one at a time, from a
 * handler on the main looper. Dialog models come in through addDialog, either directly or from
 * event-bus messages that are buffered and later drained in handleIncomingEvents. Every insert or
 * removal that changes the head creates priority-changed messages. Each change then calls
 * pollDialogQueue, which triggers displayDialogs at once and re-arms a one-minute fallback check.
 * The presented dialog reports back through DialogResultReceiver, whose callbacks mark the dialog
 * shown, drop it after a user dismissal, or reset it so it is presented again.
 */
package com.calbeza.orchestrator.providers

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.ResultReceiver
import com.calbeza.component.components.slots.ConfirmableDialogListener
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.interfaces.DialogQueue
import com.calbeza.component.providers.DialogBundleHelper
import com.calbeza.component.providers.DialogQueueItem
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.PresentationUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessageType.DIALOG_CONFIRMED
import com.calbeza.component.uiEvents.UIEventMessageType.DIALOG_DISMISSED
import com.calbeza.component.uiEvents.UIEventMessageType.DIALOG_PRIORITY_CHANGED
import com.calbeza.orchestrator.auth.uiEvents.UiEventModelMessage
import com.calbeza.orchestrator.uiEvents.DialogUiEventMessage
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import java.util.NoSuchElementException
import java.util.Vector

class DialogQueueManager : BaseEventProvider(), DialogQueue {
    companion object {
        /**
         * This is the only message code the handler uses. pollDialogQueue removes it before
         * sending and pollDialogQueueWithDelay sends only when none is pending, so at most one
         * check waits at a time.
         */
        private const val CHECK_FOR_WAITING_DIALOGS = 1

        /**
         * 60000 ms, that is one minute between fallback checks.
         */
        private val DIALOG_HANDLER_POLL_DELAY: Long = 60000
    }

    /**
     * Index 0 is the dialog to present. Higher priority values sit nearer the head.
     */
    var priorityQueue: Vector<DialogQueueItem> = Vector()

    /**
     * After each check a new delayed check is armed. The message being handled is already off the
     * queue, so hasMessages is false here unless another check was posted in the meantime.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == CHECK_FOR_WAITING_DIALOGS) {
                displayDialogs()
                pollDialogQueueWithDelay()
            }
        }
    }

    override fun getModuleTag(): String = DialogQueueManager::class.java.canonicalName.toString()
    override fun isShutdownRequired(): Boolean = false

    /**
     * Drains every buffered event. The DISMISS_DIALOG test is separate from the display branch, so
     * a single message is checked against both.
     */
    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val uiEventMessage = uiEvent
            if (uiEventMessage is DialogUIEventMessage<*>) {
                handleDialogDisplayEvent(uiEventMessage)
            }
            if (uiEventMessage.uiEventType === UIEventMessageType.DISMISS_DIALOG) {
                removeDialogFromQueue((uiEventMessage as DialogUiEventMessage<*>).dialogTypeId)
            }
        }
    }

    /**
     * The three ignored types are the ones this class creates itself. They never enqueue a dialog.
     */
    private fun handleDialogDisplayEvent(uiEventMessage: DialogUIEventMessage<*>) {
        when (uiEventMessage.uiEventType) {
            DIALOG_PRIORITY_CHANGED, DIALOG_DISMISSED, DIALOG_CONFIRMED -> Unit // do nothing
            else -> addDialog(uiEventMessage)
        }
    }

    /**
     * Messages without a stacking dialog model add nothing.
     */
    private fun addDialog(uiEventMessage: DialogUIEventMessage<*>) {
        val stackingDialogModel = uiEventMessage.stackingDialogModel
        if (stackingDialogModel != null) {
            addDialog(stackingDialogModel)
        }
    }

    val currentDialogId: String?
        get() = getCurrentDialog()?.uuid

    override fun hasDialogsInQueue(): Boolean = priorityQueue.size > 0

    /**
     * Runs after priorityQueue and mHandler are set, because initialisers and init blocks run in
     * declaration order. Moving this block above them would use an uninitialised handler.
     */
    init {
        register()
        pollDialogQueueWithDelay()
    }

    /**
     * There is no head comparison here, so priority-changed is produced even when the queue was
     * already empty. No display poll follows.
     */
    override fun clearDialogQueue() {
        priorityQueue.clear()
        dispatchPriorityChanged()
    }

    private fun createTransferBundle(
        dialogModel: com.calbeza.component.interfaces.DialogModel,
        resultReceiverOut: ResultReceiver
    ): Bundle? {
        return DialogBundleHelper.createBundleFromModel(dialogModel.withStackingDialogResultReceiver(resultReceiverOut))
    }

    /**
     * Inserts at index 0, then makes one left-to-right swap pass that moves the new item back
     * behind anything that outranks it. For example, priorities [5,3] plus a new 4 give [4,5,3],
     * then [5,4,3]. Because the queue is already ordered, a single pass is enough.
     */
    private fun add(dialogQueueElement: DialogQueueItem) {
        var tempTopDialog: DialogQueueItem? = null
        if (!priorityQueue.isEmpty()) {
            tempTopDialog = priorityQueue.firstElement()
        }
        priorityQueue.insertElementAt(dialogQueueElement, 0)
        val priorityQueueSize = priorityQueue.size

        for (i in 0..priorityQueueSize - 2) {
            val currentElement = priorityQueue[i]
            val nextElement = priorityQueue[i + 1]
            if (needsReordering(currentElement, nextElement)) {
                priorityQueue[i] = nextElement
                priorityQueue[i + 1] = currentElement
            }
        }

        if (!priorityQueue.isEmpty()) {
            // tempTopDialog is null for an initially empty queue, so the first dialog always
            // counts as a new head.
            if (tempTopDialog != priorityQueue.firstElement()) {
                dispatchPriorityChanged()
            }
        }

        pollDialogQueue()
    }

    /**
     * Returns false and changes nothing when the UUID is already queued. A null UUID never
     * matches, so such models are always added. The priority and event-type values must be
     * non-null Ints for the casts to succeed.
     */
    override fun addDialog(dialogModel: com.calbeza.component.interfaces.DialogModel): Boolean {
        val uuid = dialogModel.uuid
        val priority: Int = dialogModel.dialogPriorities?.value as Int
        val eventType: Int = dialogModel.dialogEventType?.value as Int
        val blockingPriority = dialogModel.hasBlockingPriority
        var wasAdded = false
        if (!priorityQueueContainsUUID(uuid)) {
            add(DialogQueueItem(uuid, eventType, priority, dialogModel, blockingPriority))
            wasAdded = true
        }

        return wasAdded
    }

    /**
     * Removes every dialog whose model has dismissOnLogout set to true, one per scan.
     */
    override fun clearDialogsAfterLogout() {
        if (priorityQueue.isEmpty()) {
            return
        }
        var tempTopDialog: DialogQueueItem? = null
        tempTopDialog = priorityQueue.firstElement()
        var foundDialog = true
        var hasModified = false
        while (foundDialog) {
            foundDialog = false
            for (i in 0..priorityQueue.size - 1) {
                val currentElement = priorityQueue[i]
                val dialog = currentElement?.dialogModel
                if (dialog != null && dialog.dismissOnLogout == true) {
                    // Restart the scan after each removal, as the indices have shifted.
                    priorityQueue.remove(currentElement)
                    foundDialog = true
                    hasModified = true
                    break
                }
            }
        }

        // && binds tighter than ||. A change is reported when something was removed and the head
        // differs, or when the queue ended empty. Because of the early return, an empty queue here
        // means dialogs were removed.
        if (hasModified && !priorityQueue.isEmpty() && tempTopDialog != priorityQueue.firstElement() || priorityQueue.isEmpty()) {
            dispatchPriorityChanged()
        }

        pollDialogQueue()
    }

    private fun dispatchDialogConfirmed(dialogModel: DialogModel?) {
        if (dialogModel != null) {
            UiEventModelMessage(DIALOG_CONFIRMED, dialogModel)
            DialogUIEventMessage(DIALOG_CONFIRMED, dialogModel)
        }
    }

    private fun dispatchDialogDismissed() {
        UiEventModelMessage.invoke<Bundle>(DIALOG_DISMISSED)
        DialogUIEventMessage.invoke(DIALOG_DISMISSED)
    }

    private fun dispatchPriorityChanged() {
        UiEventModelMessage.invoke<Bundle>(DIALOG_PRIORITY_CHANGED)
        DialogUIEventMessage.invoke(DIALOG_PRIORITY_CHANGED)
    }

    /**
     * Acts only on the head and only while it is not marked shown, so repeated polls don't present
     * it twice.
     */
    private fun displayDialogs() {
        val currentElement: DialogQueueItem? = getCurrentDialog()

        if (currentElement != null && !currentElement.shown) {
            var elementBundle: Bundle? = packageIt(currentElement, object : ConfirmableDialogListener {
                override fun onDisplay(openingDialog: DialogQueueItem) {
                    openingDialog.shown = true
                    // The head may have changed between packaging and display. If so, listeners
                    // are told that priorities changed.
                    if (currentDialogId != openingDialog.uuid) {
                        dispatchPriorityChanged()
                    }
                }

                // A user dismissal removes the dialog for good. Any other teardown clears shown,
                // so the next poll presents it again. In both cases the queue is polled at once.
                override fun onDestroyed(destroyedDialogElement: DialogQueueItem, wasDismissed: Boolean) {
                    if (wasDismissed) {
                        priorityQueue.remove(destroyedDialogElement)
                        dispatchDialogDismissed()
                    } else {
                        destroyedDialogElement.shown = false
                    }
                    pollDialogQueue()
                }

                override fun onConfirmed(closingDialogElement: DialogQueueItem) {
                    closingDialogElement.dialogModel?.let { dispatchDialogConfirmed(it) }
                }
            })
            // The numeric event type is mapped to an internal message type. elementBundle is null
            // when the item has no dialog model.
            PresentationUIEventMessage(
                UIEventMessageType.mapIdToInternalType(currentElement.eventType), elementBundle)
        }
    }

    /**
     * Vector.firstElement throws on an empty vector, so an empty queue returns null.
     */
    private fun getCurrentDialog(): DialogQueueItem? {
        var currentElement: DialogQueueItem? = null
        try {
            currentElement = priorityQueue.firstElement()
        } catch (e: NoSuchElementException) {
            //No such dialog
        }

        return currentElement
    }

    /**
     * The subscribers only buffer the message. The queue changes later, in handleIncomingEvents.
     */
    @EventSubscriber
    fun onEventMessage(eventMessage: DialogUIEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: DialogUiEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    /**
     * Higher priority moves ahead. With equal priorities, the item swaps behind only when both are
     * blocking, so blocking dialogs keep arrival order while a new non-blocking one stays in
     * front. For example, equal priority 2: new blocking behind old blocking → swap; new
     * non-blocking → no swap.
     */
    private fun needsReordering(currentElement: DialogQueueItem, nextElement: DialogQueueItem): Boolean {
        return currentElement.priority < nextElement.priority
                || currentElement.priority == nextElement.priority
                && currentElement.hasBlockingPriority && nextElement.hasBlockingPriority
    }

    private fun packageIt(currentDialog: DialogQueueItem, listener: ConfirmableDialogListener): Bundle? {
        var elementBundle: Bundle? = null

        val dm = currentDialog.dialogModel
        if (dm != null) {
            // The receiver carries the listener and queue item, so results from the presented
            // dialog reach the callbacks for that exact item.
            elementBundle = createTransferBundle(dm, DialogResultReceiver(listener, currentDialog))
        }

        return elementBundle
    }

    /**
     * Cancels any pending check, including the delayed one, and posts one for immediate handling.
     * Several changes before the looper runs collapse into one display pass.
     */
    private fun pollDialogQueue() {
        mHandler.removeMessages(CHECK_FOR_WAITING_DIALOGS)
        mHandler.sendEmptyMessage(CHECK_FOR_WAITING_DIALOGS)
    }

    private fun pollDialogQueueWithDelay() {
        if (!mHandler.hasMessages(CHECK_FOR_WAITING_DIALOGS)) {
            mHandler.sendEmptyMessageDelayed(CHECK_FOR_WAITING_DIALOGS, DIALOG_HANDLER_POLL_DELAY)
        }
    }

    /**
     * Scans the whole queue without stopping at the first match.
     */
    private fun priorityQueueContainsUUID(uuid: String?): Boolean {
        var containsUUID = false

        if (uuid != null) {
            for (dialog in priorityQueue) {
                if (dialog.uuid == uuid) {
                    containsUUID = true
                }
            }
        }

        return containsUUID
    }

    /**
     * Priority-changed is produced only if the head changed or the queue emptied. A poll always
     * follows.
     */
    private fun remove(dialogQueueElement: DialogQueueItem) {
        if (!priorityQueue.isEmpty()) {
            val tempTopDialog = priorityQueue.firstElement()
            priorityQueue.remove(dialogQueueElement)

            if (priorityQueue.isEmpty() || tempTopDialog != priorityQueue.firstElement()) {
                dispatchPriorityChanged()
            }
        }

        pollDialogQueue()
    }

    /**
     * The argument is the message's dialogTypeId, compared with the head item's eventType.
     */
    private fun removeDialogFromQueue(eventType: Int) {
        // Only the dialog at the head of the queue is checked.
        val popDialog = priorityQueue.firstOrNull()?.takeIf { it.eventType == eventType }
        popDialog?.let { remove(it) }
    }

    /**
     * It travels to the dialog inside the bundle. With a null Handler, ResultReceiver calls
     * onReceiveResult on the thread that sends the result, not through a looper.
     */
    class DialogResultReceiver(
        private val callback: ConfirmableDialogListener,
        private val element: DialogQueueItem
    ) : ResultReceiver(null) {

        // Result codes: 0 confirmed, 1 displayed, 2 destroyed.
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            when (resultCode) {
                0 -> callback.onConfirmed(element)
                1 -> callback.onDisplay(element)
                // The dismissal flag read from resultData decides between removal and re-showing
                // in onDestroyed.
                2 -> callback.onDestroyed(element, DialogBundleHelper.retrieveDismissedViaUserAction(resultData))
            }
        }
    }
}
