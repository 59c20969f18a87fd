package com.calbeza.component.components.inactivity_dialog;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.components.reality_check_dialog.RealityCheckDialogTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.inactivity.InactivityDialogFragment;
import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 30: with less than a minute of allowed inactivity left on a kept session, the warning shows;
 * "remain logged in" asks the continue service, whose fresh allowance closes the warning.
 */
@RunWith(RobolectricTestRunner.class)
public class InactivityWarningTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    static InactivityDialogFragment warning(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InactivityDialogFragment && fragment.isAdded()) {
                return (InactivityDialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void warningShowsAndRemainLoggedInContinuesTheSession() throws Exception {
        backend.answer("gam-client-inactivity-warning-svcv1/api/checksessionisvalid", 200,
                "{\"seconds_until_next_alert\":45,\"end_time\":\"15:20\"}");
        RealityCheckDialogTest.keepSessionFromEarlierRun();
        Activity activity = AppHarness.launch().get();
        assertTrue("no inactivity warning; requests: " + backend.requests(),
                AppHarness.runUntil(() -> warning(activity) != null && warning(activity).isVisible(), 30_000));
        assertTrue(AppHarness.texts(warning(activity).requireView()).toString(),
                AppHarness.texts(warning(activity).requireView()).stream().anyMatch(t -> t.contains("15:20")));

        warning(activity).getBinding().buttonRemainLoggedIn.performClick();
        assertTrue("continue not asked: " + backend.requests(),
                AppHarness.runUntil(() -> backend.requests().contains("gam-client-inactivity-warning-svcv1/api/continue"), 5_000));
        assertTrue("the warning stayed", AppHarness.runUntil(() -> warning(activity) == null, 5_000));
    }
}
