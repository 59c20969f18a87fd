/*
 * Supplies image-load metadata naming the pod holder's TAG and the game model's debugName.
 */
package com.calbeza.component.components.casino.search

import app.casino.pod.CasinoGamePodModel
import com.calbeza.component.interfaces.ImageProvider

class GamePodMetaDataProvider(private val gamePodViewModel: CasinoGamePodModel) :
    ImageProvider.ImageLoadCallback {
    override fun getMetaData(): Map<String, String> =
        ImageProvider.sourceAndTypeMetaData(GamePodViewHolder.TAG, gamePodViewModel.debugName)
}
