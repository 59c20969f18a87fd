package com.calbeza.component.components.reality_check_dialog;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.components.home_page.GamesHomePageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.cookies.AppCookieManager;
import backend.BackendStandIn;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import start.AppHarness;

/**
 * Job 28: a player whose session survives from an earlier run starts the app; the session check
 * fetches the reality check details, the check falls due and its dialog shows; "stay logged in"
 * reaches the continue service and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RealityCheckDialogTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /** What an earlier login leaves behind: the session cookie in the persisted cookie store and the authenticated flag. */
    public static void keepSessionFromEarlierRun() {
        Context app = RuntimeEnvironment.getApplication();
        HttpUrl members = HttpUrl.get("https://members." + BackendStandIn.DOMAIN + "/lp/default.aspx");
        AppCookieManager.getInstance(app).getCookieJar().saveFromResponse(members, List.of(new Cookie.Builder()
                .name("pstk").value("standin-session-004").domain(BackendStandIn.DOMAIN).path("/")
                .expiresAt(System.currentTimeMillis() + 3_600_000L).secure().build()));
        app.getSharedPreferences("authModulePrefs", Context.MODE_PRIVATE).edit().putBoolean("authenticatedKey", true).commit();
    }

    static RealityCheckDialogFragment dialog(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RealityCheckDialogFragment && fragment.isAdded()) {
                return (RealityCheckDialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void dueCheckShowsAndStayLoggedInContinues() throws Exception {
        backend.answer("gam-client-reality-check-svcv1/api/details", 200,
                "{\"logged_in_time_secs\":3599,\"interval_secs\":3600,\"time_until_check_secs\":1,\"logout_timeout_secs\":60,\"win_loss\":false}");
        keepSessionFromEarlierRun();
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        assertTrue("no reality check dialog; requests: " + backend.requests(),
                AppHarness.runUntil(() -> dialog(activity) != null && dialog(activity).isVisible(), 10_000));

        dialog(activity).getBinding().buttonStayLoggedIn.performClick();
        assertTrue("continue not asked: " + backend.requests(),
                AppHarness.runUntil(() -> backend.requests().contains("gam-client-reality-check-svcv1/api/continue"), 5_000));
        assertTrue("the dialog stayed", AppHarness.runUntil(() -> dialog(activity) == null, 5_000));
    }
}
