/*
 * Base for dialogs that are added as ordinary fragments into the activity's dialog container,
 * showing the activity's shade view and posting keyboard-mode messages while their view exists.
 * Event-bus messages go into an EventQueue built in onCreate, whose readiness check is isResumed
 * and whose updater drains events into uiReadyToBeUpdated, so subclasses override the per-event
 * overload. Bus registration and the back-key listener follow onResume and onPause. Button clicks
 * dismiss first and then reach the dialogControl model, and dialogControl is told of create, view
 * creation, resume and destroy.
 */
package com.calbeza.component.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager
import app.listeners.BackKeyListener
import app.listeners.EventListenerRegistry
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ResourceIds
import com.calbeza.component.ViewIds
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.interfaces.FragmentNavigator
import com.calbeza.component.interfaces.PresentationLayerProvider
import com.calbeza.component.interfaces.Registrable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.SystemUIVisibilityMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.EventQueue
import com.calbeza.component.utilities.addSiblingViewsFocusabilityBlocker

/**
 * V is the binding type returned by injectLayout(inflater, container); register and unregister
 * subscribe this fragment to the app event bus.
 */
abstract class BaseDialogFragment<V : androidx.viewbinding.ViewBinding> : DialogFragment(), Registrable {
    private lateinit var eventQueueHandler: EventQueue
    var _presentationLayer: FragmentNavigator? = null
        private set
    /**
     * When false, bus registration spans onResume to onPause; when true, it spans onCreate to
     * onDestroy, since each pair tests this flag the opposite way.
     */
    private var isReceiveEventsInBackground = false
    /**
     * When true, an auth-expired or logged-out event dismisses the dialog as if the user had
     * acted.
     */
    var isDismissOnAuthExpiryOrLogout = false
    private var isRegisterForEvents = true
    private var onBackKeyObserver: EventListenerRegistry? = null
    /**
     * Kept as one instance so unregisterListener receives the same object that registerListener
     * was given.
     */
    val onBackKeyListener = object : BackKeyListener {
        override fun eventFired(): Boolean {
            return onBackKeyPressed()
        }
    }
    /**
     * True from onSaveInstanceState until the next onResume.
     */
    var isBeingRecreated = false
        private set
    /**
     * Only set on the view-binding path of onCreateView; reading binding after a layout resource
     * was inflated instead throws UninitializedPropertyAccessException.
     */
    private lateinit var _binding: V
    /**
     *  Layout resource the fragment should inflate
     *  USE_VIEW_BINDING -> Uses View Binding to inflate custom layout
     *  Any other value -> Inflates that layout resource
     */
    open fun injectLayout(): Int = USE_VIEW_BINDING
    /**
     *  Should only be implemented if future module wants to use view binding
     *  @see injectLayout
     */
    open fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): V {
        // The default injectLayout returns USE_VIEW_BINDING, which sends onCreateView here, so a
        // subclass must override one of the two injectLayout forms.
        throw NotImplementedError("This should be implemented in Kotlin classes. will become abstract to enforce that once no more Java classes extend BaseFragment")
    }
    val binding: V get() = _binding
    private val analyticsTag: String get() = ""
    private val analyticsAttributes: Map<String, String>? get() = null
    open val hasShadedBackground = true

    open fun uiReadyToBeUpdated() {
        // Loops while the queue reports events, handing each one taken through uiEvent to the
        // per-event overload; the queue calls this method as its updater.
        while (hasUIEvents()) {
            val event = uiEvent
            uiReadyToBeUpdated(event)
        }
    }

    open fun uiReadyToBeUpdated(uiEventMessage: UiEvent) {
        when (uiEventMessage.uiEventType) {
            UIEventMessageType.AUTH_SESSION_EXPIRED,
            UIEventMessageType.AUTH_LOGGED_OUT -> {
                if (isDismissOnAuthExpiryOrLogout) {
                    // Marked in the same way as a button click before dismissing.
                    dialogControl.setDismissedViaUserAction()
                    dismiss()
                }
            }
            else -> {}
        }
    }

    /**
     * Set true in onStop and false in onStart, so it reads true while the dialog is stopped.
     */
    var hasComeFromBackground = false
        private set

    var dialogControl = DialogControl()
        private set
    val dialogModel: DialogModel? get() = dialogControl.dialogModel

    /**
     * canonicalName is null for anonymous and local classes, which gives an empty tag.
     */
    val moduleTag: String get() = javaClass.canonicalName ?: ""

    override val defaultViewModelCreationExtras: androidx.lifecycle.viewmodel.CreationExtras
        get() = androidx.lifecycle.viewmodel.CreationExtras.Empty

    override fun show(manager: FragmentManager, tag: String?) {
        // Adds the dialog into the activity's dialogContainer view rather than a dialog window;
        // commit throws IllegalStateException if the manager's state is already saved.
        val transaction: FragmentTransaction = manager.beginTransaction()
        transaction.add(ViewIds.dialogContainer, this, tag)
        transaction.commit()
    }

    companion object {
        private const val ACCESSIBILITY_FOCUS_DELAY_MILLIS = 500
        /**
         * 0 is never a valid resource id, so it marks the view-binding path.
         */
        private const val USE_VIEW_BINDING = 0
    }

    fun click(bundle: Bundle? = null) {
        // With no dialog model nothing happens, not even dismissal; otherwise the dialog is
        // dismissed first, and then the model's handler runs with the optional bundle.
        val dialogModel = dialogModel
        dialogModel?.let {
            dismissViaUserAction()
            dialogModel.click(bundle)
        }
    }

    fun clickPositive(bundle: Bundle? = null) {
        val dialogModel = dialogModel
        dialogModel?.let {
            dismissViaUserAction()
            dialogModel.clickPositive(bundle)
        }
    }

    fun clickNegative(bundle: Bundle? = null) {
        val dialogModel = dialogModel
        dialogModel?.let {
            dismissViaUserAction()
            dialogModel.clickNegative(bundle)
        }
    }

    private fun setUiReadyToBeUpdated() {
        eventQueueHandler.setQueueReadyToBeUpdated()
    }

    fun analyticsTagDialog() {
        if (analyticsTag.isNotEmpty()) AppDepComponent.componentDep.analyticsHandler.tagScreen(analyticsTag, analyticsAttributes)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        // Without a PresentationLayerProvider host the layer stays null, so the back-key observer
        // is never set and back-key registration does nothing.
        if (activity is PresentationLayerProvider) {
            _presentationLayer = (activity as PresentationLayerProvider).getPresentationLayer()
        }
    }

    val uiEvent: UiEvent get() = eventQueueHandler.getEvent()

    fun hasUIEvents(): Boolean {
        return eventQueueHandler.hasEvents()
    }

    open fun onBackKeyPressed(): Boolean {
        // Returns true even when the dialog is not cancelable, so the back press is consumed
        // either way.
        if (isCancelable) dismiss()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, ResourceIds.b365dialog)
        // The queue is created before saved events are restored and before any bus registration,
        // because onEventMessage writes into the lateinit eventQueueHandler.
        eventQueueHandler = EventQueue(object: EventQueue.QueueReadyCheck {
            override fun isReadyToUpdateQueue(): Boolean {
                return this@BaseDialogFragment.isResumed
            }
        }, object: EventQueue.QueueUpdater {
            override fun update() {
                uiReadyToBeUpdated()
            }
        }, moduleTag)
        if (savedInstanceState != null) {
            eventQueueHandler.addSavedUIEvents(savedInstanceState)
        } else {
            // Analytics tagging runs only on a fresh creation, not on a restore.
            analyticsTagDialog()
        }
        if (isRegisterForEvents && isReceiveEventsInBackground) {
            register()
            AppDepComponent.componentDep.eventCacheInterface.postEvents(this)
        }
        // Runs after onAttach, so _presentationLayer is already set when the observer is looked
        // up.
        initialiseBackKeyObserver()
        dialogControl.initArgs(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutView: View?
        if (injectLayout() == USE_VIEW_BINDING) {
            _binding = injectLayout(inflater, container)
            layoutView = binding.root
        } else {
            layoutView = inflater.inflate(injectLayout(), container, false)
        }
        // Makes the activity's dialogContainerShade view visible; onDestroyView sets it back to
        // GONE.
        if (hasShadedBackground && activity != null) {
            val rootViewInActivity = activity?.window?.decorView?.rootView as? ViewGroup
            adjustDialogShade(rootViewInActivity, View.VISIBLE)
        }
        // Requests resize mode with the keyboard visible while the dialog's view exists;
        // onDestroyView sends adjust-nothing with the keyboard hidden.
        adjustSoftInput(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return layoutView
    }

    override fun onDestroy() {
        if (isRegisterForEvents && isReceiveEventsInBackground) {
            unregister()
        }
        dialogControl.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        if (hasShadedBackground) {
            val rootViewInActivity = activity?.window?.decorView?.rootView as? ViewGroup
            adjustDialogShade(rootViewInActivity, View.GONE)
        }
        adjustSoftInput(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        super.onDestroyView()
    }

    /**
     * adjust the affects of the soft input state when showing/hiding the Keyboard
     */
    private fun adjustSoftInput(state: Int) {
        SystemUIVisibilityMessage.invoke(UIEventMessageType.SYSTEM_KEYBOARD_VISIBILITY_UPDATED, state)
    }

    private fun adjustDialogShade(rootViewInActivity: ViewGroup?, visibility: Int) {
        rootViewInActivity?.let {
            val shadeView = rootViewInActivity.findViewById<View>(ViewIds.dialogContainerShade)
            shadeView?.visibility = visibility
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to the detached activity's layer.
        _presentationLayer = null
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEventMessage(eventMessage: BundleUIEventMessage) {
        addToUIEventQueue(eventMessage)
    }

    override fun onPause() {
        if (isRegisterForEvents && !isReceiveEventsInBackground) {
            unregister()
        }
        unregisterBackKeyListener()
        super.onPause()
    }

    override fun onResume() {
        if (isRegisterForEvents && !isReceiveEventsInBackground) {
            register()
            AppDepComponent.componentDep.eventCacheInterface.postEvents(this)
        }
        // Signals the queue that the UI may now be updated.
        setUiReadyToBeUpdated()
        registerBackKeyListener()
        isBeingRecreated = false
        dialogControl.onResume()
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Hands outState to the queue; onCreate passes the restored bundle back through
        // addSavedUIEvents.
        eventQueueHandler.onSaveInstanceState(outState)
        isBeingRecreated = true
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        hasComeFromBackground = false
    }

    override fun onStop() {
        super.onStop()
        hasComeFromBackground = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupAccessibilityControl(view)
        super.onViewCreated(view, savedInstanceState)
        // Posted on the view so the announcement runs 500 ms after view creation rather than
        // during it.
        view.postDelayed({
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        }, ACCESSIBILITY_FOCUS_DELAY_MILLIS.toLong())
        dialogControl.onViewCreated()
    }

    open fun initialiseBackKeyObserver() {
        val presentationLayer = _presentationLayer
        // Leaves the observer null when no presentation layer is attached; the method is open so
        // subclasses can supply another observer.
        if (presentationLayer != null) onBackKeyObserver = presentationLayer.backKeyObserver
    }

    private fun registerBackKeyListener() {
        onBackKeyObserver?.registerListener(onBackKeyListener)
    }

    private fun unregisterBackKeyListener() {
        onBackKeyObserver?.unregisterListener(onBackKeyListener)
    }

    open override fun register() {
        AppDepComponent.componentDep.eventBus.register(this)
    }

    fun addToUIEventQueue(uiEvent: UiEvent?) {
        uiEvent?.let {
            eventQueueHandler.addToEventQueue(uiEvent)
        }
    }

    override fun unregister() {
        AppDepComponent.componentDep.eventBus.unregister(this)
    }

    open fun setCanceledOnTouchOutside(onTouchListener: View.OnTouchListener?) {
        // Sets the listener on the container that show added the dialog to; passing null removes
        // it.
        view?.rootView?.findViewById<View>(ViewIds.dialogContainer)?.setOnTouchListener(onTouchListener)
    }

    /** IME  */
    open fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    open fun showKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun dismissViaUserAction() {
        dialogControl.setDismissedViaUserAction()
        dismiss()
    }

    /**
     * Blocks accessibility focus from reaching the views behind the dialog,
     * so that TalkBack navigation stays inside the dialog.
     */
    private fun setupAccessibilityControl(view: View) {
        // The cast needs the view to already have a parent; a null parent makes it throw.
        val mainParent = view.parent as View
        lifecycle.addSiblingViewsFocusabilityBlocker(mainParent)

    }
}
