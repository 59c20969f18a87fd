/*
 * Base class for dialog fragments that add themselves to the dialog container and remove
 * themselves with their own fragment transaction. The DialogControl gets the dialog model from the
 * arguments in onCreate and is told about resume, view creation and destruction. The click methods
 * first mark the dismissal as a user action, then dismiss, and then call the model's callbacks.
 * Dialog messages from the event bus join the inherited queue and are replayed by the no-argument
 * uiReadyToBeUpdated. A shade view in the activity's root is shown while the dialog's view exists.
 */
package com.calbeza.component.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import com.calbeza.component.ViewIds
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe as EventSubscriber

abstract class BaseDialogFragment2<V : ViewBinding> : BaseFragment<V>(), FragmentTransitionHandler {
    /**
     * Holds the dialog model that the click handlers and sendOnPresented read; only this class can
     * replace it.
     */
    var dialogControl = DialogControl()
        private set

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Does nothing when the fragment has no manager, and commit schedules the removal rather than
     * running it at once.
     */
    fun dismiss() {
        fragmentManager?.beginTransaction()?.run {
            this.remove(this@BaseDialogFragment2)
            commit()
        }

    }

    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        ft.add(ViewIds.dialogContainer, this, moduleTag)
        return ft
    }

    /**
     * Empties the whole queue in one pass, relying on each read of uiEvent taking the next queued
     * event.
     */
    override fun uiReadyToBeUpdated() {
        while (hasUIEvents()) {
            uiReadyToBeUpdated(uiEvent)
        }
    }

    /**
     * A priority change closes the dialog only when a model is present, and the event is still
     * passed to the base class so that its orientation handling runs.
     */
    override fun uiReadyToBeUpdated(uiEventMessage: UiEvent) {
        if (uiEventMessage.uiEventType === UIEventMessageType.DIALOG_PRIORITY_CHANGED &&
            dialogModel != null
        ) {
            dismiss()
        }
        super.uiReadyToBeUpdated(uiEventMessage)
    }

    open var hasShadedBackground = true // override and reference here to change..

    private fun adjustDialogShade(root: ViewGroup?, visibility: Int) {
        root?.run {
            findViewById<View>(ViewIds.dialogContainerShade)?.run {
                this.visibility = visibility
            }
        }
    }

    /**
     * With autoDismiss false the dialog stays open, but the callback still runs; with no model
     * nothing happens.
     */
    fun click() {
        dialogModel?.let {
            dialogControl.setDismissedViaUserAction()
            if (it.autoDismiss) {
                dismiss()
            }
            it.click(it.dialogData)
        }
    }

    /**
     * Unlike click, this dismisses whatever autoDismiss says, and it does so before running the
     * negative callback.
     */
    fun clickNegative() {
        dialogModel?.let {
            dialogControl.setDismissedViaUserAction()
            dismiss()
            it.clickNegative(it.dialogData)
        }
    }

    fun clickPositive() {
        click()
    }

    val dialogModel: DialogModel?
        get() = dialogControl.dialogModel

    /**
     * Returns true where the base class returns false, so the back-key listener reports true for
     * every dialog.
     */
    override fun onBackKeyPressed() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate because the base onCreate reads it when deciding whether to
        // register for events at once.
        registerForEvents = true
        super.onCreate(savedInstanceState)

        dialogControl.initArgs(arguments)
    }

    override fun onDestroy() {
        dialogControl.onDestroy()
        super.onDestroy()
    }

    /**
     * Hides the shade in the activity's root that onViewCreated showed, under the same
     * hasShadedBackground condition.
     */
    override fun onDestroyView() {
        if (hasShadedBackground) {
            adjustDialogShade(activity?.window?.decorView?.rootView as? ViewGroup, View.GONE)
        }
        super.onDestroyView()
    }

    @EventSubscriber
    internal fun onEventMessage(event: DialogUIEventMessage<*>) {
        addToUIEventQueue(event)
    }

    override fun onResume() {
        super.onResume()
        dialogControl.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hasShadedBackground) {
            adjustDialogShade(activity?.window?.decorView?.rootView as? ViewGroup, View.VISIBLE)
        }

        dialogControl.onViewCreated()
    }

    /**
     * Does nothing when there is no model or no presentation interface.
     */
    open fun sendOnPresented() {
        dialogControl.dialogModel?.let {
            it.presentationLayerDisplayInterface?.onPresented(it.dialogData)
        }
    }
}
