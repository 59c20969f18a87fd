/*
 * Holds the content and behaviour of one dialog request and carries it across component or process
 * boundaries as a Parcelable. Callers build an instance through the chained with* setters, each of
 * which changes this object and returns it. The companion stores the model in a Bundle, or takes
 * it back out, under a fixed key. When the user acts, click or clickNegative send a result code
 * through the ResultReceiver, and the private receiver classes turn those codes back into
 * ConfirmCallback or DialogCallback calls. writeToParcel and DialogModelCreator must write and
 * read the fields in exactly the same order.
 */
package com.calbeza.component.providers

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import android.text.TextUtils
import androidx.annotation.StringRes
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ResourceIds
import com.calbeza.component.interfaces.ConfirmCallback
import com.calbeza.component.interfaces.DialogCallback
import com.calbeza.component.interfaces.PresentationListener
import com.calbeza.component.uiEvents.UIEventMessageType
import h2.ParcelIntWriter

/**
 * The constructor defaults give an auto-dismissing dialog at SYSTEM_DEFAULT priority, with a
 * shaded background, a close icon and the green positive button style. Every field is a var so the
 * builder methods can change it after construction.
 */
open class DialogModel(
        override var title: CharSequence? = null,

        override var message: CharSequence? = null,

        override var buttonPositiveText: CharSequence? = null,

        override var buttonPositiveStyle: Int? = ResourceIds.buttonGreen_OfDialog_v8,

        override var buttonNegativeText: CharSequence? = null,

        override var resultReceiver: ResultReceiver? = null,

        override var autoDismiss: Boolean = true,

        override var dialogPriorities: DialogPriorities? = DialogPriorities.SYSTEM_DEFAULT,

        override var dismissOnLogout: Boolean = false,

        override var dialogData: Bundle? = null,

        override var dialogEventType: UIEventMessageType? = null,

        override var stackingDialogResultReceiver: ResultReceiver? = null,

        override var hasShadedBackground: Boolean = true,

        override var hasCloseIcon: Boolean = true,

        override var hasBlockingPriority: Boolean = false
) : Parcelable, com.calbeza.component.interfaces.DialogModel {

    /**
     * Only withUUID or withModel set this, and it is not written to the parcel. Reading it on a
     * model rebuilt by DialogModelCreator, before withUUID is called, throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var uuid: String

    /**
     * This field is neither parcelled nor copied by withModel, so it exists only on the instance
     * it was set on.
     */
    override var presentationLayerDisplayInterface: PresentationListener? = null

    /**
     * Stores the bundle as dialogData. It then sends code 0 with no data to the stacking receiver
     * before sending code 1 with the bundle to the main receiver, so whatever tracks stacked
     * dialogs hears of the click first. A null receiver is skipped.
     */
    override fun click(bundle: Bundle?) {
        dialogData = bundle
        stackingDialogResultReceiver?.send(0, null)
        resultReceiver?.send(CLICK_OR_CLICK_POSITIVE, bundle)
    }


    /**
     * Sends code 2 without touching dialogData or the stacking receiver. A receiver built from a
     * ConfirmCallback still forwards this to onConfirmed, because it ignores the code.
     */
    override fun clickNegative(bundle: Bundle?) {
        resultReceiver?.send(CLICK_NEGATIVE, bundle)
    }

    /**
     * create uses this to give a fresh model its identifier.
     */
    open fun withUUID(uuid: String) : com.calbeza.component.interfaces.DialogModel {
        this.uuid = uuid
        return this
    }

    override fun withTitle(title: CharSequence?): com.calbeza.component.interfaces.DialogModel {
        this.title = title
        return this
    }

    override fun withMessage(message: CharSequence?): com.calbeza.component.interfaces.DialogModel {
        this.message = message
        return this
    }

    override fun withButtonPositive(positiveBtn: CharSequence?): com.calbeza.component.interfaces.DialogModel {
        this.buttonPositiveText = positiveBtn
        return this
    }

    override fun withButtonPositiveStyle(buttonPositiveStyle: Int): com.calbeza.component.interfaces.DialogModel {
        this.buttonPositiveStyle = buttonPositiveStyle
        return this
    }

    override fun withButtonNegative(negativeBtn: CharSequence?): com.calbeza.component.interfaces.DialogModel {
        this.buttonNegativeText = negativeBtn
        return this
    }

    /**
     * Wraps the callback so that code 1 maps to onConfirmedPositive and code 2 maps to
     * onConfirmedNegative. It replaces any earlier receiver, so whichever of withCallback or
     * withResultReceiver runs last decides the receiver.
     */
    override fun withCallback(callback: DialogCallback): com.calbeza.component.interfaces.DialogModel {
        this.resultReceiver = ChoiceCallbackReceiver(callback)
        return this
    }

    override fun withCallback(confirmCallback: ConfirmCallback?): com.calbeza.component.interfaces.DialogModel {

        this.resultReceiver = ConfirmCallbackReceiver(confirmCallback)

        return this
    }

    override fun withResultReceiver(resultReceiver: ResultReceiver?): com.calbeza.component.interfaces.DialogModel {
        this.resultReceiver = resultReceiver
        return this
    }

    override fun withAutoDismiss(autoDismiss: Boolean) : com.calbeza.component.interfaces.DialogModel {
        this.autoDismiss = autoDismiss
        return this
    }

    override fun withPriority(priorities: DialogPriorities): com.calbeza.component.interfaces.DialogModel {
        this.dialogPriorities = priorities
        return this
    }

    override fun withDismissOnLogout(dismissOnLogout: Boolean) : com.calbeza.component.interfaces.DialogModel {
        this.dismissOnLogout = dismissOnLogout
        return this
    }

    /**
     * Copies fields from another model onto this one. buttonPositiveStyle,
     * stackingDialogResultReceiver and presentationLayerDisplayInterface keep their current
     * values. If the source's uuid is an unset lateinit, as on this class before withUUID, the
     * copy throws.
     */
    override fun withModel(model: com.calbeza.component.interfaces.DialogModel): com.calbeza.component.interfaces.DialogModel {
        message = model.message
        title = model.title
        buttonPositiveText = model.buttonPositiveText
        buttonNegativeText = model.buttonNegativeText
        resultReceiver = model.resultReceiver
        dialogPriorities = model.dialogPriorities
        autoDismiss = model.autoDismiss
        dismissOnLogout = model.dismissOnLogout
        dialogData = model.dialogData
        dialogEventType = model.dialogEventType
        uuid = model.uuid
        hasShadedBackground = model.hasShadedBackground
        hasCloseIcon = model.hasCloseIcon
        hasBlockingPriority = model.hasBlockingPriority
        return this
    }

    override fun withPresentationLayerCallback(presentationLayerDisplayInterface: PresentationListener?)
            : com.calbeza.component.interfaces.DialogModel {
        this.presentationLayerDisplayInterface = presentationLayerDisplayInterface
        return this
    }


    override fun withDialogEventType(uiEventMessageType: UIEventMessageType) : com.calbeza.component.interfaces.DialogModel {
        dialogEventType = uiEventMessageType
        return this
    }

    override fun withEventType(uiEventMessageType: UIEventMessageType): com.calbeza.component.interfaces.DialogModel {
        dialogEventType = uiEventMessageType
        return this
    }

    override fun withStackingDialogResultReceiver(resultReceiver: ResultReceiver): com.calbeza.component.interfaces.DialogModel {
        this.stackingDialogResultReceiver = resultReceiver
        return this
    }

    override fun withShadedBackground(hasShadedBackground: Boolean) : com.calbeza.component.interfaces.DialogModel {
        this.hasShadedBackground = hasShadedBackground
        return this
    }

    override fun withCloseIcon(hasCloseIcon: Boolean) : com.calbeza.component.interfaces.DialogModel {
        this.hasCloseIcon = hasCloseIcon
        return this
    }

    override fun withBlockingPriority(hasBlockingPriority: Boolean) : com.calbeza.component.interfaces.DialogModel {
        this.hasBlockingPriority = hasBlockingPriority
        return this
    }

    /**
     * Resolves the resource at once through the application context, so the text is fixed in the
     * locale in effect when the model is built, not when it is shown.
     */
    override fun withButtonPositive(@StringRes positiveBtn: Int): com.calbeza.component.interfaces.DialogModel {
        buttonPositiveText = getString(positiveBtn)
        return this
    }

    override fun withButtonNegative(@StringRes negativeBtn: Int): com.calbeza.component.interfaces.DialogModel {
        buttonNegativeText = getString(negativeBtn)
        return this
    }

    override fun withMessage(@StringRes messageResId: Int): com.calbeza.component.interfaces.DialogModel {
        message = getString(messageResId)
        return this
    }

    override fun withTitle(@StringRes titleResId: Int): com.calbeza.component.interfaces.DialogModel {
        title = getString(titleResId)
        return this
    }

    /**
     * Unlike the constructor default, a null argument becomes an empty Bundle, so dialogData is
     * non-null after this call.
     */
    override fun withDialogData(bundle: Bundle?): com.calbeza.component.interfaces.DialogModel {
        dialogData = bundle ?: Bundle()
        return this
    }

    fun getString(@StringRes resId: Int): CharSequence {
        return AppDepComponent.componentDep.appContext.getString(resId)
    }

    /**
     * Follows the same path as click, so positive presses also notify the stacking receiver.
     */
    override fun clickPositive(bundle: Bundle?) {
        click(bundle)
    }

    /**
     * Nullable enums and the style are written as a presence int of 0 or 1 followed by the value,
     * and booleans are written as 0 or 1. For example, dialogPriorities = SYSTEM_DEFAULT writes 1
     * and then "SYSTEM_DEFAULT", and the reader calls valueOf on that name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        TextUtils.writeToParcel(title, out, flags)
        TextUtils.writeToParcel(message, out, flags)
        TextUtils.writeToParcel(buttonPositiveText, out, flags)
        // The reader treats 0 here as null and otherwise reads one more int as the style, so the
        // non-null branch must leave a nonzero flag followed by the value.
        if (buttonPositiveStyle == null) writeInt(0) else ParcelIntWriter.writeFlagAndInt(out, 1, buttonPositiveStyle)
        TextUtils.writeToParcel(buttonNegativeText, out, flags)
        // A parcelled ResultReceiver lets the receiving side send results back to the receiver
        // living in this process.
        writeParcelable(resultReceiver, flags)
        writeInt(if (autoDismiss) 1 else 0)
        if (dialogPriorities == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(dialogPriorities!!.name)
        }
        writeInt(if (dismissOnLogout) 1 else 0)
        writeBundle(dialogData)
        if (dialogEventType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(dialogEventType!!.name)
        }
        writeParcelable(stackingDialogResultReceiver, flags)
        writeInt(if (hasShadedBackground) 1 else 0)
        writeInt(if (hasCloseIcon) 1 else 0)
        writeInt(if (hasBlockingPriority) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Passes resultData to onConfirmed for every result code, including 0 and 2, and does nothing
     * when the callback is null. With a null handler, an in-process send runs onReceiveResult on
     * the sending thread.
     */
    private class ConfirmCallbackReceiver(private val callback: ConfirmCallback?) : ResultReceiver(null) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            callback?.onConfirmed(resultData)
        }
    }

    /**
     * Codes other than 1 and 2, such as the 0 the stacking path uses, are dropped.
     */
    private class ChoiceCallbackReceiver(private val callback: DialogCallback) : ResultReceiver(null) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) = when (resultCode) {
            CLICK_OR_CLICK_POSITIVE -> callback.onConfirmedPositive(resultData)
            CLICK_NEGATIVE -> callback.onConfirmedNegative(resultData)
            else -> Unit
        }
    }

    companion object {

        /**
         * These codes are shared by click, clickNegative and ChoiceCallbackReceiver, so changing
         * one side without the other breaks the mapping.
         */
        private const val CLICK_OR_CLICK_POSITIVE = 1
        private const val CLICK_NEGATIVE = 2

        private const val DIALOG_MODEL_KEY = "DIALOG_MODEL_KEY"
        private const val BUNDLE_KEY_DISMISSED_VIA_USER_ACTION = "BUNDLE_KEY_DISMISSED_VIA_USER_ACTION"

        @JvmField
        val CREATOR: Parcelable.Creator<DialogModel> = DialogModelCreator()

        /**
         * Returns false for a null bundle or for one without the key.
         */
        @JvmStatic
        fun retrieveDismissedViaUserAction(bundle: Bundle?): Boolean = bundle
                ?.getBoolean(BUNDLE_KEY_DISMISSED_VIA_USER_ACTION) ?: false

        @JvmStatic
        fun create(uuid: String) : com.calbeza.component.interfaces.DialogModel {
            return DialogModel().withUUID(uuid)
        }

        /**
         * Always returns a Bundle, which is empty when the model is null. A model that is not
         * Parcelable makes the cast throw ClassCastException.
         */
        @JvmStatic
        fun createBundleFromModel(model: com.calbeza.component.interfaces.DialogModel?) : Bundle {
            return Bundle().apply {
                model?.also { putParcelable(DIALOG_MODEL_KEY, it as Parcelable) }
            }
        }

        /**
         * Returns null for a null bundle or a missing key. A stored Parcelable that does not
         * implement the interface makes the cast throw.
         */
        @JvmStatic
        fun getDialogModelFromBundle(bundle: Bundle?) : com.calbeza.component.interfaces.DialogModel? {
            return bundle?.getParcelable<Parcelable>(DIALOG_MODEL_KEY) as com.calbeza.component.interfaces.DialogModel?
        }

        /**
         * Builds the bundle that retrieveDismissedViaUserAction reads.
         */
        @JvmStatic
        fun createBundleForResultData(dismissedViaUserAction: Boolean) : Bundle {
            return Bundle().apply {
                putBoolean(BUNDLE_KEY_DISMISSED_VIA_USER_ACTION, dismissedViaUserAction)
            }
        }
    }

    class DialogModelCreator : Parcelable.Creator<DialogModel> {
        override fun newArray(size: Int): Array<DialogModel?> = arrayOfNulls(size)

        /**
         * Reads the fields in writeToParcel's order. uuid and presentationLayerDisplayInterface
         * are not restored. A stored name that matches no enum constant makes valueOf throw
         * IllegalArgumentException.
         */
        override fun createFromParcel(source: Parcel): DialogModel = with(source) {
            DialogModel(
                    title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                    message = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                    buttonPositiveText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                    buttonPositiveStyle = if (readInt() == 0) {
                        null
                    } else readInt(),
                    buttonNegativeText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                    resultReceiver = readParcelable(DialogModel::class.java.classLoader),
                    autoDismiss = readInt() != 0,
                    dialogPriorities = if (readInt() == 0) null else DialogPriorities.valueOf(
                            readString()!!
                    ),
                    dismissOnLogout = readInt() != 0,
                    dialogData = readBundle(DialogModel::class.java.classLoader),
                    dialogEventType = if (readInt() != 0) {
                        UIEventMessageType.valueOf(readString()!!)
                    } else null,
                    stackingDialogResultReceiver = readParcelable(DialogModel::class.java.classLoader),
                    hasShadedBackground = readInt() != 0,
                    hasCloseIcon = readInt() != 0,
                    hasBlockingPriority = readInt() != 0
            )
        }
    }
}
