/*
 * Renders FooterItem entries as one delegate of a RecyclerView adapter: it inflates a
 * FooterContainerBinding into a FooterViewHolder, passes the item's footer data to the holder, and
 * tags an analytics event each time a footer view is attached. The page name used in that event is
 * copied from the item during binding, so a bind must happen before the attach.
 */
package app.footer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FooterContainerBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.analytics.AnalyticsTags

class FooterAdapter() : AdapterDelegate<List<AdapterItem>>() {

    /**
     * Shared by every holder of this delegate, so it holds the page name of the most recently
     * bound item, and reading it before any bind throws.
     */
    private lateinit var pageName: String

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val footerContainerBinding = FooterContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FooterViewHolder(footerContainerBinding)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        AppDepComponent.componentDep.analyticsHandler.tagEvent(pageName + AnalyticsTags.Events.FOOTER.tag)
    }

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        super.onViewRecycled(viewHolder)
        (viewHolder as FooterViewHolder).onViewRecycled()
    }

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        return items[position] is FooterItem
    }

    override fun onBindViewHolder(items: List<AdapterItem>, clickListener: ItemClickListener?, extras: Bundle?, dataSource: AdapterDataSource?, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val footerViewHolder = holder as FooterViewHolder
        val footerItem = items[position] as FooterItem

        pageName = footerItem.pageName
        footerViewHolder.bind(footerItem)
    }
}
