package com.calbeza.orchestrator.auth.util;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.AndroidRuntimeException;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.calbeza.logging.LogLevel;
import com.calbeza.orchestrator.ColorResourceIds;
import com.calbeza.orchestrator.auth.Log;
import com.calbeza.orchestrator.logging.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Shared through get()/set(). init(Context) must run before any method that calls getContext(), or
 * that call throws NullPointerException.
 */
public final class ExternalBrowserUtils {

    /**
     * The lint warning is suppressed because the static instance keeps the Context passed to
     * init().
     */
    @SuppressLint("StaticFieldLeak")
    private static ExternalBrowserUtils instance;

    private Context context;

    // Android Custom Tabs
    private CustomTabsIntent customTabsIntent;

    public ExternalBrowserUtils() {
    }

    /**
     * Rebuilt on every openExternalUrl() call. It reads the toolbar colour through getContext(),
     * so init() must already have run.
     */
    private void initCustomTabsIntentInstance() {
        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(getContext(), ColorResourceIds.auth_bet365green));
        builder.setInstantAppsEnabled(true);
        customTabsIntent = builder.build();
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Returns the single instance of the class.
     *
     * @return the instance.
     */
    public static ExternalBrowserUtils get() {
        // Lazily created on first call. set() can replace or clear it.
        if (instance == null) {
            instance = new ExternalBrowserUtils();
        }

        return instance;
    }

    public static void set(final ExternalBrowserUtils instance) {
        ExternalBrowserUtils.instance = instance;
    }

    /**
     * Gets device maker name.
     *
     * @return device maker name.
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Gets device model name.
     *
     * @return device model name.
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Returns only a time of day in the default time zone, so a result past midnight wraps.
     * Example: 14:00:00 plus 90 seconds gives "14:01:30".
     */
    public static String getFormattedTimeFromNowDatePlusSeconds(final int secondsOfActivityStatusValidity) {

        final Date nowDate = Calendar.getInstance().getTime();
        final Date oneHourFromNowDate = new Date(nowDate.getTime() + secondsOfActivityStatusValidity * 1000);
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(oneHourFromNowDate);
    }

    /**
     * Hours are not wrapped at 24. Example: 3725 gives "01:02:05", and 90000 gives "25:00:00".
     */
    public static String getFormattedTimeFromSeconds(final int intSeconds) {
        final long seconds = intSeconds % 60;
        final long minutes = (intSeconds / 60) % 60;
        final long hours = intSeconds / 3600;

        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Takes the third dot-separated segment of the canonical name: "a.b.c.D" gives "c". Fewer than
     * three segments throws ArrayIndexOutOfBoundsException.
     */
    public static String getModuleDirName(final Class moduleClass) {
        return moduleClass.getCanonicalName().split("\\.")[2];
    }

    public static String getRandomUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Gets the current application's user agent string. WebView is used to get the user agent if the default one
     * can't be obtained.
     *
     * @param context the context.
     * @return the user agent string.
     */
    public static String getUserAgentString(final Context context) {
        final String userAgentString;

        // Any RuntimeException from the default lookup falls back to a new WebView's user agent.
        try {
            userAgentString = WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            return new WebView(context).getSettings().getUserAgentString();
        }

        return userAgentString;
    }

    public Context getContext() {
        return Preconditions.checkNotNull(context);
    }

    /**
     * Returns the device identifier. It consists of the device name (maker, model) and OS name (Android)
     *
     * @return the device identifier.
     */
    public String getDeviceIdentifier() {
        return getDeviceName() + ", " + getOsVerName();
    }

    /**
     * Gets device maker name and model name.
     *
     * @return device maker name and device model name.
     */
    public String getDeviceName() {
        // Avoids repeating the maker (the match is case-sensitive). Maker "Maker" with model
        // "Maker One" gives "Maker One", and with model "One" also gives "Maker One".
        final String manufacturer = getDeviceManufacturer();
        final String model = getDeviceModel();

        return model.startsWith(manufacturer)
                ? model
                : manufacturer + " " + model;
    }

    /**
     * Gets the name of current OS
     *
     * @return OS name.
     */
    public String getOsVerName() {
        return "Android " + getVersionRelease();
    }

    /**
     * Gets the current application's user agent string encoded. WebView is used to get the user agent if the default
     * one can't be obtained.
     * The user agent is encoded in UTF-8.
     *
     * @param context the context.
     * @return the encoded user agent string.
     */
    public String getUserAgentEncoded(final Context context) {
        String encoded;
        try {
            // Only AndroidRuntimeException triggers the WebView fallback here. Other runtime
            // exceptions propagate, unlike in getUserAgentString().
            try {
                encoded = URLEncoder.encode(WebSettings.getDefaultUserAgent(context), StandardCharsets.UTF_8.name());
            } catch (AndroidRuntimeException e) {
                encoded = URLEncoder.encode(new WebView(context).getSettings().getUserAgentString(), StandardCharsets.UTF_8.name());
            }
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError("UTF-8 not supported");
        }
        return encoded;
    }

    /**
     * Gets Android OS release version name.
     *
     * @return Android OS version name.
     */
    public String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    public ExternalBrowserUtils init(final Context context) {
        this.context = context;
        return this;
    }

    /**
     * Checks if given intent is available.
     *
     * @param context the context.
     * @param intent  the intent to check.
     * @return true if available.
     */
    public boolean isIntentAvailable(final Context context, final Intent intent) {
        // Any exception, including one from a null context, is reported as unavailable rather than
        // thrown.
        try {
            final PackageManager packageManager = context.getPackageManager();
            final List<ResolveInfo> list =
                    packageManager.queryIntentActivities(intent, 0);

            return list.size() > 0;
        } catch (Exception ex) {
            return false;
        }

    }

    /**
     * Checks if given intent is available.
     *
     * @param context the context.
     * @param action  the action to check.
     * @return true if available.
     */
    public boolean isIntentAvailable(final Context context, final String action) {
        return isIntentAvailable(context, new Intent(action));
    }

    /**
     * A null urlString fails in Uri.parse, outside the try block. Only ActivityNotFoundException
     * leads to the plain ACTION_VIEW fallback.
     */
    public void openExternalUrl(final String urlString) {
        initCustomTabsIntentInstance();
        final Uri uri = Uri.parse(urlString);
        try {
            final CustomTabsIntent tabsIntent = this.customTabsIntent;
            final Context context = getContext();
            final Intent launchIntent = tabsIntent.intent;
            launchIntent.setData(uri);
            ContextCompat.startActivity(context, launchIntent, null);
        } catch (ActivityNotFoundException ex) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(urlString));
            // NEW_TASK is required when starting an activity from a non-Activity Context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isIntentAvailable(getContext(), intent)) {
                getContext().startActivity(intent);
            } else {
                // When nothing can handle the URL, it is only logged, and the caller gets no
                // signal.
                Log.log(LogLevel.WARN, "Unable to launch external url, intent not available", new Throwable(), Logger.createExtraParam(Logger.ExtraParam.url, urlString));
            }
        }
    }

    /**
     * Locale.setDefault changes the process-wide default, not just the returned Context. A null
     * locale returns the input context unchanged.
     */
    public static Context filterLocale(Context context, final Locale locale) {
        if (locale != null) {
            Locale.setDefault(locale);
            final Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        }
        return context;
    }
}
