/*
 * Singleton entry point of the location API. It routes each location check to one of three back
 * ends: XPoint, the geo services provider, or VelveTec, which first fetches a license. init must
 * run before any other call that touches the managers, because it creates them; until then those
 * fields are null and such calls throw NullPointerException. Feature flags are read at call time
 * and choose the route in checkLocation, resetGeolocationChecks and getGeoLocationLogManager. The
 * VelveTec client comes from its factory on every use instead of being held in a field.
 */
package com.calbeza.location;

import android.os.Handler;
import android.os.Looper;

import location.check.GeolocationUpdateListener;
import location.check.ResultCallback2;
import com.calbeza.location.check.LocationChecker;
import com.calbeza.location.check.model.CheckReason;
import com.calbeza.location.error.ErrorHandler;
import com.calbeza.location.error.LocationErrorInfo;
import com.calbeza.location.error.NetworkRequestErrorProvider;
import com.calbeza.location.geoServices.GeoServicesProvider;
import com.calbeza.location.geocomplyclient.VelveTecClientFactory;
import com.calbeza.location.geocomplyclient.VelveTecClientWrapper;
import com.calbeza.location.license.LicenseCallback;
import com.calbeza.location.license.LicenseManager;
import com.calbeza.location.logger.DefaultGeoLocationErrorLogger;
import com.calbeza.location.logger.VelveTecLogListener;
import com.calbeza.location.logger.GeoLocationErrorLogger;
import com.calbeza.location.logger.Log;
import com.calbeza.location.logger.Logger;
import com.calbeza.location.xpoint.XPointProvider;
import com.calbeza.location.xpoint.license.ClientKeyProvider;
import com.velvetec.client.InvalidLicenseFormatException;

import java.util.Map;

import network.RequestErrorProvider;

public final class LocationServiceImpl implements LocationApi {

    /**
     * Set only by init; before that, getConfig returns null, so isFeatureEnabled and SDK output
     * logging cannot run.
     */
    private LocationConfig config;
    private ErrorHandler errorHandler;
    private LicenseManager licenseManager;
    private LocationChecker geoLocationCheckManager;
    private GeoLocationErrorLogger geoLocationLogManager;
    private RequestErrorProvider requestErrorProvider;
    /**
     * Used instead of geoLocationLogManager while XPOINT_ENABLED is on; see
     * getGeoLocationLogManager.
     */
    private GeoLocationErrorLogger xPointGeoLocationLogManager;
    /**
     * These three are public and mutable, so any code can read or replace them.
     * geoServicesProvider is never assigned in this class, yet setGeoServicesDelegate and
     * resetGeolocationChecks dereference it.
     */
    public ClientKeyProvider clientKeyManager;
    public GeoServicesProvider geoServicesProvider;
    public XPointProvider xPointProvider;
    /**
     * Created lazily by get; the private constructor means no other instance can exist.
     */
    private static LocationServiceImpl INSTANCE;

    private LocationServiceImpl() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; every later call also
     * takes the class lock and returns that same object.
     */
    public static synchronized LocationServiceImpl get() {
        if (INSTANCE == null) {
            INSTANCE = new LocationServiceImpl();
        }
        return INSTANCE;
    }

    /**
     * Returns the same singleton, typed as the interface.
     */
    public static LocationApi getApi() {
        return LocationServiceImpl.get();
    }

    @Override
    public void checkLocation(CheckReason reason, ResultCallback2 completion) {

        // XPOINT_ENABLED wins over the geo-services flag when both are on. With neither flag on,
        // the check goes to VelveTec.
        if(LocationFeature.XPOINT_ENABLED.isEnabled()) {
            // With XPoint on, a background reason does nothing, and completion is never called.
            // For example, reason background with both flags on runs no check at all.
            if(reason != CheckReason.background) xPointCheckLocation(reason, completion);
        } else if(LocationFeature.BET365GEO_ENABLED.isEnabled()) {
            // The geo services route also drops background checks without calling completion; only
            // the VelveTec route handles them.
            if(reason != CheckReason.background) geoServicesCheckLocation(completion);
        } else {
            velveTecCheckLocation(reason, completion);
        }
    }

