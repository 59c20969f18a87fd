package com.calbeza.orchestrator.network;

import android.os.Bundle;

import com.calbeza.component.feeds.FeedData;
import com.calbeza.component.utilities.GsonProvider;
import com.calbeza.orchestrator.services.ServiceMessageType;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;

/**
 * Executes download requests and parses the responses into the callback's type
 */

public final class DownloadTask {
    /**
     * Expects an interface to listen to onComplete downloading the response from server.
     * Parses incoming JSON to the specified interface
     */
    public static <T extends FeedData> void executeDownloadRequest(ServiceMessageType serviceMessageType, TypedCallback<T> applicationLevelCallback) {
        // Shorthand overload that sends no params and no custom type adapters.
        executeDownloadRequest(serviceMessageType, applicationLevelCallback, null);
    }

    public static <T extends FeedData, E extends FeedData> void executeDownloadRequestGamingServices(ServiceMessageType serviceMessageType, NetworkCallback<T,E> applicationLevelCallback) {
        executeDownloadRequestGamingServices(serviceMessageType, applicationLevelCallback, null);
    }

    /**
     * Expects an interface to listen to onComplete downloading the response from server.
     * Parses incoming JSON to the specified interface
     */
    public static <T extends FeedData> void executeDownloadRequest(final ServiceMessageType serviceMessageType, final TypedCallback<T> applicationLevelCallback, Bundle params) {
        executeDownloadRequest(serviceMessageType, applicationLevelCallback, params, null);
    }

    public static <T extends FeedData, E extends FeedData> void executeDownloadRequestGamingServices(ServiceMessageType serviceMessageType, NetworkCallback<T,E> applicationLevelCallback, Bundle params) {
        executeDownloadRequestGamingServices(serviceMessageType, applicationLevelCallback, params, null);
    }

    /**
     * Expects an interface to listen to onComplete downloading the response from server.
     * Parses incoming JSON to the specified interface
     *
     * @param customTypeAdapterObjects - If necessary custom type adapters can be passed to support deserialisation of custom classes
     */
    public static <T extends FeedData> void executeDownloadRequest(final ServiceMessageType serviceMessageType, final TypedCallback<T> applicationLevelCallback, Bundle params, final Map<Class<?>, TypeAdapter<?>> customTypeAdapterObjects) {
        // The result type is read from the callback's declared type argument, so the callback must
        // be a subclass that names T.
        final Type type = applicationLevelCallback.getGenericName();

        NetworkTask.executeNetworkDownloadRequest(serviceMessageType, new DownloadCallback() {
            @Override
            public void onResponse(Reader reader) {
                // Starts as Failure; only a non-null parse that carries no error reaches Success.
                Status status = Status.Failure;

                // The shorter overloads pass null for customTypeAdapterObjects.
                Gson gson = GsonProvider.Companion.getGsonWithTypeAdapters(customTypeAdapterObjects);
                T returnObject = null;
                try {
                    // A parse error or a null result leaves the status at Failure.
                    returnObject = gson.fromJson(reader, type);
                    if (returnObject != null) {
                        status = Status.SuccessfullyParsedJSON;
                    }
                } catch (JsonSyntaxException | JsonIOException jsonException) {
                    // parse errors leave the status as Failure
                }

                if (status == Status.SuccessfullyParsedJSON) {
                    // A parsed response that reports an error counts as a failure, but the object
                    // is still handed to onFailure so the caller can read that error.
                    if (returnObject.getError() == null) {
                        status = Status.Success;

                    } else {
                        status = Status.Failure;
                    }
                }

                if (status == Status.Success) {
                    applicationLevelCallback.onSuccess(returnObject);
                } else {
                    // Receives null when parsing failed, otherwise the parsed object carrying its
                    // error.
                    applicationLevelCallback.onFailure(returnObject);
                }
            }

            @Override
            public void onFailure(Call call, Exception exception) {
                // Transport failures have no body, so the callback gets null and the exception is
                // not passed on.
                applicationLevelCallback.onFailure(null);
            }

            @Override
            public void onCancelled(Call call) {
                applicationLevelCallback.onCancelled();
            }
        }, params);
    }

    /**
     * Expects an interface to listen to onCompleted downloading the response from server.
     * Parses incoming JSON to the specified interface, and error responses to its error type
     *
     * @param customTypeAdapterObjects - If necessary custom type adapters can be passed to support deserialisation of custom classes
     */
    public static <T extends FeedData, E extends FeedData> void executeDownloadRequestGamingServices(final ServiceMessageType serviceMessageType, final NetworkCallback<T,E> applicationLevelCallback, final Bundle params, final Map<Class<?>, Object> customTypeAdapterObjects) {
        final Type type = applicationLevelCallback.getGenericName();
        final Type errType = applicationLevelCallback.getErrorName();

        NetworkTask.executeNetworkDownloadRequestGamingServices(serviceMessageType, new ReaderDownloadCallback() {

            @Override
            public void onResponse(Reader reader) {
                Gson gson = GsonProvider.Companion.getGsonWithTypeAdapters(customTypeAdapterObjects);
                T returnObject = null;
                try {
                    // This path has no error check, so a body that fails to parse reaches
                    // onSuccess as null.
                    returnObject = gson.fromJson(reader, type);
                } catch (JsonSyntaxException | JsonIOException jsonException) {
                    // parse errors leave the result null
                }

                applicationLevelCallback.onSuccess(returnObject);
            }

            @Override
            public void onFailure(Reader reader) {
                // The error body is parsed with a plain Gson, so custom type adapters do not apply
                // to the error type.
                Gson gson = new Gson();
                E returnObject = null;
                try {
                    returnObject = gson.fromJson(reader, errType);
                } catch (JsonSyntaxException | JsonIOException jsonException) {
                    // parse errors leave the result null
                }

                // This is null when the error body could not be parsed.
                applicationLevelCallback.onFailure(returnObject);
            }

            @Override
            public void onFailure(Call call, Exception exception) {
                applicationLevelCallback.onFailure(null);
            }

            @Override
            public void onCancelled(Call call) {
                applicationLevelCallback.onCancelled();
            }
        }, params);
    }

    /**
     * Cancels all download requests
     */
    public static void cancelAllDownloadRequests() {
        NetworkTask.cancelAllDownloadRequests();
    }

    /**
     * Cancels download request that are the same as that of the serviceMessageType filter
     */
    public static void cancelDownloadRequest(ServiceMessageType serviceMessageType) {
        NetworkTask.cancelDownloadRequest(serviceMessageType);
    }

    public enum Status {
        /**
         * This is only an intermediate state between parsing and the error check, and it never
         * reaches a callback.
         */
        SuccessfullyParsedJSON, // the JSON parsed into a non-null object
        Success, // everything worked fine
        Failure // there was an error somewhere
    }

    public interface CustomTypeAdapterProvider {
        Map<Class<?>, TypeAdapter<?>> getCustomTypeAdapters();
    }
}
