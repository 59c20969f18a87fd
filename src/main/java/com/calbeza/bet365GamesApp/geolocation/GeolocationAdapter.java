/*
 * Adapts the location SDK instance from LocationServiceImpl.getApi() to the app's GeoLocationApi.
 * init gives the SDK a LocationConfig whose methods call back into the supplied
 * GeoLocationDelegate for dialogs, network requests, the context, the user id and settings, and
 * into AppDep for resources, feature flags, logging and the user profile. init also registers a
 * geo-services status listener and a logger with the SDK, while most other methods forward
 * straight to it. Inner adapters convert errors both ways between SDK LocationErrorInfo and the
 * app's geolocation.GeolocationError, and wrap request callbacks so JSON responses are parsed with
 * Gson.
 */
package com.calbeza.bet365GamesApp.geolocation;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.debuglog.Logcat;
import app.logging.Logger2;

import com.calbeza.component.interfaces.DialogCallback;
import com.calbeza.component.providers.EnabledFeaturesProvider;
import com.calbeza.location.LocationApi;
import com.calbeza.location.LocationConfig;
import com.calbeza.location.LocationFeature;
import com.calbeza.location.LocationServiceImpl;
import com.calbeza.location.ResourceIds;
import com.calbeza.location.check.model.GeolocationState;
import com.calbeza.location.check.model.LocationCheckErrorReason;
import com.calbeza.location.error.LocationErrorInfo;
import com.calbeza.location.geoServices.GeoServicesErrorReason;
import com.calbeza.location.logger.Logger;
import com.calbeza.logging.LogLevel;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.geolocation.GeoLocationApi;
import com.calbeza.location.check.model.CheckReason;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import org.json.JSONObject;

import geolocation.ResponseHandler;

public final class GeolocationAdapter implements GeoLocationApi
{

    /**
     * Created with the adapter and handed to the SDK in init, which is how the SDK reports
     * geo-services status to it.
     */
    private GeolocationStatusListener geoServicesDelegate = new GeolocationStatusListener();
    /**
     * Fetched once when the adapter is built; every forwarding method below uses this same
     * instance.
     */
    private LocationApi api = LocationServiceImpl.getApi();

    /**
     * Wraps an SDK error so it can go wherever a geolocation.GeolocationError is expected.
     */
    private LocationErrorAdapter getErrorInterfaceInstance(LocationErrorInfo error)
    {
        return new LocationErrorAdapter(error);
    }

    private ErrorDelegate getErrorInterfaceInstance(geolocation.GeolocationError error)
    {
        // Wraps an app-side geolocation.GeolocationError so that it also satisfies the SDK's
        // LocationErrorInfo.
        return new ErrorDelegate(error);
    }

    private NetworkErrorProvider getRequestErrorProviderInstance(network.RequestErrorProvider provider)
    {
        // Gives the app's request layer a factory that builds errors through the SDK's
        // RequestErrorProvider.
        return new NetworkErrorProvider(provider);
    }

    private <T> RequestCompletionAdapter<T> getRequestHandlerCompletionInstance(
            network.RequestCallback<T> completion,
            network.RequestErrorProvider requestErrorProvider)
    {
        // Keeps the SDK callback together with its error provider, so a response that fails to
        // parse can still be reported as a network request error.
        return new RequestCompletionAdapter<T>(completion, requestErrorProvider);
    }

    @Override
    public void checkLocation(CheckReason reason, geolocation.GeoLocationCallback completion)
    {
        // The SDK's result goes to the app callback by a method reference to onComplete, so the
        // value passes through with no change.
        api.checkLocation(com.calbeza.location.check.model.CheckReason.parse(reason.value),
                completion::onComplete);
    }

