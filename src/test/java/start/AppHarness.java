package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calbeza.component.components.splash_screen.SplashScreenFragment;
import com.calbeza.component.enums.AppMarket;
import com.calbeza.component.interfaces.AppConfiguration;
import com.calbeza.component.providers.HardcodedFeaturesProvider;

import app.config.AppConfig;

import app.error.PhoneErrorFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import device.AndroidKeyStoreStandIn;

/**
 * Test helper that does the host's part of a start: the backend stand-in on this machine, the
 * app's settings pointed at it, the manifest's permissions granted as an install would, the
 * manifest's launcher activity launched, and the main looper run until a condition holds.
 */
public final class AppHarness {

    private AppHarness() {
    }

    /**
     * Starts the stand-in and points the JVM at it; call before the app builds its HTTP client.
     * Also installs the device keystore stand-in, as the platform installs its own before the
     * application is created.
     */
    public static BackendStandIn startBackend() throws Exception {
        AndroidKeyStoreStandIn.install();
        BackendStandIn backend = BackendStandIn.start();
        backend.pointJvmHere();
        return backend;
    }

    /** Points the app's settings at the stand-in and launches the manifest's launcher activity. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("ClientConstantsPrefs", Context.MODE_PRIVATE).edit()
                .putString("PERFORMANT_DOMAIN", BackendStandIn.DOMAIN).commit();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        Shadows.shadowOf(app).grantPermissions(permissions);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        return Robolectric.buildActivity(activity, launcher).setup();
    }

    /**
     * Turns the feature on in the Canada configuration, as a market that has it would; called
     * before the app starts (the configurations are not edited).
     */
    public static void turnOnInCanada(HardcodedFeaturesProvider.FeatureFlag flag) {
        AppConfiguration canada = AppConfig.APP_CONFIGURATIONS.getConfigurations().get(AppMarket.Canada);
        Set<HardcodedFeaturesProvider.FeatureFlag> features = new HashSet<>(canada.getHardcodedFeatures());
        features.add(flag);
        canada.setHardcodedFeatures(features);
    }

    /**
     * Runs the main looper, its clock following real time by steps of at most 100 ms (a screen
     * that animates slower than real time lags behind it rather than never returning), until the
     * condition holds; false after the timeout. Meanwhile the device reports its position
     * (Toronto) to the app's location requests.
     */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(43.65);
        here.setLongitude(-79.38);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            long now = System.currentTimeMillis();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(now - last, 100)));
            last = now;
            if (!Shadows.shadowOf(locations).getLocationUpdateListeners().isEmpty()) {
                here.setTime(System.currentTimeMillis());
                Shadows.shadowOf(locations).simulateLocation(here);
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * The screen the start ends on: the fail-to-load screen when it shows, else the first shown
     * fragment once the splash screen has gone; null until then.
     */
    public static Fragment firstScreen(Activity activity) {
        Fragment screen = null;
        boolean splash = false;
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhoneErrorFragment && fragment.isVisible()) {
                return fragment;
            }
            splash |= fragment instanceof SplashScreenFragment && fragment.isVisible();
            if (screen == null && fragment.isVisible() && !(fragment instanceof SplashScreenFragment)) {
                screen = fragment;
            }
        }
        return splash ? null : screen;
    }

    /** The shown fragment of the type, or null. */
    public static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The first added fragment of the type in the manager or its added fragments' child managers, or null. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The first web view under the view, or null. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the shown text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
