/*
 * Sends HTTP requests for the geolocation library through the shared OkHttp client and reports the
 * outcome to the library's response handler. Each executeRequest overload picks a body and passes
 * it to enqueue: no body for a GET, plain text or JSON for a POST. enqueue adds a JSON Accept
 * header and runs the call asynchronously. Transport errors and unsuccessful statuses both become
 * failures built by the supplied error factory, while a success hands the whole body to the
 * handler as a reader.
 */
package com.calbeza.orchestrator.geolocation

import com.calbeza.orchestrator.network.NetworkTask
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import geolocation.GeolocationErrorFactory as ErrorFactory
import geolocation.GeoLocationRequestHandler as HttpService
import geolocation.ResponseHandler as RequestCallback
import java.io.IOException
import java.io.StringReader

class GeolocationHttpService : HttpService {

    private fun getDefaultBuilder(url: String): Request.Builder {
        val builder = Request.Builder()
        builder.url(url)
        builder.addHeader(ACCEPT, JSON.toString())
        return builder
    }

    fun enqueue(url: String, body: RequestBody?, completion: RequestCallback, errorProvider: ErrorFactory) {
        val builder = getDefaultBuilder(url)
        // A null body leaves OkHttp's default GET in place, and any body switches the request to
        // POST.
        body?.let { builder.method("POST", body) }

        val call = NetworkTask.getHttpClient().newCall(builder.build())
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                completion.onFailure(errorProvider.getInstance(e.message))
            }

            override fun onResponse(call: Call, response: Response) {
                // Runs on an OkHttp worker thread, not the caller's thread. isSuccessful is false
                // outside 200..299, so a 404, for example, fails with "Network problem: " followed
                // by the status text.
                if (!response.isSuccessful) {
                    completion.onFailure(errorProvider.getInstance("Network problem: " + response.message))
                } else {
                    completion.onSuccess(StringReader(response.body!!.string()))
                }
            }
        })
    }

    override fun executeRequest(url: String, completion: RequestCallback, errorProvider: ErrorFactory) {
        enqueue(url, null, completion, errorProvider)
    }

    override fun executeRequest(url: String, completion: RequestCallback, errorProvider: ErrorFactory, content: String) {
        val mediaType = TEXT_PLAIN
        val bytes = content.toByteArray()
        // toByteArray encodes the text as UTF-8 by default, and the body sends every byte from
        // offset zero.
        val body = bytes.toRequestBody(mediaType, offset = 0, byteCount = bytes.size)
        enqueue(url, body, completion, errorProvider)
    }

    override fun executeRequest(url: String, completion: RequestCallback, errorProvider: ErrorFactory, content: JSONObject) {
        val mediaType = JSON
        val body = content.toString().toRequestBody(mediaType)
        enqueue(url, body, completion, errorProvider)
    }

    companion object {
        private const val ACCEPT = "Accept"
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val TEXT_PLAIN = "text/plain; charset=utf-8".toMediaType()
    }

}
