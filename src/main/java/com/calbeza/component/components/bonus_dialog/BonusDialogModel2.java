/*
 * Declares the contract for a bonus dialog model. It redeclares every DialogModel accessor and
 * fluent with-method unchanged, then adds an amount, a bonus type, an offer id and a step that
 * builds the dialog data bundle from the model. Inherited with-methods are typed to return
 * DialogModel, while the added ones return BonusDialogModel2. A fluent chain therefore keeps the
 * bonus type only while it calls the added methods, so callers that need both call the bonus
 * methods first or cast the result back.
 */
package com.calbeza.component.components.bonus_dialog;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.calbeza.component.interfaces.ConfirmCallback;
import com.calbeza.component.interfaces.DialogCallback;
import com.calbeza.component.interfaces.DialogModel;
import com.calbeza.component.interfaces.PresentationListener;
import com.calbeza.component.providers.DialogPriorities;
import com.calbeza.component.uiEvents.UIEventMessageType;

import org.jetbrains.annotations.NotNull;

public interface BonusDialogModel2 extends DialogModel {
    @Override
    CharSequence getButtonNegativeText();

    @Override
    void setButtonNegativeText(CharSequence charSequence);

    @Override
    void setButtonPositiveText(CharSequence charSequence);

    @Override
    CharSequence getButtonPositiveText();

    @Override
    void setButtonPositiveStyle(Integer style);

    @Override
    Integer getButtonPositiveStyle();

    /**
     * Two separate receivers are kept, this one and the stacking-dialog receiver below, and each
     * has a plain setter and a matching with-method.
     */
    @Override
    ResultReceiver getResultReceiver();

    @Override
    void setResultReceiver(ResultReceiver resultReceiver);

    @Override
    ResultReceiver getStackingDialogResultReceiver();

    @Override
    void setStackingDialogResultReceiver(ResultReceiver resultReceiver);

    @Override
    Bundle getDialogData();

    @Override
    void setDialogData(Bundle bundle);

    @Override
    boolean getHasBlockingPriority();

    @Override
    boolean getDismissOnLogout();

    @Override
    boolean getHasShadedBackground();

    @Override
    void setHasBlockingPriority(boolean hasBlockingPriority);

    @Override
    void setDismissOnLogout(boolean dismissOnLogout);

    @Override
    void setHasShadedBackground(boolean hasShadedBackground);

    @Override
    boolean getAutoDismiss();

    @Override
    void setAutoDismiss(boolean autoDismiss);

    @Override
    PresentationListener getPresentationLayerDisplayInterface();

    @Override
    void setPresentationLayerDisplayInterface(PresentationListener presentationListener);

    @Override
    DialogPriorities getDialogPriorities();

    @Override
    void setDialogPriorities(DialogPriorities dialogPriorities);

    @Override
    UIEventMessageType getDialogEventType();

    @Override
    void setDialogEventType(UIEventMessageType eventType);

    /**
     * The uuid is non-null on both read and write, unlike most other properties here, which carry
     * no nullness annotation.
     */
    @Override
    @NotNull
    String getUuid();

    @Override
    void setUuid(@NotNull String uuid);

    @Override
    boolean getHasCloseIcon();

    @Override
    void setHasCloseIcon(boolean hasCloseIcon);

    @Override
    CharSequence getTitle();

    @Override
    void setTitle(CharSequence charSequence);

    @Override
    CharSequence getMessage();

    @Override
    void setMessage(CharSequence charSequence);

    /**
     * The three click entry points, general, negative and positive, each take a Bundle with no
     * nullness annotation, so null is not excluded by the contract.
     */
    @Override
    void click(Bundle bundle);

    @Override
    void clickNegative(Bundle bundle);

    @Override
    void clickPositive(Bundle bundle);

    @Override
    @NotNull
    DialogModel withAutoDismiss(boolean autoDismiss);

    @Override
    @NotNull
    DialogModel withBlockingPriority(boolean blockingPriority);

    /**
     * Text with-methods come in pairs, one taking an int id and one a CharSequence, for the
     * negative and positive buttons, the message and the title alike.
     */
    @Override
    @NotNull
    DialogModel withButtonNegative(int textResId);

    @Override
    @NotNull
    DialogModel withButtonNegative(CharSequence charSequence);

    @Override
    @NotNull
    DialogModel withButtonPositive(int textResId);

    @Override
    @NotNull
    DialogModel withButtonPositive(CharSequence charSequence);

    @Override
    @NotNull
    DialogModel withButtonPositiveStyle(int style);

    /**
     * withCallback is overloaded for a DialogCallback, which must be non-null, and for a
     * ConfirmCallback, which carries no such annotation.
     */
    @Override
    @NotNull
    DialogModel withCallback(@NotNull DialogCallback dialogCallback);

    @Override
    @NotNull
    DialogModel withCallback(ConfirmCallback confirmCallback);

    @Override
    @NotNull
    DialogModel withCloseIcon(boolean closeIcon);

    @Override
    @NotNull
    DialogModel withDialogData(Bundle bundle);

    /**
     * withDialogEventType and withEventType both take a non-null UIEventMessageType, and this
     * interface declares no difference between them.
     */
    @Override
    @NotNull
    DialogModel withDialogEventType(@NotNull UIEventMessageType eventType);

    @Override
    @NotNull
    DialogModel withDismissOnLogout(boolean dismissOnLogout);

    @Override
    @NotNull
    DialogModel withEventType(@NotNull UIEventMessageType eventType);

    @Override
    @NotNull
    DialogModel withMessage(int messageResId);

    @Override
    @NotNull
    DialogModel withMessage(CharSequence charSequence);

    @Override
    @NotNull
    DialogModel withModel(@NotNull DialogModel dialogModel);

    @Override
    @NotNull
    DialogModel withPresentationLayerCallback(PresentationListener presentationListener);

    @Override
    @NotNull
    DialogModel withPriority(@NotNull DialogPriorities dialogPriorities);

    @Override
    @NotNull
    DialogModel withResultReceiver(ResultReceiver resultReceiver);

    @Override
    @NotNull
    DialogModel withShadedBackground(boolean shadedBackground);

    @Override
    @NotNull
    DialogModel withStackingDialogResultReceiver(@NotNull ResultReceiver resultReceiver);

    @Override
    @NotNull
    DialogModel withTitle(int titleResId);

    @Override
    @NotNull
    DialogModel withTitle(CharSequence charSequence);

    /**
     * The amount is a boxed Float, so it can be null, while withAmount takes a String; turning the
     * text into a number is left to the implementation.
     */
    Float getAmount();

    void setAmount(Float amount);

    @NotNull
    BonusDialogModel2 createDialogDataBundleFromModel();

    @NotNull
    BonusDialogModel2 withAmount(String amount);

    /**
     * The bonus type must be non-null, while the offer id given to withUrlOfferId carries no such
     * annotation.
     */
    @NotNull
    BonusDialogModel2 withBonusType(@NotNull BonusDialogType bonusDialogType);

    @NotNull
    BonusDialogModel2 withUrlOfferId(String urlOfferId);
}
