/*
 * Base fragment that either inflates a layout resource or builds a view binding. It also owns an
 * EventQueue keyed by moduleTag, whose events are replayed through uiReadyToBeUpdated once the
 * queue reports itself ready. Registration with the event bus runs from onResume to onPause, or
 * from onCreate to onDestroy when receiveEventsInBackground is set, and each registration is
 * followed by posting cached events to this fragment. The back-key listener follows the
 * resume/pause cycle, and its observer comes from the presentation layer that the host activity
 * supplies. The save-state flag, both orientations and the queued events are written in
 * onSaveInstanceState and read back in onCreate.
 */
package com.calbeza.component.fragments

import analytics.AnalyticsTaggable
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.interfaces.EventRekickHandler
import com.calbeza.component.interfaces.FragmentNavigator
import com.calbeza.component.interfaces.MainActivityInterface
import com.calbeza.component.interfaces.Registrable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.AutoDispatchUIEventMessage
import com.calbeza.component.uiEvents.SystemUIVisibilityMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UiEventCode
import com.calbeza.component.utilities.EventQueue
import app.listeners.BackKeyListener
import app.listeners.EventListenerRegistry

abstract class BaseFragment<V : ViewBinding> : Fragment(), Registrable, EventRekickHandler, AnalyticsTaggable,
    EventQueue.QueueReadyCheck {
    /**
     * Assigned only in onCreateView when injectLayout is USE_VIEW_BINDING, so reading binding
     * earlier, or for a layout-resource fragment, throws UninitializedPropertyAccessException.
     */
    private lateinit var _binding: V

    private var _presentationLayer: FragmentNavigator? = null
    private lateinit var eventQueueHandler: EventQueue
    val binding: V
        get() = _binding

    /**
     * A nonzero layout resource id is inflated directly and the binding is never set; 0 routes
     * inflation through injectLayout(inflater, group).
     */
    open val injectLayout: Int = USE_VIEW_BINDING

    open fun injectLayout(inflater: LayoutInflater, group: ViewGroup?): V {
        //TODO: this should be abstract once no more java classes are converted to extend this baseFragment
        throw NotImplementedError("This should be implemented in Kotlin classes. will become abstract to enforce that once no more Java classes extend BaseFragment")
    }

    /**
     * Orientation reported back by a system-orientation request, or INITIAL_ORIENTATION (-1) when
     * none has arrived, in which case onDestroy reverts nothing.
     */
    private var systemOrientation: Int = INITIAL_ORIENTATION


    var isAttached: Boolean = false
        private set

    /**
     * Configuration orientation taken at each onResume and restored from saved state; 0 means it
     * has not been taken yet.
     */
    private var oldOrientation = 0
    private var onBackKeyObserver: EventListenerRegistry? = null

    /**
     * Chooses the registration span: true keeps the fragment on the bus from onCreate to
     * onDestroy, false only while resumed.
     */
    var receiveEventsInBackground: Boolean = false

    /**
     * True from onSaveInstanceState until the next onStart or resetHasCalledSaveInstanceState.
     */
    private var saveInstanceStateCalled: Boolean = false

    open fun uiReadyToBeUpdated() {
        //Do nothing, this allows this function to not be implemented, should be overridden
    }
    /**
     * Base handling keeps only an orientation carried by an AutoDispatchUIEventMessage; a
     * dataObject that is not an Int throws ClassCastException.
     */
    open fun uiReadyToBeUpdated(uiEventMessage: UiEvent) {
        if (uiEventMessage.uiEventType === UIEventMessageType.SYSTEM_ORIENTATION_RECEIVED &&
            uiEventMessage is AutoDispatchUIEventMessage<*>
        ) {
            this.systemOrientation = uiEventMessage.dataObject as Int
        }
    }

    /**
     * 0 when the fragment has no context.
     */
    private val currentOrientation: Int
        get() = context?.resources?.configuration?.orientation ?: 0

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * The presentation layer is set in onAttach, so it is normally present by the time onCreate
     * calls this.
     */
    private fun initialiseBackKeyObserver() {
        presentationLayer?.let {
            onBackKeyObserver = it.backKeyObserver
        }
    }


    /**
     * registerBackKeyListener should be always matched with
     * unregisterBackKeyListener() in onPause. It's done automatically in this class,
     * but subclasses should unregister any listeners they register with same timing as this .
     */
    private fun registerBackKeyListener() {
        onBackKeyObserver?.registerListener(onBackKeyListener)
    }

    private fun revertSystemOrientation() {
        if (systemOrientation != INITIAL_ORIENTATION) {
            sendSystemOrientationUpdated(systemOrientation)
        }
    }

    private fun sendSystemOrientationUpdated(orientation: Int) {
        SystemUIVisibilityMessage(
            UIEventMessageType.SYSTEM_ORIENTATION_UPDATED,
            orientation
        )
    }

    /**
     * Unregister back key listener.
     */
    private fun unregisterBackKeyListener() {
        onBackKeyObserver?.unregisterListener(onBackKeyListener)
    }

    fun addToHandledEvents(eventCode: UiEventCode, eventId: Long) {
        eventQueueHandler.addToHandledEvents(eventCode, eventId)
    }

    /**
     * A null event is dropped and the call returns null.
     */
    fun addToUIEventQueue(uiEvent: UiEvent?) = uiEvent?.let {
        eventQueueHandler.addToEventQueue(uiEvent)
    }

    /**
     * Called from onCreate only when there is no saved state, so a recreated fragment is not
     * tagged again; the default empty tag disables tagging.
     */
    open fun analyticsTagScreen() {
        if (analyticsTag.isNotEmpty()) {
            AppDepComponent.componentDep.analyticsHandler.tagScreen(analyticsTag, analyticsAttributes)
        }
    }

    override fun getAnalyticsAttributes(): Map<String, String>? {
        return null
    }

    override fun getAnalyticsTag(): String {
        return ""
    }

    override fun getHandledEventIds() = eventQueueHandler.getHandledEventIds()

    /**
     * Subclasses should override this to modify the fragment transaction responsible for removing
     * the fragment from the presentation layer
     */
    open fun getRemoveFragmentTransaction(removeFragmentTransaction: FragmentTransaction): FragmentTransaction {
        return removeFragmentTransaction
    }

    open val uiEvent: UiEvent
        get() = eventQueueHandler.getEvent()

    open fun handleArgumentsUpdated(bundle: Bundle?) {
        arguments = bundle
    }

    fun hasCalledSaveInstanceState(): Boolean = saveInstanceStateCalled

    fun hasUIEvents(): Boolean = eventQueueHandler.hasEvents()

    /**
     * False when no presentation layer is attached.
     */
    fun isFrontFragment(): Boolean {
        return presentationLayer?.isFrontFragment(fragmentManager, this) ?: false
    }

    /**
     * Calm before the first resume, or when the orientation is unchanged since the last one; for
     * example, resumed in portrait (1) and now landscape (2) counts as not calm.
     */
    override fun isOrientationCalm(): Boolean {
        return oldOrientation == 0 || !isOrientationChanged
    }

    val isOrientationChanged: Boolean
        get() = oldOrientation != currentOrientation

    /**
     * Queued events are applied only while the fragment is resumed.
     */
    override fun isReadyToUpdateQueue(): Boolean {
        return isResumed
    }

    open val presentationLayer: FragmentNavigator?
        get() = _presentationLayer

    /**
     * Repeats the onAttach lookup; hosts that are not MainActivityInterface leave the presentation
     * layer null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity is MainActivityInterface) {
            _presentationLayer = (activity as MainActivityInterface).presentationLayer
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAttached = true
        if (activity is MainActivityInterface) {
            _presentationLayer = (activity as MainActivityInterface).presentationLayer
        }
    }

    /**
     * Called when the back key fires; subclasses may override this to change the default behaviour.
     */
    open fun onBackKeyPressed() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The queue asks this fragment whether it is ready and calls the no-argument
        // uiReadyToBeUpdated to replay events; a null moduleTag leaves it uninitialised.
        moduleTag?.let {
            eventQueueHandler = EventQueue(object : EventQueue.QueueReadyCheck {
                override fun isReadyToUpdateQueue(): Boolean {
                    return this@BaseFragment.isReadyToUpdateQueue()
                }
            }, object : EventQueue.QueueUpdater {
                override fun update() {
                    this@BaseFragment.uiReadyToBeUpdated()
                }
            },
                it
            )
        }

        // Saved state means recreation, so the flags, orientations and queued events are restored;
        // a missing system orientation falls back to -1.
        savedInstanceState?.let {
            saveInstanceStateCalled = it.getBoolean(SAVE_INSTANCE_STATE_CALLED_KEY)
            oldOrientation = it.getInt(ORIENTATION_STATE_KEY)
            systemOrientation = it.getInt(SYSTEM_ORIENTATION_STATE_KEY, INITIAL_ORIENTATION)
            eventQueueHandler.addSavedUIEvents(it)
        } ?: run {
            analyticsTagScreen()
        }
        // Background receivers register once here and at once get the cached events posted to
        // them.
        if (registerForEvents && receiveEventsInBackground) {
            register()
            AppDepComponent.componentDep.eventCacheInterface.postEvents(this)
        }
        initialiseBackKeyObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View = if (injectLayout != 0) inflater
            .inflate(injectLayout, container, false) else {
            _binding = injectLayout(
                inflater, container
            )
            binding.root
        }
        return root
    }

    override fun onDestroy() {
        // Mirror of the onCreate registration, followed by sending back any orientation recorded
        // from a request.
        if (registerForEvents && receiveEventsInBackground) {
            unregister()
        }
        revertSystemOrientation()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        isAttached = false
        // Dropped so that a detached fragment holds no reference into the activity's navigator.
        _presentationLayer = null
    }

    override fun onPause() {
        // Foreground receivers leave the bus here, mirroring the registration in onResume.
        if (registerForEvents && !receiveEventsInBackground) {
            unregister()
        }
        unregisterBackKeyListener()
        super.onPause()
    }

    override fun onResume() {
        // Registration happens before cached events are posted, so the subscriber methods can
        // receive them.
        if (registerForEvents && !receiveEventsInBackground) {
            register()
            AppDepComponent.componentDep.eventCacheInterface.postEvents(this)
        }
        // Ask the view to have the window insets dispatched again.
        view?.requestApplyInsets()
        setUiReadyToBeUpdated()

        registerBackKeyListener()
        // Records the orientation that isOrientationChanged later compares against.
        oldOrientation = currentOrientation
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        saveInstanceStateCalled = true
        outState.putBoolean(SAVE_INSTANCE_STATE_CALLED_KEY, true)
        outState.putInt(ORIENTATION_STATE_KEY, oldOrientation)
        outState.putInt(SYSTEM_ORIENTATION_STATE_KEY, systemOrientation)
        // Skipped when onCreate built no queue because moduleTag was null.
        if (::eventQueueHandler.isInitialized) {
            eventQueueHandler.onSaveInstanceState(outState)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        // A started fragment can change state again, so the flag is cleared.
        saveInstanceStateCalled = false
        super.onStart()
    }

    override fun reKickEvent(eventId: Long): Boolean {
        return eventQueueHandler.reKickEvent(eventId)
    }

    override fun register() {
        AppDepComponent.componentDep.eventBus.register(this)
    }

    fun resetHasCalledSaveInstanceState() {
        saveInstanceStateCalled = false
    }

    /**
     * This gets the current system orientation and then sets the new system orientation. It then ensures
     * that when we leave the screen (i.e., destroy the fragment), it reverts back to the oldSystemOrientation state.
     */
    fun setSystemOrientation(orientation: Int) {

        SystemUIVisibilityMessage(
            UIEventMessageType.SYSTEM_ORIENTATION_REQUEST,
            object : SystemUIVisibilityMessage.SystemOrientationListener {
                // When the system reports its current orientation, it is queued as a received
                // event so that uiReadyToBeUpdated stores it for the revert in onDestroy; the
                // requested orientation then follows.
                override fun systemOrientation(sysOrientation: Int) {
                    addToUIEventQueue(
                        AutoDispatchUIEventMessage(
                            UIEventMessageType.SYSTEM_ORIENTATION_RECEIVED,
                            sysOrientation
                        )
                    )
                    sendSystemOrientationUpdated(orientation)
                }
            })
    }

    fun setUiReadyToBeUpdated() {
        eventQueueHandler.setQueueReadyToBeUpdated()
    }

    /**
     * Bound to the main looper, so posts run on the main thread whatever thread calls
     * submitOnDifferentMainExecutionThread.
     */
    private val mainThreadHandler = Handler(Looper.getMainLooper())

    /**
     * Posts the runnable to the main looper so that it runs on a later pass of the main thread.
     */
    fun submitOnDifferentMainExecutionThread(runnable: Runnable): Boolean {
        return mainThreadHandler.post(runnable)
    }

    override fun unregister() {
        AppDepComponent.componentDep.eventBus.unregister(this)
    }

    /**
     * Forwards back-key events to onBackKeyPressed so that subclasses change the result by
     * overriding it.
     */
    val onBackKeyListener: BackKeyListener = object : BackKeyListener {
        override fun eventFired() = onBackKeyPressed()
    }

    /**
     * Canonical name of the runtime class, which is null for anonymous and local classes; it also
     * keys the event queue.
     */
    open val moduleTag: String? = this::class.java.canonicalName

    var registerForEvents = true

    companion object {
        const val ACCESSIBILITY_FOCUS_DELAY_MILLIS: Long = 500
        @JvmField
        val TAG: String = javaClass.canonicalName ?: ""
        private const val SAVE_INSTANCE_STATE_CALLED_KEY = "SAVE_INSTANCE_STATE_CALLED_KEY"
        private const val ORIENTATION_STATE_KEY = "ORIENTATION_STATE_KEY"
        private const val SYSTEM_ORIENTATION_STATE_KEY = "SYSTEM_ORIENTATION_STATE_KEY"
        /**
         * Marks that no system orientation has been received.
         */
        private const val INITIAL_ORIENTATION = -1
        /**
         * Value of injectLayout that selects view-binding inflation.
         */
        const val USE_VIEW_BINDING = 0
    }
}
