/*
 * Makes Glide load GlideUrl models into InputStreams through an OkHttp client derived from the
 * app's shared HTTP client. applyOptions leaves Glide's defaults unchanged.
 */
package com.calbeza.orchestrator.providers

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import httpclient.HttpClientHolder
import okhttp3.CookieJar
import okhttp3.Dispatcher

@GlideModule
class CustomGlideModule : com.bumptech.glide.module.AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Nothing to do here
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Derive a client from the shared OkHttp client, without cookies and with its own dispatcher
        val httpClientBuilder = HttpClientHolder.getOkHttpClient().newBuilder()
            .cookieJar(CookieJar.NO_COOKIES)

        // A new Dispatcher has its own executor and request limits, so image loads do not share
        // queue slots with calls made through the shared client.
        val singleDispatcher = Dispatcher()
        httpClientBuilder.dispatcher(singleDispatcher)

        val okHttpClient = httpClientBuilder.build()

        val factory = OkHttpUrlLoader.Factory(okHttpClient)
        // replace removes every loader already registered for GlideUrl to InputStream, so this
        // OkHttp factory is the only one Glide uses for them.
        glide.registry.replace(com.bumptech.glide.load.model.GlideUrl::class.java, java.io.InputStream::class.java, factory)
    }
}