    /**
     * The reason is not passed on; the helper gets only this instance and the completion.
     */
    private void geoServicesCheckLocation(ResultCallback2 completion) {
        LocationCheckKt.geoServicesCheckLocation(this, completion);
    }

    /**
     * Unlike the geo services route, the check reason is passed through to the helper.
     */
    private void xPointCheckLocation(CheckReason reason, ResultCallback2 completion) {
        LocationCheckKt.xPointCheckLocation(this, reason, completion);
    }

    /**
     * Reads the config, so init must have run. Reached only from the task initClient posts, after
     * the client is instantiated on the main thread.
     */
    private void setupSDKOutputLogging() {
        if (this.getConfig().logSDKOutput()) {
            this.getClient().setLogEventListener(new VelveTecLogListener());
        }
    }

    @Override
    public void beginScheduledLocationUpdates() {
        // Needs the location checker that init creates.
        geoLocationCheckManager.beginScheduledLocationUpdates();
    }

    @Override
    public void endScheduledLocationUpdates() {
        geoLocationCheckManager.endScheduledLocationsUpdates();
    }

    @Override
    public String getBuildConfig() {
        // Returns the class name rather than any field values, for example
        // com.calbeza.location.BuildInfo.
        return BuildInfo.class.getCanonicalName();
    }

    /**
     * Synchronized on this instance, and the factory is asked on every call; nothing is cached
     * here.
     */
    public synchronized VelveTecClientWrapper getClient() {
        return VelveTecClientFactory.getFactory().getClient();
    }

    public LocationConfig getConfig() {
        return this.config;
    }

    public ErrorHandler getErrorHandler() {
        return this.errorHandler;
    }

    @Override
    public String getVelveTecBuildConfig() {
        // Comes from the client factory, not from BuildInfo.
        return VelveTecClientFactory.getBuildConfig();
    }

    public LocationChecker getGeoLocationCheckManager() {
        return this.geoLocationCheckManager;
    }

    public GeoLocationErrorLogger getGeoLocationLogManager() {

        // The flag is read on each call, so turning XPOINT_ENABLED on or off switches loggers for
        // the next caller.
        if(LocationFeature.XPOINT_ENABLED.isEnabled()) {
            return this.xPointGeoLocationLogManager;
        } else {
            return this.geoLocationLogManager;
        }
    }

    public LicenseManager getLicenseManager() {
        return this.licenseManager;
    }

    @Override
    public void init(LocationConfig config) {
        // Each call builds new managers and providers, replacing any from an earlier call; nothing
        // is copied over from the old ones.
        this.config = config;
        this.errorHandler = new ErrorHandler();
        this.licenseManager = new LicenseManager();
        this.geoLocationCheckManager = new LocationChecker();
        this.requestErrorProvider = new NetworkRequestErrorProvider();
        this.geoLocationLogManager = new DefaultGeoLocationErrorLogger();
        this.clientKeyManager = new ClientKeyProvider();
        this.xPointGeoLocationLogManager = new com.calbeza.location.xpoint.logger.GeoLocationErrorLogger();
        // Shares the client key provider built just above, so that provider must be created first.
        this.xPointProvider = new XPointProvider(this.clientKeyManager);
        // Runs last, once every field is set, and receives this instance.
        LocationCheckKt.setupGeoServicesProvider(this);
    }

