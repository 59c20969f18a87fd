/*
 * Holds one footer row and creates its FooterView only on the first bind, reusing it for later
 * binds. Recycling drops that FooterView, so the next bind creates a new one and runs onCreateView
 * again on the same binding.
 */
package app.footer

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FooterContainerBinding
import com.calbeza.component.components.footer.FooterView

class FooterViewHolder(val binding: FooterContainerBinding) : RecyclerView.ViewHolder(binding.root) {

    private var footerView: FooterView? = null

    internal fun bind(footerItem: FooterItem) {
        if (footerView == null) {
            footerView = FooterView()
            footerView?.onCreateView(binding)
        }

        val nativeFooter = footerItem.nativeFooter
        val helpLinksDictionary = footerItem.helpLinksList

        footerView?.onBind(nativeFooter, helpLinksDictionary)
    }

    internal fun onViewRecycled() {
        if (footerView != null) {
            footerView = null
        }
    }
}
