/*
 * Shows a login form in a dialog, sends the entered credentials out as a message and redraws the
 * form from status messages that come back. Incoming StatusCallbackMessage events are only queued
 * by onEventMessage and are handled later in uiReadyToBeUpdated, which either marks an error or
 * dismisses the dialog. Three flags (processing, error, underage) are shared between the click
 * handlers, updateUI and the save and restore pair. onViewCreated builds the form either from the
 * saved Bundle or from the standard login provider, then calls configure and wires the listeners.
 * Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.calbeza.orchestrator.auth.login.standard;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.auth.Authentication;
import com.calbeza.orchestrator.auth.ui.viewcontrollers.BaseDialogFragment;
import com.calbeza.orchestrator.auth.uiEvents.ConfirmResultReceiver;
import com.calbeza.orchestrator.auth.util.FieldValidator;
import com.calbeza.orchestrator.ColorResourceIds;
import com.calbeza.orchestrator.StringResourceIds;

import app.auth.layout.AuthLoginDialogBinding;

import app.uimessage.AuthMessage;
import app.uimessage.DialogStatus;
import app.uimessage.StatusCallbackMessage;

import org.greenrobot.eventbus.Subscribe;

import util.DimensionHelper;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog to show the login layout.
 * <p>
 * <p>
 * Ui Events:
 *
 * <br/>AUTH_STANDARD_LOGIN_DIALOG_UPDATE - Updates the Btn and the form
 * <br/>AUTH_STANDARD_LOGIN_DIALOG_DISMISS_REQUEST - Dismisses the dialog and notifies with the given status
 * <br/>
 * <br/>Triggered UiEvent: `AUTH_STANDARD_LOGIN_DIALOG_ACTION`
 * <br/>The triggered UiEvent holds the following data:
 * <br/>`status` - StandardLoginStatus
 * <br/>`username`
 * <br/>`password`
 * <br/>`keepSignedIn` - whether keep me logged in is checked
 */
public class StandardLoginDialog extends BaseDialogFragment<AuthLoginDialogBinding> {

    /**
     * Returned as the module tag, so the base class can identify this dialog by its full class
     * name.
     */
    public static final String TAG = StandardLoginDialog.class.getName();
    /**
     * Alpha applied to the form controls while a login is in progress: half transparent, against
     * 1.0 when idle.
     */
    private static final float FORM_ALPHA_PROCESSING = 0.50f;
    private static final float FORM_ALPHA = 1.0f;
    /**
     * Recorded in onPause and read in onSaveInstanceState to choose which box's caret is saved and
     * which box gets focus back.
     */
    private boolean hasUsernameFocus;
    /**
     * Set to true by a valid login click and back to false by updateErrorState; drives alpha,
     * enabled state, button loading and whether the dialog can be cancelled.
     */
    private boolean formProcessingState = false;
    /**
     * One-shot flag: setErrorState raises it, and updateUIErrorState acts on it once and then
     * clears it.
     */
    private boolean formErrorState = false;
    /**
     * Chooses the underage text over the default failure text; it is kept across recreation and
     * read by configure and showNotRecognisedLayout.
     */
    private boolean errorStateUnderage = false;
    /**
     * Bottom margin, in dp, used under the error block and the password box only while the
     * keep-logged-in checkbox is hidden.
     */
    private static final float MARGIN_DP = 11f;

    @Override
    public String getModuleTag() {
        return TAG;
    }

    @Override
    public AuthLoginDialogBinding injectLayout(final LayoutInflater inflater, final ViewGroup container) {
        return AuthLoginDialogBinding.inflate(inflater, container, false);
    }

    /**
     * Does not touch views here; the message is queued and handled when the base class calls
     * uiReadyToBeUpdated.
     */
    @Subscribe
    public void onEventMessage(StatusCallbackMessage eventMessage) {
        addToUIEventQueue(eventMessage);
    }

    /**
     * Only forwards the action and the form values to AuthMessage; the dialog stays open and in
     * its processing state until a status message comes back.
     */
    public void sendDialogAction(UIEventMessageType uiEventType, DialogStatus status, String username, String password, boolean keepLoggedIn) {
        AuthMessage.Companion.invoke(uiEventType, status, username, password, keepLoggedIn);
    }

    public void dismissAndNotify(StandardLoginStatus status) {
        dismissAndNotify(status, null);
    }

