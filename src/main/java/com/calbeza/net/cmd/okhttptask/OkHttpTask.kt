/*
 * Runs one asynchronous OkHttp call and reports its result to a CommandCallback on the main
 * thread. executeTask snapshots cookies from the shared client's jar and derives a per-call client
 * whose interceptor sets Cookie and User-Agent. It then takes the Request from the subclass's
 * getRequest, stores the Call and enqueues it. ResponseCallback reads the response on OkHttp's
 * thread and posts the outcome through mainThreadHandler.
 */
package com.calbeza.net.cmd.okhttptask

import android.os.Handler
import android.os.Looper
import com.calbeza.net.cmd.CommandCallback
import com.calbeza.net.cmd.NetworkCommand
import com.calbeza.net.cmd.NetworkingTask
import httpclient.HttpClientHolder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

abstract class OkHttpTask(commandCallback: CommandCallback) : NetworkingTask {
    private var call: Call? = null
    /**
     * Replaceable within the module; results go through whichever handler is set when the response
     * arrives.
     */
    internal var mainThreadHandler: Handler = Handler(Looper.getMainLooper())
    private val callback: Callback = ResponseCallback(commandCallback)

    companion object {
        private const val COOKIE_HEADER_NAME = "Cookie"
        private const val COOKIE_KEY_VALUE_DELIMITER = "="
        private const val COOKIE_DELIMITER = "; "
        private const val USER_AGENT = "User-Agent"
    }

    private fun createCookieHeader(cookies: List<Cookie>): StringBuilder {
        val cookieHeaderValue = StringBuilder()

        // Joins cookies as name=value pairs, e.g. a=1; b=2; an empty list yields an empty builder.
        for (i in cookies.indices) {
            val cookie = cookies[i]
            cookieHeaderValue.append(cookie.name)
                .append(COOKIE_KEY_VALUE_DELIMITER)
                .append(cookie.value)

            if (i < cookies.size - 1) {
                cookieHeaderValue.append(COOKIE_DELIMITER)
            }
        }

        return cookieHeaderValue
    }

    private fun getCookiesForRequest(url: String): StringBuilder {
        // Cookies are loaded once, before the call is built, so later jar changes don't reach this
        // request.
        val cookies = NetworkCommand.client.cookieJar.loadForRequest(url.toHttpUrl())
        return createCookieHeader(cookies)
    }
    private fun updateUserAgentHeader(request: Request): Request {
        return request.newBuilder()
            .removeHeader(USER_AGENT)
            .addHeader(USER_AGENT, HttpClientHolder.netInterface.userAgent)
            .build()
    }

    override fun executeTask(url: String) {
        val cookieHeaderValue = getCookiesForRequest(url)

        // The added interceptor runs after any interceptors the shared client already has.
        val newClient: OkHttpClient =
            NetworkCommand.client.newBuilder().addInterceptor(Interceptor { chain ->
                val originalRequest = chain.request()
                // header() replaces any existing Cookie header; with no cookies the request passes
                // through unchanged.
                val cookiesRequest = if (cookieHeaderValue.length > 0) {
                    originalRequest.newBuilder()
                        .header(COOKIE_HEADER_NAME, cookieHeaderValue.toString())
                        .build()
                } else {
                    originalRequest
                }

                val cookieRequestWithUserAgent = updateUserAgentHeader(cookiesRequest)

                chain.proceed(cookieRequestWithUserAgent)
            }).build()

        // Storing the Call lets cancelTask reach it; before this runs, cancelTask does nothing.
        val okHttpCall = newClient.newCall(getRequest(url))

        call = okHttpCall
        okHttpCall.enqueue(callback)
    }

    override fun cancelTask(cancelCall: Boolean) {
        call?.let { if (cancelCall) it.cancel() }
    }

    abstract fun getRequest(url: String): Request

    inner class ResponseCallback(private val commandCallback: CommandCallback) : Callback {

        fun notifySuccess(target: CommandCallback, code: Int, body: String) {
            target.finishedSuccess(code, body)
        }

        fun notifyFailure(target: CommandCallback, exception: IOException) {
            target.finishedFailure(exception.message)
        }

        fun notifyErrorResponse(target: CommandCallback, body: String) {
            target.finishedFailure(body)
        }

        override fun onResponse(call: Call, response: Response) {
            val code = response.code
            // string() reads and closes the body here on OkHttp's thread, so only the text crosses
            // to the main thread.
            val body = response.body!!.string()
            // Only 2xx codes count as success; any other code sends the body text to
            // finishedFailure without the status code.
            if (response.isSuccessful) {
                mainThreadHandler.post { notifySuccess(commandCallback, code, body) }
            } else {
                mainThreadHandler.post { notifyErrorResponse(commandCallback, body) }
            }
        }

        override fun onFailure(call: Call, exception: IOException) {
            // A failure caused by cancelTask(true) produces no callback.
            if (!call.isCanceled()) {
                mainThreadHandler.post { notifyFailure(commandCallback, exception) }
            }
        }
    }
}
