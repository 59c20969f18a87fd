package com.calbeza.orchestrator.pipeline.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 2: the start asks for precise location; a refusal stops on the splash with a way to the app's
 * permission settings, and coming back with the permission granted goes on to the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionGateTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /** Launches the manifest's launcher activity with the manifest's permissions granted, less the location ones. */
    static ActivityController<? extends Activity> launchWithoutLocationPermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("ClientConstantsPrefs", Context.MODE_PRIVATE).edit()
                .putString("PERFORMANT_DOMAIN", BackendStandIn.DOMAIN).commit();
        List<String> granted = new ArrayList<>(Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions));
        granted.remove(Manifest.permission.ACCESS_FINE_LOCATION);
        granted.remove(Manifest.permission.ACCESS_COARSE_LOCATION);
        Shadows.shadowOf(app).grantPermissions(granted.toArray(new String[0]));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        return Robolectric.buildActivity(activity, launcher).setup();
    }

    @Test
    public void refusedLocationStopsOnTheSplashUntilGrantedInSettings() throws Exception {
        ActivityController<? extends Activity> controller = launchWithoutLocationPermission();
        Activity activity = controller.get();
        ShadowActivity shadow = Shadows.shadowOf(activity);

        assertTrue("the start did not ask for location", AppHarness.runUntil(() -> shadow.getLastRequestedPermission() != null, 20_000));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertTrue("no permission message on the splash: " + AppHarness.texts(activity.getWindow().getDecorView()),
                AppHarness.runUntil(() -> AppHarness.texts(activity.getWindow().getDecorView()).contains("please enable precise location"), 10_000));
        assertTrue(AppHarness.firstScreen(activity) == null);
        activity.findViewById(ViewIds.button_settings).performClick();
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("com.example.sampleapp.play.canada", settings.getData().getSchemeSpecificPart());

        // The player grants it in the settings screen and comes back.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        controller.pause().stop().restart().start().resume();
        assertTrue("no home page after the permission was granted: " + AppHarness.firstScreen(activity),
                AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
    }
}