    /**
     * The dismissal is marked as a user action before dismiss(), and the DISMISSED message goes
     * out afterwards with the status and the callback, which is null when the one-argument
     * overload is used.
     */
    public void dismissAndNotify(StandardLoginStatus status, ConfirmResultReceiver callback) {
        setDismissedViaUserAction();
        dismiss();
        AuthMessage.Companion.invoke(UIEventMessageType.AUTH_STANDARD_LOGIN_DIALOG_DISMISSED, status, callback);
    }

    private void cancelDialog() {
        dismissAndNotify(StandardLoginStatus.CANCEL_CLICKED);
    }

    /**
     * Gives no extras to view models created from this fragment's default factory.
     */
    @NotNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * A system cancel is reported the same way as the close button, with status CANCEL_CLICKED.
     */
    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        super.onCancel(dialog);

        cancelDialog();
    }

    /**
     * Configure the simple login Dialog state
     */
    private void configureSimpleLoginDialog() {
        // In the simple layout, an underage error restored from saved state keeps its underage
        // text instead of falling back to the default failure text.
        if (errorStateUnderage) {
            setUnderageErrorMessage();
        } else {
            setDefaultErrorMessage();
        }
    }

    /**
     * Handle event message callback
     *
     * @param status Status
     */
    private void handleDialogUpdate(StandardLoginStatus status) {
        // Only FAILURE and UNDERAGE change the form; every other status is ignored here. For
        // UNDERAGE, updateErrorState shows the error block first, and showNotRecognisedLayout
        // skips its default texts because the flag is already set, so the underage text written
        // next is the one that stays.
        switch (status) {
            case FAILURE:
                updateErrorState(false);
                break;
            case UNDERAGE:
                updateErrorState(true);
                setUnderageErrorMessage();
                break;
        }
    }

    /**
     * Initialize keep me logged in initial state
     *
     * @param shouldSetKeepMeLoggedInCheckbox boolean
     * @param isKeepMeLoggedInEnabled         boolean
     */
    private void initKmlInitialState(boolean shouldSetKeepMeLoggedInCheckbox, boolean isKeepMeLoggedInEnabled) {
        // When false, the checkbox keeps whatever state it already has; on the restore path
        // restoreStates then overwrites it with the saved checked value.
        if (shouldSetKeepMeLoggedInCheckbox) {
            // Set the checkbox value in the dialog itself
            getBinding().chkBoxKeepMeLoggedIn.setChecked(isKeepMeLoggedInEnabled);
        }
    }

    /**
     * Initialize keep me logged in checkbox visibility state
     *
     * @param showKeepMeLoggedIn boolean
     */
    private void initKmlVisibility(boolean showKeepMeLoggedIn) {
        // Showing the checkbox removes the 11dp margins, because the checkbox itself separates the
        // password box and the error block from what follows.
        if (showKeepMeLoggedIn) {
            getBinding().chkBoxKeepMeLoggedIn.setVisibility(View.VISIBLE);
            getBinding().chkBoxKeepMeLoggedIn.setEnabled(true);

            // Set bottom margins to 0 while the chk box is shown
            setLnLayoutNotRecognisedBottomMargin(false);
            setPasswordEdBoxBottomMargin(false);
        } else {
            getBinding().chkBoxKeepMeLoggedIn.setVisibility(View.GONE);
            // Set lnLayoutNotRecognised marginBottom to 11dp as chk box is not available
            setLnLayoutNotRecognisedBottomMargin(true);
            setPasswordEdBoxBottomMargin(true);
        }
    }

    /**
     * Insert stored username to edit text field
     */
    private void insertStoredUsername() {
        // This runs before the username TextWatcher is attached in onViewCreated, so filling the
        // username here does not clear the password. Focus moves to the password box only when a
        // stored username is non-null.
        if (Authentication.getDep().getStandardLoginProvider().shouldInsertStoredUsername()) {
            getBinding().usernameInput.getEditText().setText(Authentication.getDep().getStandardLoginProvider().getStoredUsername());

            if (Authentication.getDep().getStandardLoginProvider().getStoredUsername() != null) {
                // request focus on password fields if we have stored username
                getBinding().passwordInput.requestFocus();
            }
        }
    }

    /**
     * Fills the error block with the unsuccessful-login texts and shows the message, the
     * lost-login button and the supplementary text, whose link gets the paragraph link colour.
     */
    private void setDefaultErrorMessage() {
        getBinding().notRecognisedTitle.setText(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "LoginUnsuccessful", StringResourceIds.auth_login_unsuccessful));
        getBinding().notRecognisedDescription.setText(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "LoginUnsuccessfulDescription", StringResourceIds.auth_login_unsuccessful_description));
        getBinding().notRecognisedMessage.setText(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "LoginUnsuccessfulMessage", StringResourceIds.auth_login_unsuccessful_message));
        getBinding().notRecognisedMessage.setVisibility(View.VISIBLE);
        getBinding().notRecognisedButton.setVisibility(View.VISIBLE);
        getBinding().notRecognisedButton.setText(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "LostLogin", StringResourceIds.auth_lost_login));
        getBinding().problemGamblingHelplineText.layoutSupplementary.setVisibility(View.VISIBLE);
        String formattedSupplementaryText = AppDepComponent.componentDep.getStringsProvider().getString("Auth", "LoginSupplementaryText", StringResourceIds.auth_login_supplementary_text);
        String formattedSupplementaryLink = AppDepComponent.componentDep.getStringsProvider().getString("Auth", "LoginSupplementaryLink", StringResourceIds.auth_login_supplementary_link);
        getBinding().problemGamblingHelplineText.txtViewProblemGamblingHelpline.applyText(
                formattedSupplementaryText,
                formattedSupplementaryLink,
                ContextCompat.getColor(getContext(), ColorResourceIds.auth_paragraph_link)
        );

    }

    /**
     * Hides the message and the button, so only the title and the age requirement remain; the
     * supplementary block's visibility is left as it was.
     */
    private void setUnderageErrorMessage() {
        getBinding().notRecognisedTitle.setText(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "UnableToLogYouIn", StringResourceIds.auth_login_unable_to_log_you_in));
        getBinding().notRecognisedDescription.setText(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "MustBeOver21", StringResourceIds.auth_login_must_be_over_21_years));
        getBinding().notRecognisedMessage.setVisibility(View.GONE);
        getBinding().notRecognisedButton.setVisibility(View.GONE);
    }

    private void handleCancelClick(View v) {
        cancelDialog();
    }

    /**
     * called when user clicks the login button.
     * <br/> it will validate the username and password and send the details with a login status of StandardLoginStatus#LOGIN_CLICKED
     *
     * @param v View;
     */
    private void handleLoginClick(View v) {
        loginClicked();
    }

    private void handleLostLoginClick(View v) {
        dismissAndNotify(StandardLoginStatus.LOST_LOGIN_CLICKED);
    }

    private void handleLostLoginLinkClick(View v) {
        dismissAndNotify(StandardLoginStatus.LOST_LOGIN_CLICKED);
    }

    /**
     * Login runs for IME_ACTION_DONE, for IME_NULL, or for any action whose key event is Enter.
     * Example: IME_ACTION_NEXT with a null event returns false, so the system handles it;
     * IME_ACTION_DONE returns true after loginClicked.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_NULL &&
                (event == null || (event.getKeyCode() != KeyEvent.KEYCODE_ENTER))) {
            return false;
        }
        loginClicked();
        return true;
    }

    /**
     * Handles the dialog creation
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by unregister in onDestroy, so the subscription covers the whole fragment
        // lifetime and not just the view lifetime.
        register();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The binding is created by the base class inside super.onCreateView, so updateStrings has
        // to come after that call.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        updateStrings();
        return rootView;
    }

    @Override
    public void onDestroy() {
        unregister();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removes the outside-touch handler installed in onViewCreated before the view is torn
        // down.
        setCanceledOnTouchOutside(null);
        super.onDestroyView();
    }

    /**
     * Handles the dialog pause <br/>
     * Gets active edit box with focus. We need this value when restore the dialog.
     */
    @Override
    public void onPause() {
        // Focus is read here, while the view still has it, because onSaveInstanceState uses this
        // saved value rather than querying focus itself.
        hasUsernameFocus = getBinding().usernameInput.hasFocus();
        super.onPause();
    }

    /**
     * Handles the save states
     */
    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        // The provider's flags are taken at save time, so a recreated dialog rebuilds the same
        // layout even if the provider's answers change in between.
        outState.putBoolean("SHOULD_DISPLAY_SIMPLE_LOGIN", Authentication.getDep().getStandardLoginProvider().shouldDisplaySimpleLoginDialog());
        outState.putBoolean("SHOULD_SHOW_KEEP_ME_LOGIN_IN", Authentication.getDep().getStandardLoginProvider().shouldShowKeepMeLoggedIn());
        outState.putBoolean("SHOULD_SET_KEEP_ME_LOGIN_IN_CHECKBOX", Authentication.getDep().getStandardLoginProvider().shouldSetKeepMeLoggedInCheckbox());
        outState.putBoolean("IS_KEEP_ME_LOGGED_IN_ENABLED", Authentication.getDep().getStandardLoginProvider().isKeepMeLoggedInEnabled());
        outState.putInt("NOT_RECOGNISED_KEY", getBinding().notRecognised.getVisibility());
        outState.putBoolean("KML_CHECKED_KEY", getBinding().chkBoxKeepMeLoggedIn.isChecked());
        outState.putString("USERNAME_KEY", getUsername());
        outState.putString("PASSWORD_KEY", getPassword());
        outState.putBoolean("PASSWORD_HIDDEN_KEY", getBinding().passwordInput.getIsPasswordHidden());
        outState.putBoolean("USERNAME_SELECTED_KEY", hasUsernameFocus);
        // The caret is saved only for the box that had focus: the username box if it was focused,
        // otherwise the password box.
        EditText activeBox = hasUsernameFocus ? getBinding().usernameInput.getEditText() : getBinding().passwordInput.getEditText();
        outState.putInt("CARET_POS_KEY", activeBox.getSelectionEnd());
        outState.putBoolean("FORM_ERROR_STATE", formErrorState);
        outState.putBoolean("FORM_PROCESSING_STATE", formProcessingState);
        outState.putBoolean("ERROR_UNDERAGE", errorStateUnderage);
        super.onSaveInstanceState(outState);
    }

    /**
     * Set up the views and restore the state the dialog was left in
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The username box gets focus and the keyboard first; insertStoredUsername or
        // restoreStates may then move focus to the password box.
        if (getBinding().usernameInput.getEditText().requestFocus()) {
            showKeyboard(getBinding().usernameInput.getEditText());
        }

        boolean isSimpleDialog;
        // A non-null Bundle means the dialog is being recreated, so the saved values take the
        // place of the provider's answers.
        if (savedInstanceState != null) {
            // Setting KML layout visibility
            initKmlVisibility(savedInstanceState.getBoolean("SHOULD_SHOW_KEEP_ME_LOGIN_IN"));

            // Setting KML checkbox initial state
            initKmlInitialState(savedInstanceState.getBoolean("SHOULD_SET_KEEP_ME_LOGIN_IN_CHECKBOX"),
                    savedInstanceState.getBoolean("IS_KEEP_ME_LOGGED_IN_ENABLED"));

            // Runs after initKmlInitialState so that the user's saved checkbox value wins over the
            // provider's initial value.
            restoreStates(savedInstanceState);

            isSimpleDialog = savedInstanceState.getBoolean("SHOULD_DISPLAY_SIMPLE_LOGIN");
        } else {
            // Setting KML layout visibility
            initKmlVisibility(Authentication.getDep().getStandardLoginProvider().shouldShowKeepMeLoggedIn());

            // Setting KML checkbox initial state
            initKmlInitialState(Authentication.getDep().getStandardLoginProvider().shouldSetKeepMeLoggedInCheckbox(),
                    Authentication.getDep().getStandardLoginProvider().isKeepMeLoggedInEnabled());

            // Insert stored username into the username field
            insertStoredUsername();

            isSimpleDialog = Authentication.getDep().getStandardLoginProvider().shouldDisplaySimpleLoginDialog();
        }

        // Configure STL
        configure(isSimpleDialog);

        // handler for outside dismiss
        setCanceledOnTouchOutside((view1, motionEvent) -> {
            view1.performClick();
            cancelDialog();
            return true;
        });

        getBinding().loginCloseBtn.setOnClickListener(v -> handleCancelClick(v));

        getBinding().txtViewLogin.setText(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "Login", StringResourceIds.auth_login_log_in));
        getBinding().btnLogin.getTxt().setText(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "Login", StringResourceIds.auth_login_log_in));
        getBinding().btnLogin.setOnClickListener(v -> handleLoginClick(v));

        getBinding().btnLostLogin.setOnClickListener(v -> handleLostLoginClick(v));
        getBinding().notRecognisedButton.setOnClickListener(v -> handleLostLoginLinkClick(v));
        // Any change to the username clears the password. The watcher is added after all the
        // initial setText calls above, so filling or restoring the form does not trigger it.
        getBinding().usernameInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getBinding().passwordInput.getEditText().setText("");
            }
        });
        // The keyboard action on the password box submits the form through handleEditorAction.
        getBinding().passwordInput.getEditText().setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));
    }

    /**
     * Only raises the flag; the change shows on screen only after updateUI runs.
     */
    public void setErrorState() {
        formErrorState = true;
    }

    /**
     * Only stores the flag; updateUI has to be called afterwards to apply it.
     */
    public void setProcessingState(boolean state) {
        formProcessingState = state;
    }

    /**
     * Restore boxes states and error message
     *
     * @param savedInstanceState Bundle
     */
    private void restoreStates(final Bundle savedInstanceState) {
        // Restore cleared messages and checkbox states
        getBinding().chkBoxKeepMeLoggedIn.setChecked(savedInstanceState.getBoolean("KML_CHECKED_KEY"));

        // Restore values for username/password boxes
        getBinding().usernameInput.getEditText().setText(savedInstanceState.getString("USERNAME_KEY", ""));
        // Missing keys fall back to empty text and a hidden error block.
        getBinding().passwordInput.getEditText().setText(savedInstanceState.getString("PASSWORD_KEY", ""));
        getBinding().notRecognised.setVisibility(savedInstanceState.getInt("NOT_RECOGNISED_KEY", View.GONE));
        getBinding().passwordInput.setPasswordHidden(savedInstanceState.getBoolean("PASSWORD_HIDDEN_KEY"));

        // Restore active box with focus
        EditText restoredBox;
        // The caret was saved from the same box whose text is restored just above, so the position
        // lies within that text.
        int caretPosition = savedInstanceState.getInt("CARET_POS_KEY", 0);
        if (savedInstanceState.getBoolean("USERNAME_SELECTED_KEY")) {
            getBinding().usernameInput.requestFocus();
            restoredBox = getBinding().usernameInput.getEditText();
        } else {
            getBinding().passwordInput.requestFocus();
            restoredBox = getBinding().passwordInput.getEditText();
        }
        restoredBox.setSelection(caretPosition);

        // Restore UI
        formErrorState = savedInstanceState.getBoolean("FORM_ERROR_STATE", false);
        formProcessingState = savedInstanceState.getBoolean("FORM_PROCESSING_STATE", false);
        errorStateUnderage = savedInstanceState.getBoolean("ERROR_UNDERAGE", false);
    }

    /**
     * Handle Ui Events
     */
    @Override
    public void uiReadyToBeUpdated() {
        // Drains the whole queue. Each event, whatever its type, is also passed to the base class
        // after it is handled here.
        while (hasUIEvents()) {
            UiEvent uiEvent = getUiEvent();
            UIEventMessageType uiEventType = uiEvent.getUIEventType();
            switch (uiEventType) {
                case AUTH_STANDARD_LOGIN_DIALOG_UPDATE:
                    StatusCallbackMessage eventMessage = (StatusCallbackMessage) uiEvent;
                    // The status arrives as an ordinal and is turned back into the enum.
                    StandardLoginStatus status = StandardLoginStatus.getStatus(eventMessage.getStatusOrdinal());
                    handleDialogUpdate(status);
                    break;
                case AUTH_STANDARD_LOGIN_DIALOG_DISMISS_REQUEST:
                    StatusCallbackMessage messageMethod = ((StatusCallbackMessage) uiEvent);
                    StandardLoginStatus standardLoginStatus = StandardLoginStatus.getStatus(messageMethod.getStatusOrdinal());
                    // The sender's callback is passed on with the DISMISSED message.
                    dismissAndNotify(standardLoginStatus, messageMethod.getCallback());
                    break;
            }
            super.uiReadyToBeUpdated(uiEvent);
        }
    }

    /**
     * With the checkbox hidden, the bottom margin becomes 11dp and the top margin is zeroed. With
     * it shown, only the bottom margin is zeroed and the top margin is left unchanged.
     */
    private void setLnLayoutNotRecognisedBottomMargin(boolean convertFromDp) {
        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) getBinding().notRecognised.getLayoutParams());
        if (convertFromDp) {
            params.bottomMargin = DimensionHelper.get().convertDpToPx(MARGIN_DP);
            params.topMargin = 0;
        } else {
            params.bottomMargin = 0;
        }
        getBinding().notRecognised.setLayoutParams(params);
    }

    /**
     * Same rule for the password box: 11dp of bottom margin without the checkbox, none with it.
     */
    private void setPasswordEdBoxBottomMargin(boolean convertFromDp) {
        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) getBinding().passwordInput.getLayoutParams());
        params.bottomMargin = convertFromDp ? DimensionHelper.get().convertDpToPx(MARGIN_DP) : 0;
        getBinding().passwordInput.setLayoutParams(params);
    }

    /**
     * Both focus events are sent so accessibility services announce the newly shown error. The
     * texts are changed only in the simple layout and only when the error is not the underage one.
     */
    private void showNotRecognisedLayout() {
        getBinding().notRecognised.setVisibility(View.VISIBLE);
        getBinding().notRecognised.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        getBinding().notRecognised.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);

        // Only set the simple login texts when not showing the underage error
        if (!errorStateUnderage && Authentication.getDep().getStandardLoginProvider().shouldDisplaySimpleLoginDialog()) {
            getBinding().notRecognisedTitle.setText(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "LoginUnsuccessful", StringResourceIds.auth_login_unsuccessful));
            getBinding().notRecognisedDescription.setText(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "LoginUnsuccessfulDescription", StringResourceIds.auth_login_unsuccessful_description));
            getBinding().notRecognisedMessage.setText(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "LoginUnsuccessfulMessage", StringResourceIds.auth_login_unsuccessful_message));
        }
    }

    /**
     * update the ui from the provided error state
     */
    private void updateErrorState(boolean isUnderageError) {
        // Order matters: processing is turned off first so that updateUI re-enables the form, then
        // the error flag makes updateUIErrorState show the error block.
        setProcessingState(false);
        errorStateUnderage = isUnderageError;
        setErrorState();
        updateUI();
    }

    /**
     * Runs once per raised flag: it re-enables and resets the controls, marks both fields as
     * failed, shows the error block, then clears the flag so the next updateUI does not repeat it.
     */
    private void updateUIErrorState() {
        if (formErrorState) {
            getBinding().usernameInput.setEnabled(true);
            getBinding().passwordInput.setEnabled(true);
            getBinding().btnLogin.reset();
            getBinding().usernameInput.onValidationFailed();
            getBinding().passwordInput.onValidationFailed();

            showNotRecognisedLayout();

            formErrorState = false;
        }
    }

    private void updateUIProcessingState() {
        // Example: while processing, the alpha is 0.50, the controls are disabled, the button
        // shows loading and the dialog cannot be cancelled; otherwise the alpha is 1.0 and
        // everything is re-enabled.
        final float formAlpha = formProcessingState ? FORM_ALPHA_PROCESSING : FORM_ALPHA;
        getBinding().txtViewLogin.setAlpha(formAlpha);
        getBinding().btnLogin.setAlpha(formAlpha);
        getBinding().usernameInput.setAlpha(formAlpha);
        getBinding().passwordInput.setAlpha(formAlpha);
        getBinding().chkBoxKeepMeLoggedIn.setAlpha(formAlpha);
        getBinding().btnLostLogin.setAlpha(formAlpha);
        getBinding().txtViewLogin.setEnabled(!formProcessingState);
        getBinding().btnLogin.setEnabled(!formProcessingState);
        getBinding().usernameInput.setEnabled(!formProcessingState);
        getBinding().passwordInput.setEnabled(!formProcessingState);
        getBinding().chkBoxKeepMeLoggedIn.setEnabled(!formProcessingState);
        getBinding().btnLostLogin.setEnabled(!formProcessingState);
        if (formProcessingState) {
            getBinding().btnLogin.setLoading(true);
        } else {
            getBinding().btnLogin.reset();
        }
        setCancelable(!formProcessingState);
    }

    /**
     * Called from onCreateView, so the error block starts with the details-not-recognised texts,
     * which configure or showNotRecognisedLayout may later replace.
     */
    public void updateStrings() {
        getBinding().usernameInput.getEditText().setHint(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "LoginUsernameHint", StringResourceIds.auth_login_hint_username));
        getBinding().passwordInput.getEditText().setHint(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "LoginPasswordHint", StringResourceIds.auth_login_hint_password));
        getBinding().notRecognisedTitle.setText(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "LoginDetailsWerentRecognised", StringResourceIds.auth_login_your_details_werent_recognised));
        getBinding().notRecognisedDescription.setText(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "LoginPasswordsSensitive", StringResourceIds.auth_login_passwords_are_case_sensitive));
        getBinding().notRecognisedMessage.setText(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "LoginUnsuccessfulMessage", StringResourceIds.auth_login_unsuccessful_message));
        getBinding().chkBoxKeepMeLoggedIn.setText(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "KeepMeLoggedIn", StringResourceIds.auth_login_keep_me_logged_in));
        getBinding().btnLostLogin.setText(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "LoginLostLogin", StringResourceIds.auth_login_lost_login));
        getBinding().loginCloseBtn.setContentDescription(AppDepComponent.componentDep.getStringsProvider().getString("General", "Close", StringResourceIds.auth_login_close));
        getBinding().txtViewLogin.setText(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "Login", StringResourceIds.auth_login_log_in));
        getBinding().btnLogin.setText(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "Login", StringResourceIds.auth_login_log_in));
    }

    /**
     * Updatable UI logic
     */
    public void updateUI() {
        // The processing state is applied before the error state, so error handling can re-enable
        // the fields and reset the button after a finished request.
        updateUIProcessingState();
        updateUIErrorState();
    }

    /**
     * If either field fails, both inputs are marked as failed.
     */
    public boolean validateUsernameAndPassword() {
        // validation
        if (!FieldValidator.usernameFieldIsValid(getUsername()) ||
                !FieldValidator.passwordFieldIsValid(getPassword())) {
            getBinding().usernameInput.onValidationFailed();
            getBinding().passwordInput.onValidationFailed();
            return false;
        }
        return true;
    }

    public String getUsername() {
        // The username falls back to an empty string when its EditText is null; the password
        // getter has no such check.
        return getBinding().usernameInput.getEditText() != null ? getBinding().usernameInput.getEditText().getText().toString() : "";
    }

    public String getPassword() {
        return getBinding().passwordInput.getEditText().getText().toString();
    }

    /**
     * called when the login has been clicked; validates the data and sends it
     */
    public void loginClicked() {
        // On failure the button is reset and no message is sent; the processing flag stays as it
        // was.
        if (!validateUsernameAndPassword()) {
            getBinding().btnLogin.reset();
            return;
        }

        String username = getUsername();
        String password = getPassword();

        // If login-data is valid
        setProcessingState(true);
        // The form is disabled before the message is sent, so the user cannot submit again while a
        // response is pending.
        updateUI();

        sendDialogAction(UIEventMessageType.AUTH_STANDARD_LOGIN_DIALOG_ACTION, StandardLoginStatus.LOGIN_CLICKED, username, password, getBinding().chkBoxKeepMeLoggedIn.isChecked());
    }

    @Override
    public boolean onBackKeyPressed() {
        // The back key is always consumed by returning true, and it cancels only when the dialog
        // is cancelable, which is never the case while processing.
        if (isCancelable()) {
            cancelDialog();
        }
        return true;
    }

    /**
     * This method will be invoked when the configuration for the STL should be updated according to `shouldDisplaySimpleLoginDialog`
     *
     * @param shouldDisplaySimpleLoginDialog should display simple login dialog
     */
    private void configure(boolean shouldDisplaySimpleLoginDialog) {
        // The non-simple layout hides the message, the lost-login button and the supplementary
        // text, and changes the login button's text colour.
        if (shouldDisplaySimpleLoginDialog) {
            configureSimpleLoginDialog();
        } else {
            getBinding().notRecognisedMessage.setVisibility(View.GONE);
            getBinding().notRecognisedButton.setVisibility(View.GONE);
            getBinding().problemGamblingHelplineText.layoutSupplementary.setVisibility(View.GONE);
            getBinding().btnLogin.getTxt().setTextColor(
                    ContextCompat.getColor(
                            getContext(),
                            ColorResourceIds.auth_login_button_text_v8
                    )
            );
        }
    }
}
