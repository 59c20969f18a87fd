/*
 * Gathers device and intent utilities behind AppDepComponent.UtilityInterface, reading most app
 * state through the AppDep.getDep() singleton. Static helpers check assets, annotations, screen
 * width, locale, camera and emulator traits, while instance methods build the user agent and
 * device identifier and launch browser, email, dial and restart intents. One CustomTabsIntent is
 * built in the constructor and reused by openExternalUrl(String), while the Activity variant
 * builds a fresh one per call. When an email or dial intent fails, an AlertDialog shows the part
 * of the URI that convertToMsg extracts.
 */
package app.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.MailTo;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.ColorResourceIds;
import com.calbeza.component.StringResourceIds;
import com.calbeza.logging.LogLevel;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.logging.Logger;
import com.calbeza.orchestrator.BoolResourceIds;

import annotations.AnnotatedLayout;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.Subscribe;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class DeviceIntentHelper implements AppDepComponent.UtilityInterface {
    /**
     * Shared by every call to openExternalUrl(String); it carries FLAG_ACTIVITY_NEW_TASK, and its
     * data is overwritten on each call.
     */
    private CustomTabsIntent customTabsIntent;
    /**
     * Regex that getProduct removes from the application ID; the escaped dots match literal dots.
     */
    private static final String PACKAGE_HEADER = "(com\\.bet365\\.)";

    /**
     * Builds the shared tab intent right away, which needs AppDep to already supply an app
     * context.
     */
    public DeviceIntentHelper() {
        initCustomTabsIntentInstance();
    }

    /**
     * Asset paths are relative, so one leading slash is stripped: "/web/index.html" is opened as
     * "web/index.html". Any exception from open, a missing file included, gives false, and the
     * stream is closed at once because only its existence matters.
     */
    public static boolean assetExists(@NonNull Context context, @NonNull String filePath) {
        String fixedFilePath = filePath;
        if (fixedFilePath.startsWith("/")) {
            fixedFilePath = fixedFilePath.substring(1);
        }

        try {
            InputStream inputStream = context.getAssets().open(fixedFilePath);
            if (inputStream != null) {
                inputStream.close();
                return true;
            } else {
                return false;
            }
        } catch (Exception exception) {
            return false;
        }
    }

    private static String convertToMsg(String text) {
        if (text.contains(":")) {
            text = text.split(":")[1];
        }

        if (text.contains("?")) {
            text = text.split("\\?")[0];
        }

        return text;
    }

    /**
     * Tints the toolbar with the app's primary color and enables instant apps; used once for the
     * shared field and once per call of the Activity variant of openExternalUrl.
     */
    private CustomTabsIntent createCustomTabInstance() {
        return new CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(AppDep.getDep().getAppContext(), ColorResourceIds.legacyColorPrimary))
                .setInstantAppsEnabled(true)
                .build();
    }

    /**
     * Returns the layout value of the nearest AnnotatedLayout in obj's class chain, so a subclass
     * without its own annotation inherits its parent's layout.
     */
    public static int getAnnotatedLayout(Object obj) {
        Class c = obj.getClass();
        // Walk up the class hierarchy until a class carrying the layout annotation is found
        while (c != null && !c.isAnnotationPresent(AnnotatedLayout.class)) {
            c = c.getSuperclass();
        }
        AnnotatedLayout result = (AnnotatedLayout) c.getAnnotation(AnnotatedLayout.class);
        return result.value();
    }

    public static List<String> getAnnotatedSubscribeEvent(Object obj) {
        ArrayList<String> subscribeEvent = new ArrayList<>();
        Method[] methods = obj.getClass().getDeclaredMethods();
        for (Method method : methods) {
            Subscribe eventSubscriber = method.getAnnotation(Subscribe.class);
            if (eventSubscriber != null) {
                subscribeEvent.add(method.getParameterTypes()[0].getCanonicalName());
            }
        }

        return subscribeEvent;
    }

    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker: maker "X" with model "X 5" gives "X 5", while maker "X" with
        // model "M1" gives "X M1".
        return model.startsWith(manufacturer) ? model : (manufacturer + " " + model);
    }

    /**
     * The label comes from the isTablet boolean resource, read through isPhone and isTablet.
     */
    private static String getDeviceType() {
        if (isPhone()) {
            return "Android Phone";
        } else {
            return isTablet() ? "Android Tablet" : "Android Unknown";
        }
    }

    /**
     * Picks the larger display dimension in landscape and the smaller otherwise, whichever way the
     * metrics report them: a 1080x2340 display gives 2340 in landscape and 1080 in portrait.
     */
    public static int getHorizontalWidthPx() {
        Resources resources = AppDep.getDep().getResources();
        int shorterWidth = resources.getDisplayMetrics().widthPixels;
        int longerWidth = resources.getDisplayMetrics().heightPixels;
        boolean isLandscape = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int horizontalWidth = isLandscape
                ? (shorterWidth > longerWidth ? shorterWidth : longerWidth)
                : (shorterWidth > longerWidth ? longerWidth : shorterWidth);
        return horizontalWidth;
    }

    private String getOsVerName() {
        return "Android " + Build.VERSION.RELEASE;
    }

    private static String getProduct() {
        // replaceAll removes every match of the pattern anywhere in the ID, not only a leading
        // one.
        return AppDep.getDep().getApplicationId().replaceAll(PACKAGE_HEADER, "");
    }

    /**
     * Builds a hyphenated tag from Locale.toString: "en_GB" becomes "en-GB", and "zh_TW_#Hant"
     * becomes "zh-TW-Hant" once the hash is dropped.
     */
    public static String getValidatedLocaleLanguage(Context context) {
        String localeCode = context.getResources().getConfiguration().locale.toString();
        localeCode = localeCode.replace("_", "-");
        localeCode = localeCode.replace("#", "");

        // Only one trailing and one leading hyphen are trimmed, so a locale with an empty
        // language, whose string is "_US", ends up as "US".
        if (localeCode.endsWith("-")) {
            localeCode = localeCode.substring(0, localeCode.length() - 1);
        }

        if (localeCode.startsWith("-")) {
            localeCode = localeCode.substring(1, localeCode.length());
        }

        // The script decides the result and the region is discarded: "zh-HK-Hant" becomes "zh-TW",
        // and "zh--Hans" becomes "zh-CN".
        if (localeCode.startsWith("zh") && localeCode.contains("Hans")) {
            localeCode = "zh-CN";
        }

        if (localeCode.startsWith("zh") && localeCode.contains("Hant")) {
            localeCode = "zh-TW";
        }

        // Every code starting with "nb" or "no" is replaced by "nn", and any region is dropped
        // with it.
        if (localeCode.startsWith("nb") || localeCode.startsWith("no")) {
            localeCode = "nn";
        }

        return localeCode;
    }

    private static String getVersion() {
        String versionName = AppDep.getDep().getAppVersionName();
        // Debug builds report "DEBUG" instead of the version name, and getUserAgent puts this
        // value after the product name.
        return AppDep.getDep().isDebug() ? "DEBUG" : versionName;
    }

    /**
     * NEW_TASK is required because openExternalUrl(String) starts this intent from the application
     * context rather than from an Activity.
     */
    private void initCustomTabsIntentInstance() {
        customTabsIntent = createCustomTabInstance();
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static boolean isCameraAvailable() {
        // FEATURE_CAMERA_ANY is true when at least one camera of any facing exists, so a device
        // with a single camera passes.
        boolean hasFrontAndBackCameras = AppDep.getDep().getAppContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        return hasFrontAndBackCameras;
    }

    /**
     * Tries Build-field heuristics in turn and returns true at the first match; a null fingerprint
     * also counts as an emulator, and a device is reported as real only when every check misses.
     */
    public static boolean isEmulator() {
        String fingerPrint = Build.FINGERPRINT;
        if (fingerPrint == null || fingerPrint.startsWith("generic") || fingerPrint.startsWith("unknown")) {
            return true;
        }

        String model = Build.MODEL;
        if (model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for x86")) {
            return true;
        }

        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.contains("Genymotion")) {
            return true;
        }

        // Brand and device must both start with "generic"; either one alone is not enough.
        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
            return true;
        }

        return ("google_sdk".equals(Build.PRODUCT));
    }

    public static boolean isPhone() {
        boolean isTablet = AppDep.getDep().getResources().getBoolean(BoolResourceIds.isTablet);
        return !isTablet;
    }

    public static boolean isTablet() {
        return AppDep.getDep().getResources().getBoolean(BoolResourceIds.isTablet);
    }

    /**
     * Wraps To and CC in single-element arrays, as EXTRA_EMAIL and EXTRA_CC take string arrays,
     * and adds CC only when it is non-null; the message/rfc822 type marks the content as an email.
     */
    private static Intent newEmailIntent(String adress, String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { adress });
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (cc != null) {
            intent.putExtra(Intent.EXTRA_CC, new String[] { cc });
        }
        intent.setType("message/rfc822");
        return intent;
    }

    /**
     * Display a simple dialog window on top of the App's contents to notify the user about an
     * important message.
     * 
     * @param context
     *            The current Context to obtain the message's style from.
     * @param title
     *            The dialog's title message.
     * @param message
     *            The dialog's internal message.
     */
    public static void simpleDialogMessage(Context context, String title, String message) {
        // The close button has a null listener, so pressing it only dismisses the dialog.
        AlertDialog.Builder alertDlgBuilder = new AlertDialog.Builder(context);
        alertDlgBuilder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(StringResourceIds.simple_dialog_close, null);
        alertDlgBuilder.show();
    }

    public void applyEnforcedLocaleToOverrideConfiguration(Configuration cfg) {
        // Writes the enforced locale into cfg only on API level 25 or lower; on newer levels, or
        // when no locale is enforced, cfg is left untouched.
        if (Build.VERSION.SDK_INT <= 25) {
            Locale enforcedLocale = AppDep.getDep().getDynamicConstants().getEnforcedLocale();
            if (enforcedLocale != null) {
                cfg.setLocale(enforcedLocale);
            }
        }
    }

    @Override
    public String getDeviceIdentifier() {
        // For example, maker "X", model "M1" and release "13" give "X M1, Android 13".
        return getDeviceName() + ", " + getOsVerName();
    }

    /**
     * Unlike applyEnforcedLocaleToOverrideConfiguration, there is no API-level check here, so an
     * enforced locale wins on every version and the JVM default is the fallback.
     */
    public Locale getLocale() {
        Locale enforcedLocale = AppDep.getDep().getDynamicConstants().getEnforcedLocale();
        if (enforcedLocale == null) {
            return Locale.getDefault();
        }
        return enforcedLocale;
    }

    @Override
    public String getUserAgent() {
        // For example, a phone with model "M1", release "13" and version "1.2.3" gives "Mozilla
        // (Android Phone; CPU M1 OS 13 like Gecko) " followed by the stripped application ID,
        // "/1.2.3".
        return "Mozilla (" + getDeviceType() + "; CPU " + Build.MODEL + " OS "
                + Build.VERSION.RELEASE + " like Gecko) " + getProduct() + "/" + getVersion();
    }

    @Override
    public boolean isAppInForeground() {
        boolean isBackgrounded = AppDep.getDep().getActivityLifeCycleInfoProvider().isBackgrounded();
        return !isBackgrounded;
    }

    @Override
    public boolean isIntentAvailable(@NotNull Intent intent) {
        // resolveActivity returns null when no installed activity matches, which lets callers
        // check before starting the intent.
        ComponentName componentName = intent.resolveActivity(AppDep.getDep().getAppContext().getPackageManager());
        return componentName != null;
    }

    @Override
    public boolean isNetworkAvailable() {
        return AppDep.getDep().getNetworkChecker().isNetworkAvailable();
    }

    @Override
    public boolean isPhoneDevice() {
        return isPhone();
    }

    @Override
    public void openExternalUrl(String url) {
        // Tries the shared custom tab first, then a plain ACTION_VIEW intent, and if both fail it
        // logs a warning with the URL, so an ActivityNotFoundException never reaches the caller.
        Uri uri = Uri.parse(url);

        try {
            Context appContext = AppDep.getDep().getAppContext();
            Intent tabIntent = customTabsIntent.intent;
            // Replaces the shared intent's data on each call, so it always holds the latest URL.
            tabIntent.setData(uri);
            ContextCompat.startActivity(appContext, tabIntent, null);
        } catch (ActivityNotFoundException exception) {
            Intent defaultIntent = new Intent(Intent.ACTION_VIEW);
            defaultIntent.setData(Uri.parse(url));
            // NEW_TASK is needed here as well, because the fallback is also started from the
            // application context.
            defaultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                AppDep.getDep().getAppContext().startActivity(defaultIntent);
            } catch (ActivityNotFoundException exception_) {
                // new Throwable() captures the call stack for the log entry without throwing
                // anything.
                AppDep.getDep().getLogger()
                        .log(
                                LogLevel.WARN,
                                "Unable to launch external url, intent not available",
                                new Throwable(),
                                Logger.createExtraParam(Logger.ExtraParam.url, url));
            }
        }
    }

    @Override
    public void restartApp() {
        // Starts the package's launch activity in a new task, clearing any activities above it,
        // then ends the process.
        Context context = AppDep.getDep().getAppContext();
        PackageManager mgr = context.getPackageManager();
        Intent intent = mgr.getLaunchIntentForPackage(context.getPackageName());

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

        // Exit comes after startActivity so that the launch request is handed to the system before
        // the process stops.
        System.exit(0);
    }

    @Override
    public void sendEmailIntent(Context context, String uri) {
        try {
            MailTo mailTo = MailTo.parse(uri);
            Intent intent = newEmailIntent(mailTo.getTo(), mailTo.getSubject(), mailTo.getBody(), mailTo.getCc());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch ( ActivityNotFoundException | NullPointerException | ParseException exception ) {
            simpleDialogMessage(context, "Email", DeviceIntentHelper.convertToMsg(uri));
        }
    }

    @Override
    public void sendTelephoneIntent(Context context, String uri) {
        try {
            // ACTION_DIAL only fills in the number in the dialer and does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | NullPointerException exception) {
            // Show error dialog if applicable
            simpleDialogMessage(context, "Phone number", DeviceIntentHelper.convertToMsg(uri));
        }
    }

    @Override
    public void openExternalUrl(String url, Activity activity, int requestCode) {
        try {
            CustomTabsIntent customTabsHolder = createCustomTabInstance();
            customTabsHolder.intent.setData(Uri.parse(url));
            activity.startActivityForResult(customTabsHolder.intent, requestCode);
        } catch (ActivityNotFoundException exception) {
            Intent defaultIntent = new Intent(Intent.ACTION_VIEW);
            defaultIntent.setData(Uri.parse(url));

            try {
                activity.startActivityForResult(defaultIntent, requestCode);
            } catch (ActivityNotFoundException exception_) {
                AppDep.getDep().getLogger()
                        .log(
                                LogLevel.WARN,
                                "Unable to launch external url, intent not available",
                                new Throwable(),
                                Logger.createExtraParam(Logger.ExtraParam.url, url));
            }
        }
    }
}
