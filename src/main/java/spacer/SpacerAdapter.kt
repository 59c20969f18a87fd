/*
 * Adapter-framework delegate that claims positions holding a SpacerDisplayableItem, inflates the
 * spacer layout for them and hands each item to SpacerViewHolder to size the row.
 */
package spacer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.LayoutResourceIds
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener

class SpacerAdapter : AdapterDelegate<List<AdapterItem>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutResourceIds.spacer_container, parent, false)
        return SpacerViewHolder(view)
    }

    /**
     * Casts to SpacerViewHolder, so this delegate must only receive holders it created.
     */
    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        super.onViewRecycled(viewHolder)
        (viewHolder as SpacerViewHolder).onViewRecycled()
    }

    override fun isForViewType(
        items: List<AdapterItem>,
        position: Int
    ): Boolean {
        return items[position] is SpacerDisplayableItem
    }

    /**
     * The casts rely on isForViewType having routed only spacer items here; the listener, bundle,
     * data source and payloads go unused.
     */
    override fun onBindViewHolder(
        items: List<AdapterItem>,
        itemClickListener: ItemClickListener?,
        extraBundle: Bundle?,
        adapterDataSource: AdapterDataSource?,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (viewHolder as SpacerViewHolder).bind(items[position] as SpacerDisplayableItem)
    }

}
