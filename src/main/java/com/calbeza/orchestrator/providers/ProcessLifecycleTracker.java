/*
 * Follows activity lifecycle calls to detect an inconsistent process and to tell a return from
 * background apart from a rotation. A persisted PROCESS_DETECTION flag is set in onCreate when no
 * debugger is attached and cleared in onDestroy. checkConsistentProcess reports false once if it
 * finds the flag still set, and clears it. The last orientation survives recreation through the
 * saved instance state. onStart counts a start with unchanged orientation as coming from
 * background, and onResume broadcasts that value and then resets it.
 */
package com.calbeza.orchestrator.providers;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Debug;

import androidx.annotation.Nullable;

import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.component.uiEvents.UIEventMessageWrapper;
import com.calbeza.orchestrator.AppDep;

public final class ProcessLifecycleTracker {

    private static final String PROCESS_DETECTION = "PROCESS_DETECTION";
    private static final String ORIENTATION_STATE_KEY = "ORIENTATION_STATE_KEY";

    /**
     * Stays undefined until onResume or a restored state sets it, so the first onStart sees a
     * change and reports not-from-background.
     */
    private int oldOrientation = Configuration.ORIENTATION_UNDEFINED;
    private boolean fromBackground;
    private boolean isBackgrounded;

    private int getCurrentOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    private boolean isOrientationChanged(Context context) {
        return oldOrientation != getCurrentOrientation(context);
    }

    private boolean isProcessInconsistent() {
        return AppDep.getDep().getClientConstantsPrefs().loadBoolean(PROCESS_DETECTION, false);
    }

    private void resetProcessDetection() {
        AppDep.getDep().getClientConstantsPrefs().persistBoolean(PROCESS_DETECTION, false);
    }

    private void setFromBackground(boolean fromBackground) {
        this.fromBackground = fromBackground;
    }

    private void setOldOrientation(int oldOrientation) {
        this.oldOrientation = oldOrientation;
    }

    private void setProcessDetection() {
        AppDep.getDep().getClientConstantsPrefs().persistBoolean(PROCESS_DETECTION, true);
    }

    /**
     * The check works only once per set flag: it clears the flag, so a second call returns true
     * until onCreate sets it again.
     */
    public boolean checkConsistentProcess() {
        boolean result = true;
        if (isProcessInconsistent()) {
            resetProcessDetection();
            result = false;
        }
        return result;
    }

    public boolean isBackgrounded() {
        return isBackgrounded;
    }

    public boolean isFromBackground() {
        return fromBackground;
    }

    public void notifyForeground(boolean bool) {
        UIEventMessageWrapper.Companion.invoke(UIEventMessageType.AUTH_PRESENTATION_LAYER_APP_BECAME_FOREGROUND, bool);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        // With a debugger attached, neither the provider's activityOnCreate nor the detection flag
        // runs.
        if (!Debug.isDebuggerConnected()) {
            AppDep.getDep().getAuthenticationProvider().activityOnCreate();
            setProcessDetection();
        }

        // Restoring the saved orientation lets onStart see the rotation that caused the
        // recreation.
        if (savedInstanceState != null) {
            setOldOrientation(savedInstanceState.getInt(ORIENTATION_STATE_KEY));
        }
    }

    public void onDestroy() {
        resetProcessDetection();
    }

    public void onResume(Context context) {
        // Records the orientation first, then reports whether this start came from background,
        // then clears that value so the next resume reports false unless onStart sets it again.
        setOldOrientation(getCurrentOrientation(context));
        notifyForeground(isFromBackground());
        setFromBackground(false);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(ORIENTATION_STATE_KEY, oldOrientation);
    }

    public void onStart(Context context) {
        isBackgrounded = false;
        // Example: saved as portrait, recreated in landscape, so orientation changed and
        // fromBackground is false; same orientation after onStop gives true.
        setFromBackground(!isOrientationChanged(context));
        UIEventMessageWrapper.Companion.invoke(UIEventMessageType.APP_FOREGROUNDED);
    }

    public void onStop() {
        isBackgrounded = true;
        UIEventMessageWrapper.Companion.invoke(UIEventMessageType.APP_BACKGROUNDED);
    }
}
