/*
 * Base for the library's dialogs, typed by their view binding. When the host configures a
 * container view id, the fragment is committed into that container; otherwise it shows as a normal
 * DialogFragment, and in both cases an optional shade view is toggled with the view's lifetime. UI
 * events from the event bus wait in an EventQueue gated on isResumed, are kept across recreation
 * through onSaveInstanceState and onCreate, and reach uiReadyToBeUpdated. While resumed it
 * registers a back-key listener with the host, and it reports soft-input mode changes to the host
 * when the keyboard is shown or hidden.
 */
package com.calbeza.orchestrator.auth.ui.viewcontrollers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewbinding.ViewBinding;

import app.callbacks.DialogLauncher;
import app.callbacks.EventParcelable;

import com.calbeza.component.fragments.DialogControl;
import com.calbeza.component.interfaces.PresentationListener;
import com.calbeza.component.interfaces.Registrable;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.utilities.EventQueue;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.StyleResourceIds;
import com.calbeza.orchestrator.auth.Authentication;
import com.calbeza.orchestrator.auth.uiEvents.UiEventModelMessage;
import com.calbeza.orchestrator.auth.util.SiblingViewsBlockerKt;

import org.greenrobot.eventbus.Subscribe;

import org.jetbrains.annotations.NotNull;

public abstract class BaseDialogFragment<VB extends ViewBinding> extends DialogFragment implements DialogLauncher, Registrable {

    /**
     * Values handed to the host's setSoftInputMode by showKeyboard and hideKeyboard.
     */
    public static final int KEYBOARD_VISIBLE = 20;
    public static final int KEYBOARD_HIDDEN = 51;

    /**
     * Holds the dialog model from the arguments; initArgs runs in onCreate, so sendOnPresented and
     * getDialogControl callers read the model after that.
     */
    private DialogControl dialogControl = new DialogControl();

    /**
     * Adapter the host calls on back press; it is registered in onResume and removed in onPause,
     * so it is only registered while the fragment is resumed.
     */
    private EventParcelable onBackKeyListener = new EventParcelable() {
        @Override
        public boolean eventFired() {
            return onBackKeyPressed();
        }
    };

    /**
     * Host container view, looked up once by setCanceledOnTouchOutside and then reused.
     */
    private View dialogContainer;

    @Override
    @NotNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    private VB _binding;

    /**
     * Null before onCreateView and again after onDestroyView.
     */
    public VB getBinding() {
        return _binding;
    }

    public abstract VB injectLayout(LayoutInflater inflater, ViewGroup container);

