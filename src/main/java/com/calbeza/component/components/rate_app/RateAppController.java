/*
 * Declares the rate-app prompt contract: callers report game play starting and ask whether the
 * dialog is due, both passing a boxed Double timeToPartyTime that may be null, then show it with
 * an Activity and a ResultReceiver. Reset and the LifecycleManager methods are redeclared here.
 * The two result codes are exposed twice, as interface constants and through the Companion object.
 */
package com.calbeza.component.components.rate_app;

import android.app.Activity;
import android.os.ResultReceiver;

import com.calbeza.component.interfaces.LifecycleManager;

import org.jetbrains.annotations.NotNull;

public interface RateAppController extends LifecycleManager {
    public static final int RESULT_CODE_REVIEW_FLOW_REQUESTED           = 1;
    public static final int RESULT_CODE_REVIEW_FLOW_NOT_REQUESTED       = -1;

    /**
     * Show the rate my app dialog
     */
    public void showRateMyAppDialog(@NotNull Activity activity, ResultReceiver resultReceiver);

    public void reset();

    public void gamePlayStarting(Double timeToPartyTime);

    /**
     * Check if it's time to display the dialog
     */
    public boolean isTimeToDisplayDialog(Double timeToPartyTime);

    @Override
    boolean isShutdownRequired();

    @Override
    void reInitialise();

    @Override
    void shutdown();

    @Override
    void shutdownProcess();

    /**
     * Repeats both result codes with the same values as the interface constants; a change to one
     * copy must be made to the other, or callers reading different copies will disagree.
     */
    static final class RateAppControllerCompanion {
        public static final int RESULT_CODE_REVIEW_FLOW_NOT_REQUESTED = -1;
        public static final int RESULT_CODE_REVIEW_FLOW_REQUESTED = 1;
        static final RateAppControllerCompanion INSTANCE = new RateAppControllerCompanion();
        private RateAppControllerCompanion() {}
    }

    @NotNull
    public static final RateAppControllerCompanion Companion = RateAppControllerCompanion.INSTANCE;
}
