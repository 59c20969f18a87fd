/*
 * Turns a SearchGameItem's relative image paths into full URLs by prepending the CDN base URL,
 * then loads them into an ImageView through the shared image provider with the pod_border
 * drawable. The pod image and the exclusive badge share the same load path and differ only in
 * which item field supplies the path.
 */
package com.calbeza.component.components.search

import android.widget.ImageView
import com.calbeza.component.AppDepComponent
import com.calbeza.component.DrawableResources
import com.calbeza.component.interfaces.ImageProvider.ImageLoadCallback
import com.calbeza.component.models.GamePodModelBase

/**
 * SearchableGamePodModel takes a SearchGameItem as input, and is used to build
 * any game pod imagery.
 */

class SearchableGamePodModel(val gameDictionary: SearchGameItem) :
    GamePodModelBase() {

    private fun getImagePath(): String {
        // A null path becomes "", so the request URL is just the CDN base.
        return gameDictionary.sgpImagePath ?: ""
    }

    private fun loadImage(resource: String, image: ImageView, callback: ImageLoadCallback?) {
        // Plain concatenation with no separator added, so base and path must already join
        // correctly.
        val path = AppDepComponent.componentDep.clientConstantsInterface.cdnUrl + resource
        AppDepComponent.componentDep.imageProviderInterface.loadImage(
            path,
            DrawableResources.pod_border,
            image,
            callback
        )
    }

    private fun getExclusiveIconPath(): String {
        return gameDictionary.exclusiveImagePath ?: ""
    }

    fun loadPodImage(imageView: ImageView, callback: ImageLoadCallback?) {
        loadImage(getImagePath(), imageView, callback)
    }

    fun loadExclusiveImage(imageView: ImageView, callback: ImageLoadCallback?) {
        loadImage(getExclusiveIconPath(), imageView, callback)
    }

    /**
     * Gives the base class the standard casino pod size qualifier.
     */
    override val imageSizeQualifier: String
        get() = StandardImageSizes.CASINO_STANDARD_POD.sizeQualifier
}