    /**
     * With a configured container id, the fragment is added to that view in a committed
     * transaction rather than through DialogFragment.show.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        Integer containerId = Authentication.getDep().getExternalAppConfiguration().getDialogContainer();

        if (containerId != null) {
            FragmentTransaction transaction = manager.beginTransaction();

            transaction.add(containerId, this, tag);

            transaction.commit();
        } else {
            super.show(manager, tag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, StyleResourceIds.auth_b365dialog);

        // Events are held until isResumed is true and then delivered through uiReadyToBeUpdated;
        // events saved by onSaveInstanceState are put back into the queue here.
        eventQueueHandler = new EventQueue(this::isResumed, this::uiReadyToBeUpdated,getModuleTag());

        if (savedInstanceState != null) {
            eventQueueHandler.addSavedUIEvents(savedInstanceState);
        }

        dialogControl.initArgs(getArguments());
    }

    public abstract String getModuleTag();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = injectLayout(inflater,container);
        // The shade is shown only when the view is inflated into a container with an activity
        // attached; onDestroyView hides it again.
        if ((container != null) && (getActivity() != null)) {

            final ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView().getRootView();
            adjustDialogShade(rootView, View.VISIBLE);
        }
        return getBinding().getRoot();
    }

    /**
     * Does nothing when the host configures no shade id or that id is not found in the activity's
     * view tree.
     */
    private void adjustDialogShade(ViewGroup rootView, int visibility) {
        Integer shadeViewId = Authentication.getDep().getExternalAppConfiguration().getDialogShade();

        if (shadeViewId != null) {
            View dialogShade = rootView.findViewById(shadeViewId);
            if (dialogShade != null) {
                dialogShade.setVisibility(visibility);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, final Bundle savedInstanceState) {
        // Blocks accessibility focus on the sibling views of the dialog's parent, with the blocker
        // tied to this fragment's lifecycle.
        setupAccessibilityControl(view);
        super.onViewCreated(view, savedInstanceState);
        dialogControl.onViewCreated();
    }

    @Override
    public void onDestroy() {
        dialogControl.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        // The shade and keyboard are hidden before the view is torn down, and only then is the
        // binding dropped.
        final ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView().getRootView();
        adjustDialogShade(rootView, View.GONE);

        hideKeyboard(getView());

        super.onDestroyView();
        _binding = null;
    }

    /**
     * Always consumes the back key and dismisses only when cancelable, so a non-cancelable dialog
     * swallows it.
     */
    public boolean onBackKeyPressed() {

        if (isCancelable()) {
            dismiss();
        }
        return true;
    }

    /**
     * Notifies the model's presentation listener, if there is one, with the dialog data.
     */
    public void sendOnPresented() {
        PresentationListener presentationListener = dialogControl.getDialogModel().getPresentationLayerDisplayInterface();
        if (presentationListener != null) {
            presentationListener.onPresented(dialogControl.getDialogModel().getDialogData());
        }
    }

    public void showKeyboard(View view) {
        Authentication.getDep().getManagementInterface().setSoftInputMode(KEYBOARD_VISIBLE);
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        Authentication.getDep().getManagementInterface().setSoftInputMode(KEYBOARD_HIDDEN);
    }

    /**
     * In container mode the listener is attached to the container view, which is found through
     * getView and so needs the view to exist. Otherwise a non-null listener turns on the dialog's
     * cancel-on-touch-outside and null turns it off, without using the listener itself.
     */
    public void setCanceledOnTouchOutside(View.OnTouchListener listener) {

        if (dialogContainer == null) {
            Integer containerId = Authentication.getDep().getExternalAppConfiguration().getDialogContainer();
            if (containerId != null) {
                dialogContainer = getView().getRootView().findViewById(containerId);
            }
        }

        if (dialogContainer != null) {
            dialogContainer.setOnTouchListener(listener);
        } else {

            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(listener != null);
            }
        }
    }

    private void setupAccessibilityControl(@NonNull View view) {

        if (view.getParent() != null) {
            SiblingViewsBlockerKt.addSiblingViewsFocusabilityBlocker(getLifecycle(), (View) view.getParent());
        }
    }

    // region Life Cycle

    @Override
    public void onResume() {
        // Tells the queue that held events may now be delivered.
        setUiReadyToBeUpdated();
        registerBackKeyListener();
        super.onResume();

    }

    @Override
    public void onPause() {
        unregisterBackKeyListener();
        super.onPause();

    }

    // endregion

    // region BackKeyListener
    private void registerBackKeyListener() {
        Authentication.getDep().getManagementInterface().registerBackKeyListener(onBackKeyListener);
    }

    private void unregisterBackKeyListener() {
        Authentication.getDep().getManagementInterface().unRegisterBackKeyListener(onBackKeyListener);
    }
    // endregion

    // region UI Event Handling

    private EventQueue eventQueueHandler;

    public void uiReadyToBeUpdated() {
    }

    /**
     * Base handling for queued events: a priority change dismisses the dialog. Subclass drain
     * loops pass each event here.
     */
    public void uiReadyToBeUpdated(UiEvent uiEvent) {
        switch (uiEvent.getUIEventType()) {

            case DIALOG_PRIORITY_CHANGED:
                dismiss();
                break;
        }
    }

    private void setUiReadyToBeUpdated() {
        eventQueueHandler.setQueueReadyToBeUpdated();
    }

    public void addToUIEventQueue(UiEvent uiEvent) {
        eventQueueHandler.addToEventQueue(uiEvent);
    }

    public UiEvent getUiEvent() {
        return eventQueueHandler.getEvent();
    }

    public boolean hasUIEvents() {
        return eventQueueHandler.hasEvents();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves events still in the queue so onCreate can restore them after recreation.
        eventQueueHandler.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    // endregion

    // region Lifecycle methods

    @Override
    public void register() {
        // Not called by this class; a subclass must register to receive bus messages
        // (AlertDialogFragment does so in onCreate) and unregister to stop them.
        AppDep.getDep().getEventBus().register(this);
    }

    @Override
    public void unregister() {
        AppDep.getDep().getEventBus().unregister(this);
    }

    public DialogControl getDialogControl() {
        return dialogControl;
    }

    public void setDismissedViaUserAction() {
        dialogControl.setDismissedViaUserAction(true);
    }

    @Subscribe
    public void onEventMessage(UiEventModelMessage uiEventMessage) {
        // Bus messages are queued rather than handled directly, so they wait until the fragment is
        // resumed.
        addToUIEventQueue(uiEventMessage);
    }

    // endregion
}
