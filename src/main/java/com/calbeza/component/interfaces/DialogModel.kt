/*
 * Defines a mutable dialog description whose properties can be set directly or through fluent
 * with-methods that each return a DialogModel, so setup calls can chain in one expression. Text
 * comes either as a CharSequence or as an Int resource id. Display flags, result receivers, an
 * extra Bundle, an event type and a DialogPriorities value travel with the text. The click methods
 * take an optional Bundle to pass along with the user's choice.
 */
package com.calbeza.component.interfaces

import android.os.Bundle
import android.os.ResultReceiver
import com.calbeza.component.providers.DialogPriorities
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * Describes the content, buttons, callbacks and display options of a dialog.
 */

interface DialogModel {
    /**
     * The text properties are nullable, so a dialog may have no title, message or button text.
     */
    var title: CharSequence?
    var message: CharSequence?
    var buttonPositiveText: CharSequence?
    var buttonNegativeText: CharSequence?
    var buttonPositiveStyle: Int?
    var autoDismiss: Boolean
    var hasShadedBackground: Boolean
    var hasCloseIcon: Boolean
    var hasBlockingPriority: Boolean
    /**
     * Two receivers are held: the main one, set by withResultReceiver, which accepts null, and the
     * stacking one, set by withStackingDialogResultReceiver, which only accepts a non-null
     * receiver.
     */
    var resultReceiver: ResultReceiver?
    var stackingDialogResultReceiver: ResultReceiver?
    var uuid: String

    /**
     * Optional additional data passed with the dialog.
     */
    var dialogData: Bundle?

    var presentationLayerDisplayInterface: PresentationListener?

    var dialogEventType: UIEventMessageType?
    var dialogPriorities: DialogPriorities?


    var dismissOnLogout: Boolean


    /**
     * Implementation using DialogCallback
     */
    fun withCallback(callback: DialogCallback): DialogModel

    /**
     * Implementation using ConfirmCallback
     */
    fun withCallback(callback: ConfirmCallback?): DialogModel

    fun click(bundle: Bundle?)

    fun clickPositive(bundle: Bundle?)

    fun clickNegative(bundle: Bundle?)

    /**
     * Initializes params using params from another dialog model
     */
    fun withModel(model: DialogModel): DialogModel

    fun withShadedBackground(hasShadedBackground: Boolean): DialogModel

    fun withAutoDismiss(autoDismiss: Boolean): DialogModel

    /**
     * Each text setter has an Int overload for a resource id and a CharSequence overload that
     * accepts null.
     */
    fun withTitle(textResId: Int): DialogModel

    fun withTitle(text: CharSequence?): DialogModel

    fun withMessage(textResId: Int): DialogModel

    fun withMessage(text: CharSequence?): DialogModel

    fun withButtonPositive(textResId: Int): DialogModel

    fun withButtonPositive(text: CharSequence?): DialogModel

    fun withButtonNegative(textResId: Int): DialogModel

    fun withButtonNegative(text: CharSequence?): DialogModel

    fun withButtonPositiveStyle(styleResId: Int): DialogModel

    fun withCloseIcon(hasCloseIcon: Boolean): DialogModel

    fun withBlockingPriority(hasBlockingPriority: Boolean): DialogModel

    fun withResultReceiver(resultReceiver: ResultReceiver?): DialogModel

    fun withDialogData(dialogData: Bundle?): DialogModel

    fun withPresentationLayerCallback(listener: PresentationListener?): DialogModel

    fun withEventType(eventType: UIEventMessageType): DialogModel

    fun withDialogEventType(dialogEventType: UIEventMessageType): DialogModel

    /**
     * DialogPriorities.LOWEST and SYSTEM_DEFAULT share the value 0, so they are equal when
     * compared by value.
     */
    fun withPriority(priority: DialogPriorities): DialogModel

    fun withStackingDialogResultReceiver(receiver: ResultReceiver): DialogModel

    /**
     * Calling this with no argument sets dismissOnLogout to true.
     */
    fun withDismissOnLogout(dismissOnLogout: Boolean = true): DialogModel
}