    @Override
    public void init(final geolocation.GeoLocationDelegate delegate)
    {
        // The anonymous config captures the delegate given here, so every later SDK callback
        // through it reaches this same delegate.
        api.init(new LocationConfig() {
            @Override
            public dialog.DialogProvider getDialogProvider()
            {
                return new dialog.DialogProvider() {
                    @Override
                    public boolean shouldShowDialog(String tag)
                    {
                        boolean result;

                        // Returns true for every tag, because the named case and the default both
                        // set the result to true.
                        switch (tag) {
                            case "LOCATION_UPDATED_FAILED_DIALOG_TAG":
                                result = true;
                                break;
                            default:
                                result = true;
                                break;
                        }

                        return result;
                    }

                    @Override
                    public void showDialog(String tag, GeoServicesErrorReason errorReason,
                                           final dialog.ConfirmedCallback confirmedCallback)
                    {
                        // Resources come from AppDep's app context, not from the delegate; they
                        // resolve the error reason's title and message and the OK label.
                        final Resources resources = AppDep.getDep().getAppContext().getResources();

                        // Hands off to the single-button showDialog overload below, with OK as the
                        // only button.
                        showDialog(tag,
                                errorReason.getErrorTitle(resources),
                                errorReason.getErrorMessage(resources),
                                resources.getString(ResourceIds.location_OK),
                                confirmedCallback);
                    }

                    @Override
                    public void showDialog(String tag, String title, String message,
                                           String positive, String negative,
                                           @NonNull final dialog.DialogActionListener actionListener)
                    {
                        // Bridges the app's DialogCallback to the SDK listener; the callback data
                        // bundles are dropped and only the positive or negative choice is passed
                        // on.
                        delegate.getLocationDialogProvider().showDialog(tag, title, message,
                                positive, negative, new DialogCallback() {
                                    @Override
                                    public void onConfirmedPositive(Bundle callbackData)
                                    {
                                        actionListener.onConfirmedPositive();
                                    }

                                    @Override
                                    public void onConfirmedNegative(Bundle callbackData)
                                    {
                                        actionListener.onConfirmedNegative();
                                    }
                                });
                    }

                    @Override
                    public void showDialog(String tag, String title, String message, String positive,
                                           final dialog.ConfirmedCallback confirmedCallback)
                    {
                        delegate.getLocationDialogProvider().showDialog(tag, title, message, positive,
                                callbackData -> {
                                    // A null confirmedCallback is accepted, and confirming the
                                    // dialog then does nothing.
                                    if (confirmedCallback != null) {
                                        confirmedCallback.onConfirmed();
                                    }
                                });
                    }

                    @Override
                    public location.check.CompletionCallback showLoadingDialog(String tag)
                    {
                        // showLoadingDialog(tag) runs at once, when this method reference is
                        // created, and a later SDK completion calls onComplete on the object it
                        // returned; a null return throws NullPointerException right here.
                        return delegate.getLocationDialogProvider().showLoadingDialog(tag)::onComplete;
                    }
                };
            }

            @Override
            public network.RequestHandler getRequestHandler()
            {
                return new network.RequestHandler() {
                    @Override
                    public <T> void executeRequest(String url,
                                                   network.RequestCallback<T> completion,
                                                   network.RequestErrorProvider errorProvider)
                    {
                        // Each request overload wraps the SDK callback in a
                        // RequestCompletionAdapter and the SDK error provider in a
                        // NetworkErrorProvider before passing both to the app's request handler.
                        delegate.getRequestHandler().executeRequest(
                                url,
                                getRequestHandlerCompletionInstance(completion, errorProvider),
                                getRequestErrorProviderInstance(errorProvider));
                    }

                    @Override
                    public <T> void executeRequest(String url,
                                                   network.RequestCallback<T> completion,
                                                   network.RequestErrorProvider errorProvider,
                                                   String postBody)
                    {
                        // Same path as above, with the string POST body passed along as given.
                        delegate.getRequestHandler().executeRequest(
                                url,
                                getRequestHandlerCompletionInstance(completion, errorProvider),
                                getRequestErrorProviderInstance(errorProvider),
                                postBody);
                    }

                    @Override
                    public <T> void executeRequest(String url,
                                                   network.RequestCallback<T> completion,
                                                   network.RequestErrorProvider errorProvider,
                                                   JSONObject postBody)
                    {
                        // JSON body variant; the JSONObject is passed along as given.
                        delegate.getRequestHandler().executeRequest(
                                url,
                                getRequestHandlerCompletionInstance(completion, errorProvider),
                                getRequestErrorProviderInstance(errorProvider),
                                postBody);
                    }
                };
            }

            @Override
            public boolean isFeatureEnabled(LocationFeature feature)
            {
                boolean result;

                // Only this one feature is tied to the app feature flag of the same name; every
                // other LocationFeature reports false.
                if (feature == LocationFeature.BET365GEO_ENABLED) {
                    result = AppDep.getDep().isFeatureEnabled(
                            EnabledFeaturesProvider.Feature.BET365GEO_ENABLED);
                } else {
                    result = false;
                }

                return result;
            }
            @Override
            public Context getAppContext()
            {
                // The context, base URL, user id, SDK logging switch and retry limit are read from
                // the delegate on each call and are never cached.
                return delegate.getAppContext();
            }

            @Override
            public String getBaseWebUrl() {
                return delegate.getBaseWebProductUrl();
            }

            @Override
            public String getUserId()
            {
                return delegate.getUserId();
            }

            @Override
            public boolean logSDKOutput()
            {
                return delegate.logSDKOutput();
            }

            @Override
            public int getMaxNetRequestRetries()
            {
                return delegate.getMaxNetRequestRetries();
            }

            @Override
            public Pair<GeolocationState, Set<LocationCheckErrorReason>> mapGeoLocationResponse(GeolocationState initialState, Set<LocationCheckErrorReason> errorReasons)
            {
                // The SDK result is kept by default, which is also what users outside Canada
                // always get back.
                GeolocationState mappedState = initialState;
                Set<LocationCheckErrorReason> mappedErrorReasons = errorReasons;

                // For Canadian users the outcome is inverted: a result that failed only on a
                // boundary reason passes, and a passing or pending result fails as out of
                // boundary.
                if (isCanadaUser()) {
                    // Switching on a null state throws NullPointerException, and in the invalid
                    // case a null errorReasons also throws.
                    switch (initialState) {
                        // An invalid result whose only reason is a boundary reason becomes valid
                        // with no reasons; for example, invalid with {UNCONFIRM_BOUNDARY} maps to
                        // valid with {}. Any other invalid result falls through into default and
                        // is kept as given.
                        case invalid:
                            if (errorReasons.size() == 1 && (errorReasons.contains(LocationCheckErrorReason.OUT_OF_BOUNDARY)
                                    || errorReasons.contains(LocationCheckErrorReason.UNCONFIRM_BOUNDARY)))
                            {
                                mappedState = GeolocationState.valid;
                                mappedErrorReasons = Collections.emptySet();
                                break;
                            }
                        // Reached both by fall-through from invalid and by any state not listed;
                        // the reasons are left as given.
                        default:
                            mappedState = initialState;
                            break;
                        // Pending and valid both become invalid with OUT_OF_BOUNDARY as the only
                        // reason; for example, valid with {} maps to invalid with
                        // {OUT_OF_BOUNDARY}.
                        case pending:
                        case valid:
                            mappedState = GeolocationState.invalid;
                            mappedErrorReasons = LocationCheckErrorReason.OUT_OF_BOUNDARY.toSet();
                            break;
                    }

                    // Logged for every Canadian user's result, including results whose state does
                    // not change.
                    Logcat.logcatInfo("GeolocationState mapped from " + initialState.name() + " to " + mappedState.name());
                }

                return new Pair<>(mappedState, mappedErrorReasons);
            }

        });

        api.setGeoServicesDelegate(geoServicesDelegate);

        // Sends SDK log calls to AppDep's logger; setLogger below goes through the same SDK call
        // to send them to a supplied Logger2 instead.
        api.setLogger((logLevel, s, throwable, info) -> logToAppLogger(logLevel, s, throwable, info));
    }

