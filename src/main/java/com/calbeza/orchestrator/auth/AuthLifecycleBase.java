/*
 * Tracks the activity lifecycle for an auth module: whether an activity is resumed, whether a
 * resume follows a real trip to the background rather than a rotation, and a queue of UI events
 * held until the UI can take them. onActivityStarted compares the current orientation with the
 * stored one to set fromBackground. onActivityResumed then records the new orientation, marks the
 * activity resumed, reports foreground, lets the queue flush and clears the flag. The queue
 * consults isAppInForeground and calls the subclass's uiReadyToBeUpdated. The orientation is saved
 * across recreation, and saved events are handed back to the queue when the activity is created.
 */
package com.calbeza.orchestrator.auth;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.callbacks.ActivityLifecycleListener;

import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.utilities.EventQueue;
import com.calbeza.component.uiEvents.UIEventMessageWrapper;
import com.calbeza.orchestrator.auth.uiEvents.UiEventMessage2;

public abstract class AuthLifecycleBase implements ActivityLifecycleListener {
    private static final String ORIENTATION_STATE_KEY = "ORIENTATION_STATE_KEY";

    //This queue holds the UI events until the UI is ready to be updated.
    private EventQueue eventQueueHandler = new EventQueue(this::isAppInForeground, this::uiReadyToBeUpdated, getModuleTag());

    /**
     * True only between onActivityStarted and the end of onActivityResumed, and only when the
     * orientation did not change in between.
     */
    private boolean fromBackground;

    /**
     * Holds the current fragment manager and resumed state; isAppInForeground and
     * getFragmentManager both read from it.
     */
    private ActivityHolder activityForegroundManagement = new ActivityHolder();

    /**
     * Starts at 0, which matches no real orientation. Portrait is 1 and landscape 2, so on a first
     * launch without saved state isOrientationChanged is true and fromBackground ends up false.
     */
    private int oldOrientation = 0;

    //region helper functions
    private int getCurrentOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    private boolean isOrientationChanged(Context context) {
        // For example, a stored 1 (portrait) against a current 2 (landscape) gives true.
        return oldOrientation != getCurrentOrientation(context);
    }

    private void setFromBackground(final boolean fromBackground) {
        this.fromBackground = fromBackground;
    }

    private void setOldOrientation(final int orientation) {
        oldOrientation = orientation;
    }
    //endregion

    //region UiEvent Queue

    public void addToUIEventQueue(final UiEvent uiEvent) {
        eventQueueHandler.addToEventQueue(uiEvent);
    }

    public UiEvent getUiEvent() {
        return eventQueueHandler.getEvent();
    }

    public boolean hasUIEvents() {
        return eventQueueHandler.hasEvents();
    }

    public void setUiReadyToBeUpdated() {
        // Called from onActivityResumed only after the activity is marked resumed, so the queue's
        // foreground check passes when it flushes.
        eventQueueHandler.setQueueReadyToBeUpdated();
    }

    public abstract void uiReadyToBeUpdated();
    //endregion

    //region notification & accessors
    /**
     * The notification that we have come foreground so we run some more code in CorePresentationLayer.
     *
     * @param fromBackground true if fromBackground
     */
    public void notifyForeground(final boolean fromBackground) {
        UIEventMessageWrapper.Companion.invoke(UIEventMessageType.AUTH_PRESENTATION_LAYER_APP_BECAME_FOREGROUND, fromBackground);
    }

    /**
     * The notification that we have become background so core module does the same.
     */
    public void notifyBackground() {
        UiEventMessage2.Companion.invoke(UIEventMessageType.AUTH_PRESENTATION_LAYER_APP_BECAME_BACKGROUND);
    }

    public boolean isFromBackground() {
        return this.fromBackground;
    }

    public FragmentManager getFragmentManager() {
        return activityForegroundManagement.getFragmentManager();
    }
    //endregion

    //region Lifecycle functions.
    @Override
    public void onActivityCreated(@Nullable FragmentManager fragmentManager, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getInt yields 0 when the key is missing, which leaves the same state as a fresh
            // launch.
            setOldOrientation(savedInstanceState.getInt(ORIENTATION_STATE_KEY));
            eventQueueHandler.addSavedUIEvents(savedInstanceState);
        }
        // The fragment manager may be null here and is passed on as is; a non-null one is supplied
        // again at resume.
        activityForegroundManagement.addActivity(fragmentManager);
    }

    @Override
    public void onActivityDestroyed() {
        activityForegroundManagement.removeActivity();
    }

    @Override
    public void onActivityPaused() {
        activityForegroundManagement.updateActivity(false);
    }

    @Override
    public void onActivityResumed(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
        // Stored at every resume so the next onActivityStarted can tell a rotation from a return
        // to the app.
        setOldOrientation(getCurrentOrientation(context));

        // Must come before setUiReadyToBeUpdated, because the queue checks isAppInForeground
        // before it flushes.
        activityForegroundManagement.updateActivity(true, fragmentManager);

        // Reads the flag before it is cleared below; a later resume with no new start then reports
        // false.
        notifyForeground(isFromBackground());

        setUiReadyToBeUpdated();

        setFromBackground(false);
    }

    @Override
    public void onActivityStarted(@NonNull Context baseContext) {
        // After a rotation the recreated activity restores, say, 1 while the current orientation
        // is 2, giving false. Returning from the background with the orientation unchanged gives
        // true.
        setFromBackground(!isOrientationChanged(baseContext));
    }

    @Override
    public void onActivityStopped() {
        // Another activity may still be resumed; background is reported only when none is.
        if(!isAppInForeground()) {
            //Notify the presentation layer if we are not in foreground
            notifyBackground();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(ORIENTATION_STATE_KEY, oldOrientation);
    }

    public boolean isAppInForeground() {
        return activityForegroundManagement.hasResumedActivity();
    }

    public abstract String getModuleTag();
}
