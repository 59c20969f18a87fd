package com.calbeza.component.interfaces

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

/**
 * Loads images into views (the app hands in the Glide loader). Each load reports to an optional
 * [ImageLoadCallback], whose metadata names the image in the failure log.
 */
interface ImageProvider {

    interface ImageLoadCallback {
        fun getMetaData(): Map<String, String>

        fun onSuccess(drawable: Drawable) {}

        fun onError() {}
    }

    fun fetchImage(url: String?, appCallback: ImageLoadCallback?)

    fun loadImage(url: String?, placeHolder: Int, view: ImageView, width: Int, height: Int, appCallback: ImageLoadCallback?)

    fun loadImage(url: String?, placeHolder: Int, view: ImageView, appCallback: ImageLoadCallback?)

    fun loadImage(url: String?, placeHolder: Int, view: ImageView, isServerSide: Boolean, appCallback: ImageLoadCallback?)

    fun loadImage(url: String?, view: ImageView, placeHolder: Int, appCallback: ImageLoadCallback?)

    fun loadImage(url: String?, view: ImageView, appCallback: ImageLoadCallback?)

    fun loadImage(url: String?, view: ImageView, width: Int, height: Int, appCallback: ImageLoadCallback?)

    fun loadImageNoAnimation(url: String?, view: ImageView, placeHolder: Int, appCallback: ImageLoadCallback?)

    fun loadImageNoAnimation(url: String?, view: ImageView, appCallback: ImageLoadCallback?)

    fun loadImageNoAnimation(url: String?, view: ImageView, width: Int, height: Int, appCallback: ImageLoadCallback?)

    fun loadImageNoAnimation(url: String?, placeHolder: Int, view: ImageView, appCallback: ImageLoadCallback?)

    fun loadImageWithRoundedCorners(url: String?, placeHolder: Int, view: ImageView, roundedCornerRadius: Int, appCallback: ImageLoadCallback?)

    companion object {
        const val SOURCE_KEY = "source"
        const val TYPE_KEY = "type"

        /**
         * The address to load; none for an empty one.
         */
        @JvmStatic
        fun parseUri(url: String?): Uri? = if (url.isNullOrEmpty()) null else Uri.parse(url)

        @JvmStatic
        fun sourceMetaData(source: String?): Map<String, String> = mapOf(SOURCE_KEY to source.toString())

        @JvmStatic
        fun sourceAndTypeMetaData(source: String?, type: String?): Map<String, String> =
            mapOf(SOURCE_KEY to source.toString(), TYPE_KEY to type.toString())

        @JvmStatic
        fun sourceCallback(source: String?): ImageLoadCallback = SourceMetaData(source)

        @JvmStatic
        fun sourceAndTypeCallback(source: String?, type: String?): ImageLoadCallback = SourceAndTypeMetaData(source, type)
    }
}