    private static void logToAppLogger(Logger.LogLevel logLevel, String message, Throwable throwable,
                                       Map info)
    {
        // SDK and app log levels are matched by their integer representation, so a level only maps
        // correctly while both enums use the same numbering.
        LogLevel appLoggerLogLevel = LogLevel.getBy(logLevel.getIntRepresentation());
        AppDep.getDep().getLogger().log(appLoggerLogLevel, message, throwable, info);
    }

    @Override
    public void setGeoLocationUpdateListener(location.check.GeolocationUpdateListener listener)
    {
        // The listener's onGeoLocationDidUpdate is handed over by method reference, so a null
        // listener throws NullPointerException here.
        api.setGeoLocationUpdateListener(listener::onGeoLocationDidUpdate);
    }


    @Override
    public String getBuildConfig()
    {
        // This method and the ones after it, up to reset, pass straight through to the SDK
        // instance with no added logic.
        return api.getBuildConfig();
    }

    @Override
    public String getVelveTecBuildConfig()
    {
        return api.getVelveTecBuildConfig();
    }

    @Override
    public boolean isLastGeolocationStateValid()
    {
        return api.isLastGeolocationStateValid();
    }


    @Override
    public void resetGeolocationChecks()
    {
        api.resetGeolocationChecks();
    }

    @Override
    public void initClient()
    {
        api.initClient();
    }

    @Override
    public void beginScheduledLocationUpdates()
    {
        api.beginScheduledLocationUpdates();
    }

