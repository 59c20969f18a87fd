package com.calbeza.orchestrator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calbeza.component.components.categories.CategoriesFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 36's pending link: a link opened while the app is not running starts it, is kept through the
 * whole startup pipeline, and opens its screen once the start is done.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkColdStartTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    private static CategoriesFragment categories(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof CategoriesFragment && fragment.isAdded()) {
                return (CategoriesFragment) fragment;
            }
            CategoriesFragment child = fragment.isAdded() ? categories(fragment.getChildFragmentManager()) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void linkBeforeTheStartOpensItsPageAfterTheStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("ClientConstantsPrefs", Context.MODE_PRIVATE).edit()
                .putString("PERFORMANT_DOMAIN", BackendStandIn.DOMAIN).commit();
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);

        Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("gamesapp://games/slots"))).setup();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        assertTrue("the link opened before the start did not open its category page; asked: " + backend.requests(),
                AppHarness.runUntil(() -> categories(main.getSupportFragmentManager()) != null, 30_000));
        assertTrue("the page opened before the start was done", backend.requests().contains("gam-client-content-svcv1/api/content/CoreContent"));
        assertEquals("slots", categories(main.getSupportFragmentManager()).requireArguments().getString("CATEGORY_NAME"));
    }
}
