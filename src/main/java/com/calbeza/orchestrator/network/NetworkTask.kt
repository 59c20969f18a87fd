/*
 * Keeps one lazily built OkHttp client and runs asynchronous downloads whose requests
 * NetworkRequestProvider builds for a ServiceMessageType. Each enqueued call's outcome is sorted
 * into success, cancellation or failure by status code and passed to the caller's callback. The
 * two cancel methods stop calls on this client's dispatcher, either all of them or those whose
 * request tag equals a given type.
 */
package com.calbeza.orchestrator.network

import android.os.Bundle
import com.calbeza.orchestrator.providers.NetworkRequestProvider
import com.calbeza.orchestrator.services.ServiceMessageType
import httpclient.HttpClientHolder
import java.io.IOException
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_NO_CONTENT
import java.net.HttpURLConnection.HTTP_OK
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Response

object NetworkTask {

    private var httpClient : OkHttpClient? = null

    @JvmStatic
    fun getHttpClient() : OkHttpClient {
        if(httpClient == null) {
            // A new Dispatcher gives this client its own call queue, so cancelling here leaves
            // calls made through HttpClientHolder's own client untouched.
            httpClient = HttpClientHolder.getOkHttpClient().newBuilder().dispatcher(Dispatcher()).build()
        }
        return httpClient!!
    }

    @JvmStatic
    fun cancelAllDownloadRequests() {
        val dispatcher = getHttpClient().dispatcher

        // Both queued and running calls are cancelled while holding the dispatcher's lock.
        synchronized(dispatcher) {
            for (call in dispatcher.queuedCalls()) {
                call.cancel()
            }
            for (call in dispatcher.runningCalls()) {
                call.cancel()
            }
        }
    }

    @JvmStatic
    fun cancelDownloadRequest(type: ServiceMessageType) {
        synchronized(getHttpClient().dispatcher.queuedCalls()) {
            for (call in getHttpClient().dispatcher.queuedCalls()) {
                // Only calls whose request tag equals the type are cancelled; untagged or
                // differently tagged requests keep running.
                if (call.request().tag() == type) {
                    call.cancel()
                }
            }
        }

        synchronized(getHttpClient().dispatcher.runningCalls()) {
            for (call in getHttpClient().dispatcher.runningCalls()) {
                if (call.request().tag() == type) {
                    call.cancel()
                }
            }
        }
    }

    @JvmStatic
    fun executeNetworkDownloadRequest(type : ServiceMessageType, networkCallback: DownloadCallback, bundle: Bundle?) {
        // A null bundle is replaced by an empty one before the request is built.
        val request = NetworkRequestProvider.getRequest(type, bundle ?: Bundle())
        val callback: Callback = object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A cancelled call reports onCancelled instead of a failure, including when
                // onResponse forwards here.
                if(call.isCanceled()) {
                    networkCallback.onCancelled(call)
                } else {
                    networkCallback.onFailure(call, e)
                }
            }
            override fun onResponse(call: Call, response: Response) {
                // Only HTTP 200 succeeds; for example, 204 or 500 becomes onFailure with a new
                // IOException, and a call cancelled after its response arrives goes to
                // onCancelled.
                when(if(!call.isCanceled() && response.code == HTTP_OK) Status.SUCCESS else Status.FAILURE) {
                    Status.SUCCESS      ->  networkCallback.onResponse(response.body!!.charStream())
                    else                ->  onFailure(call, IOException())
                }
            }
        }
        // enqueue returns at once; the callbacks run later on OkHttp's dispatcher threads.
        getHttpClient().newCall(request!!).enqueue(callback)
    }

    @JvmStatic
    fun executeNetworkDownloadRequestGamingServices(type : ServiceMessageType, networkCallback: ReaderDownloadCallback, bundle: Bundle?) {
        val request = NetworkRequestProvider.getRequest(type, bundle ?: Bundle())
        val callback: Callback = object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if(call.isCanceled()) {
                    networkCallback.onCancelled(call)
                } else {
                    networkCallback.onFailure(call, e)
                }
            }
            override fun onResponse(call: Call, response: Response) {
                // Here 200 and 204 both succeed, 400 hands the error body to the reader callback's
                // onFailure, and any other code, say 503, falls through to onFailure with a new
                // IOException.
                when(if(!call.isCanceled() && (response.code == HTTP_OK || response.code == HTTP_NO_CONTENT)) Status.SUCCESS else {
                    if(!call.isCanceled() && response.code == HTTP_BAD_REQUEST) Status.FAILURE_WITH_EXPECTED_ERROR else Status.FAILURE
                }) {
                    Status.SUCCESS                          ->  networkCallback.onResponse(response.body!!.charStream())
                    Status.FAILURE_WITH_EXPECTED_ERROR      ->  networkCallback.onFailure(response.body!!.charStream())
                    else                                    ->  onFailure(call, IOException())
                }
            }
        }
        getHttpClient().newCall(request!!).enqueue(callback)
    }

    /**
     * Labels used only inside the response handlers to pick a branch.
     */
    enum class Status {
        SUCCESS,
        FAILURE,
        FAILURE_WITH_EXPECTED_ERROR
    }
}