    @Override
    public void endScheduledLocationUpdates()
    {
        api.endScheduledLocationUpdates();
    }

    @Override
    public void setLogger(Logger2 logger)
    {
        // Same level mapping as logToAppLogger, but it writes to the supplied logger instead of
        // AppDep's.
        api.setLogger((logLevel, content, e, info) -> logger.log(LogLevel.getBy(logLevel.getIntRepresentation()), content, e, info));
    }

    @Override
    public void reset()
    {
        api.reset();
    }

    /**
     * An inner rather than static class, so it can reach the enclosing adapter's
     * getErrorInterfaceInstance; it turns the app's response-handler calls into calls on the SDK's
     * RequestCallback.
     */
    public final class RequestCompletionAdapter<T> extends ResponseHandler
    {
        private final network.RequestCallback<T> completion;
        private final network.RequestErrorProvider errorProvider;

        public RequestCompletionAdapter(network.RequestCallback<T> completion,
                                        network.RequestErrorProvider errorProvider)
        {
            this.completion = completion;
            this.errorProvider = errorProvider;
        }

        @Override
        public void onFailure(geolocation.GeolocationError error)
        {
            // The app error is wrapped in ErrorDelegate, which also implements LocationErrorInfo,
            // before it goes to the SDK callback.
            completion.onFailure(getErrorInterfaceInstance(error));
        }

        @Override
        public void onSuccess(Reader responseReader)
        {
            try {
                // A new Gson parses the response into the type the callback reports through
                // getGenericName, cast to a reflection Type.
                completion.onSuccess(
                        new Gson().fromJson(responseReader, (Type) completion.getGenericName()));
            }
            catch (JsonSyntaxException e) {
                // Malformed JSON is turned into a network request error built by the SDK provider
                // from the exception message, so the callback gets a failure instead of an
                // exception; other runtime exceptions are not caught.
                completion.onFailure(errorProvider.getNetworkRequestError(e.getMessage()));
            }
        }
    }

    /**
     * Lets an app-side error stand as an SDK LocationErrorInfo while it stays a
     * geolocation.GeolocationError; each getter reads the wrapped error at the moment it is
     * called.
     */
    public final class ErrorDelegate implements LocationErrorInfo, geolocation.GeolocationError
    {
        private final geolocation.GeolocationError error;

        public ErrorDelegate(geolocation.GeolocationError error)
        {
            this.error = error;
        }

        @Override
        public String getErrorDomain()
        {
            return error.getErrorDomain();
        }

        @Override
        public int getErrorCode()
        {
            return error.getErrorCode();
        }

        @Override
        public String getErrorDescription()
        {
            return error.getErrorDescription();
        }
    }

    /**
     * Works in the opposite direction to ErrorDelegate: it presents an SDK LocationErrorInfo as
     * the app's geolocation.GeolocationError by forwarding the domain, code and description.
     */
    public final class LocationErrorAdapter implements geolocation.GeolocationError
    {

        private final LocationErrorInfo error;

        public LocationErrorAdapter(LocationErrorInfo error)
        {
            this.error = error;
        }

        @Override
        public String getErrorDomain()
        {
            return error.getErrorDomain();
        }

        @Override
        public int getErrorCode()
        {
            return error.getErrorCode();
        }

        @Override
        public String getErrorDescription()
        {
            return error.getErrorDescription();
        }
    }

    /**
     * Factory given to the app's request handler; each getInstance builds an error from the
     * description through the SDK's RequestErrorProvider and wraps it with the matching
     * getErrorInterfaceInstance overload.
     */
    public final class NetworkErrorProvider implements geolocation.GeolocationErrorFactory
    {
        private final network.RequestErrorProvider errorProvider;

        /**
         * The constructor is private, so within GeolocationAdapter it is called only through
         * getRequestErrorProviderInstance.
         */
        private NetworkErrorProvider(network.RequestErrorProvider errorProvider)
        {
            this.errorProvider = errorProvider;
        }

        @Override
        public geolocation.GeolocationError getInstance(String description)
        {
            return getErrorInterfaceInstance(errorProvider.getNetworkRequestError(description));
        }
    }

    /**
     * Empty, because the field initializers already create the status listener and fetch the SDK
     * instance.
     */
    public GeolocationAdapter()
    {

    }

    private boolean isCanadaUser()
    {
        // Read from AppDep's user profile on every mapping call, so a change to the profile takes
        // effect on the next location result.
        return AppDep.getDep().userProfileProvider.isCanadaUser();
    }
}