    @Override
    public void initClient() {
        // The instantiated check runs on the calling thread. Instantiation and logging setup are
        // posted to the main looper, so they always run later, even when this is called from the
        // main thread.
        if (!this.getClient().isInstantiated()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                getClient().instantiate();
                setupSDKOutputLogging();
            });
        }
    }

    public void velveTecCheckLocation(CheckReason reason, final ResultCallback2 completion) {
        // On both license success and failure, completion may be null; every failure path reports
        // false to a non-null completion.
        licenseManager.getLicense(reason, new LicenseCallback() {
            @Override
            public void onSuccess(String license) {
                try {
                    // The client may throw this checked exception without declaring it
                    if (false) {
                        throw (InvalidLicenseFormatException) null;
                    }
                    // The license must be installed before the checker runs; if setLicense throws,
                    // checkLocation is skipped and completion gets false.
                    LocationServiceImpl.this.getClient().setLicense(license);
                    LocationServiceImpl.this.geoLocationCheckManager.checkLocation(reason, completion);
                }
                catch (InvalidLicenseFormatException e) {
                    Log.log(Logger.LogLevel.ERROR, "Unable to set VelveTec license", e);
                    if (completion != null) {
                        completion.onComplete(false);
                    }
                }
            }

            @Override
            public void onFailure(LocationErrorInfo errorInfo) {
                // A null errorInfo logs "unknown" for both code and description; for example, an
                // errorInfo with code 5 logs "5" as the code value.
                Map<String, String> errorParams = Log.createExtraParam(Log.ExtraParam.errorCode, errorInfo == null ? "unknown" : String.valueOf(errorInfo.getErrorCode()));
                // createExtraParam must return a mutable map, since the description is added to it
                // here.
                errorParams.put(Log.ExtraParam.errorDescription.name(), errorInfo == null ? "unknown" : errorInfo.getErrorDescription());
                // No exception exists on this path, so a new Throwable supplies the stack trace of
                // this callback.
                Log.log(Logger.LogLevel.WARN, "licenseManager.getLicense.onFailure", new Throwable(), errorParams);
                if (completion != null) {
                    completion.onComplete(false);
                }
            }
        });
    }

    @Override
    public boolean isFeatureEnabled(LocationFeature feature) {
        // Needs init; a config that keeps the interface default answers false for every feature.
        return this.getConfig().isFeatureEnabled(feature);
    }

    @Override
    public boolean isLastGeolocationStateValid() {
        // Reads the last check state held by the location checker, which init creates.
        return this.geoLocationCheckManager.getLastCheckState().isValid();
    }

    @Override
    public void reset() {
        // Resets the checker before the license storage. Neither XPoint nor geo services is
        // stopped here, unlike resetGeolocationChecks.
        this.geoLocationCheckManager.reset();
        // Also clears the stored license, so the next VelveTec check fetches one again.
        this.licenseManager.getLicenseStorage().reset();
    }

    @Override
    public void resetGeolocationChecks() {
        // Unlike reset, the stored license is left in place.
        this.geoLocationCheckManager.reset();
        // Same precedence as checkLocation: XPoint first, then geo services; VelveTec has nothing
        // to stop.
        if(LocationFeature.XPOINT_ENABLED.isEnabled()) {
            this.xPointProvider.stopCheckingLocation();
        } else if(LocationFeature.BET365GEO_ENABLED.isEnabled()) {
            this.geoServicesProvider.stopCheckingLocation();
        }
    }

    @Override
    public void setGeoServicesDelegate(GeoServicesProvider.CheckStatusDelegate delegate) {
        // The delegate is handed to geoServicesProvider, which must be non-null by this point.
        this.geoServicesProvider.setGeoServicesProviderDelegate(delegate);
    }

    @Override
    public void setLogger(Logger logger) {
        // The logger is held statically by Log, so it applies library-wide and needs no prior
        // init.
        Log.setLogger(logger);
    }

    @Override
    public void setXPointDelegate(XPointProvider.StatusDelegate delegate) {
        // Needs the XPoint provider that init creates.
        this.xPointProvider.setXPointProviderDelegate(delegate);
    }

    public RequestErrorProvider getRequestErrorProvider() {
        return this.requestErrorProvider;
    }

    @Override
    public void setGeoLocationUpdateListener(GeolocationUpdateListener geoSetPlacementUpdateListener) {
        // Stored on the current location checker, so it needs init to have run.
        this.geoLocationCheckManager.setGeoLocationUpdateListener(geoSetPlacementUpdateListener);
    }
}
