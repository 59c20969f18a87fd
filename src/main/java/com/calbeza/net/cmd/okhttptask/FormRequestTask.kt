/*
 * Sends params unchanged as a POST body with a UTF-8 form-urlencoded type, so callers must encode
 * the string beforehand; OkHttpTask supplies the headers and callbacks.
 */
package com.calbeza.net.cmd.okhttptask

import com.calbeza.net.cmd.CommandCallback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class FormRequestTask(callback: CommandCallback, private val params: String) : OkHttpTask(callback) {
    companion object {
        private val CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8".toMediaType()
    }

    override fun getRequest(url: String): Request {
        val body = params.toRequestBody(CONTENT_TYPE)
        return Request.Builder().url(url).method("POST", body).build()
    }
}
