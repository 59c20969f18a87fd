/*
 * Sends analytics events to the AppsFlyer SDK singleton and, at startup, records an affiliate key
 * for first-launch non-organic installs. init must run before any attribution data can arrive: it
 * builds the conversion listener, hands it to the SDK's init, turns on SDK debug logging when the
 * AppsFlyer logcat feature is enabled, sets the minimum session gap and then starts the SDK. Both
 * logEvent overloads use the application context held by AppDep. Conversion and attribution
 * failures are sent to the app logger at ERROR level with this class's tag.
 */
package com.calbeza.orchestrator.providers;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.AppsFlyerTracker;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.calbeza.component.components.appsflyer.AppsFlyerEvents;
import com.calbeza.logging.LogLevel;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.logging.Logger;
import com.calbeza.orchestrator.utilities.logcat.LogcatProvider;

import java.util.Map;
import java.util.Objects;

public final class AppsFlyerProvider implements AppsFlyerTracker {

    private final static String TAG = "com.calbeza.orchestrator.providers.f";

    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    private static final String TRUE = "true";
    private static final String IS_FIRST_LAUNCH = "is_first_launch";
    private static final String AF_STATUS = "af_status";
    private static final String NON_ORGANIC = "Non-organic";
    private static final String AFFILIATE = "Affiliate";
    private static final String AFFILIATE_FALLBACK = "affiliate";

    private static final int ONE_SECOND_SESSION_TIME = 1;

    private AppsFlyerConversionListener conversionListener;

    @Override
    public void logEvent(@NonNull AppsFlyerEvents appsFlyerEvent) {
        // Delegates with null values, so the event is sent by name only.
        logEvent(appsFlyerEvent, null);
    }

    @Override
    public void logEvent(@NonNull AppsFlyerEvents appsFlyerEvent, @Nullable Map<String, Object> eventValues) {
        // The SDK instance is fetched through getAppsFlyerLib on every call rather than kept in a
        // field.
        getAppsFlyerLib().logEvent(AppDep.getDep().appContext, appsFlyerEvent.getEventName(), eventValues);
    }

    /**
     * Must run before the SDK's init call in init(), or conversionListener would still be null
     * when it is passed in.
     */
    private void initListener() {
        conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                // requireNonNull throws a NullPointerException when the map lacks either key. The
                // value is compared through toString, so a Boolean true and the string "true" both
                // count as a first launch.
                final boolean firstLaunch = Objects.requireNonNull(map.get(IS_FIRST_LAUNCH)).toString().equals(TRUE);
                final String appsFlyerStatus = Objects.requireNonNull(map.get(AF_STATUS)).toString();

                // Only first-launch, non-organic installs store a key; for example,
                // is_first_launch "true" with af_status "Organic" leaves it untouched.
                if (firstLaunch && appsFlyerStatus.equals(NON_ORGANIC)) {
                    //Grab the affiliate key from the conversionData
                    Object affiliate = map.get(AFFILIATE);
                    // The capitalised key wins; the lowercase key is read only when it is absent.
                    // If both are missing, no key is set.
                    if (affiliate != null) {
                        AppDep.getDep().getUserAffiliateDataProvider().setAffiliateKey(affiliate.toString());
                    } else {
                        affiliate = map.get(AFFILIATE_FALLBACK);
                        if (affiliate != null) {
                            AppDep.getDep().getUserAffiliateDataProvider().setAffiliateKey(affiliate.toString());
                        }
                    }
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                logFailure("onConversionDataFail", errorMessage);
            }

            // Open-attribution data is not used.
            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                logFailure("onAttributionFailure", errorMessage);
            }
        };
    }

    /**
     * Puts the error message under the reason parameter and this class's tag under className, then
     * logs with the callback name as the title.
     */
    private void logFailure(String logTitle, String errorMessage) {
        Map<String, String> params = Logger.createExtraParam(Logger.ExtraParam.reason, errorMessage);
        params.put(Logger.ExtraParam.className.name(), TAG);
        AppDep.getDep().getLogger().log(LogLevel.ERROR, logTitle, null, params);
    }

    public AppsFlyerLib getAppsFlyerLib() {
        return AppsFlyerLib.getInstance();
    }

    @Override
    public void init(@NonNull Application application) {
        initListener();
        // The listener passed here is the one that receives the conversion callbacks above.
        getAppsFlyerLib().init(AF_DEV_KEY, conversionListener, application.getApplicationContext());
        getAppsFlyerLib().setDebugLog(LogcatProvider.Features.AppsFlyer.isEnabled());
        //setting minTimeBetweenSessions to 1 second
        getAppsFlyerLib().setMinTimeBetweenSessions(ONE_SECOND_SESSION_TIME);
        // Starts the SDK only after the key, listener, debug flag and session gap are set.
        getAppsFlyerLib().start(application);
    }

}
