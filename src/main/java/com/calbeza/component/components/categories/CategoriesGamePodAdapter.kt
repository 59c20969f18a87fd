/*
 * Binds game pods on the categories screen: rows are inflated into CategoriesGamePodViewHolder
 * and, when a CategoryDataSet is the data source, bound with the game, its position and the index
 * where the game grid starts. A tap gives the listener the game, its index among the game items
 * and the list of those items, then tags an analytics event.
 */
package com.calbeza.component.components.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.gamepod.GamePodAdapter
import app.ui.binding.GamePodBinding

class CategoriesGamePodAdapter : GamePodAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): CategoriesGamePodViewHolder {
        return CategoriesGamePodViewHolder(
            GamePodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * A null data source leaves the holder unbound, and a non-null one of another type makes the
     * cast throw. The grid start index lets the holder place row edges from the first game rather
     * than from adapter position 0.
     */
    override fun onBindViewHolder(
        items: List<AdapterItem>,
        itemClickListener: ItemClickListener?,
        bundle: Bundle?,
        dataSource: AdapterDataSource?,
        position: Int,
        gamepodViewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (dataSource as CategoryDataSet?)?.let { dataSet ->
            val gameElement = items[position] as GameDictionary
            (gamepodViewHolder as CategoriesGamePodViewHolder).bind(
                gameElement,
                onClickListener = View.OnClickListener { view ->
                    val gamePodsRelevantItems = items.getRelatedItems()
                    // The game list is rebuilt on every tap, so the index counts only matching
                    // items. With one non-matching item at 0 and games at 1 to 3, tapping position
                    // 2 reports index 1.
                    itemClickListener?.onItemClick(
                        gameElement,
                        gamePodsRelevantItems.indexOf(gameElement),
                        Bundle().apply {
                            putParcelableArrayList(
                                "BUNDLE_KEY_GAMES_DICTIONARY_WRAPPER",
                                gamePodsRelevantItems
                            )
                        }
                    )
                    AppDepComponent.componentDep.analyticsHandler.tagGame(
                        AnalyticsTags.Events.GAME_POD_TAPPED.tag,
                        gameElement
                    )
                },
                position = position,
                itemCount = items.size,
                startOfGridIndex = dataSet.startOfGamesIndex
            )
        }
    }

    /**
     * Keeps, in adapter order, each item that isForViewType accepts at its index, casting it to
     * GameDictionary.
     */
    private fun List<AdapterItem>.getRelatedItems(): ArrayList<GameDictionary> {
        val gamesDictionaryArrayList = arrayListOf<GameDictionary>()
        indices.forEach { index ->
            if (isForViewType(this, index)) {
                gamesDictionaryArrayList.add(get(index) as GameDictionary)
            }
        }
        return gamesDictionaryArrayList
    }

}
