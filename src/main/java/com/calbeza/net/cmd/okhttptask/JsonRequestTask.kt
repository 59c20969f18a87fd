/*
 * Sends the json string unchanged as a UTF-8 application/json POST body, with OkHttpTask supplying
 * the headers and callbacks.
 */
package com.calbeza.net.cmd.okhttptask

import com.calbeza.net.cmd.CommandCallback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class JsonRequestTask(callback: CommandCallback, private val json: String) : OkHttpTask(callback) {
    companion object {
        @JvmField
        val CONTENT_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()
    }

    override fun getRequest(url: String): Request {
        val body = json.toRequestBody(CONTENT_TYPE)
        return Request.Builder().url(url).method("POST", body).build()
    }
}
