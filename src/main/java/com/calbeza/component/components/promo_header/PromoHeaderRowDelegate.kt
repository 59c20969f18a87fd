/*
 * Hosts a whole promo header carousel as one row of an outer list: a row is claimed when its item
 * is a PromoHeaderDisplayableItem, and its pod list is bound into a PromoHeaderRowViewHolder.
 * State for the nested list lives in one Bundle shared by all rows of this delegate. It is filled
 * when a holder detaches and applied when one attaches. onSaveInstanceState and
 * onRestoreInstanceState copy it into or out of the host's state Bundle.
 */
package com.calbeza.component.components.promo_header

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PromoHeaderRowBinding
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener

class PromoHeaderRowDelegate : AdapterDelegate<List<AdapterItem>>() {

    /**
     * Replaced by onRestoreInstanceState when the saved state holds an entry under the key;
     * otherwise it starts empty.
     */
    private var internalSavedInstanceState = Bundle()
    /**
     * Only the most recently created holder is kept, so onSaveInstanceState reads state from that
     * one holder.
     */
    private var promoHeaderRowViewHolder: PromoHeaderRowViewHolder? = null

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        return (items[position] is PromoHeaderDisplayableItem)
    }

    override fun onBindViewHolder(items: List<AdapterItem>, itemClickListener: ItemClickListener?,
                                      bundleConfig: Bundle?, adapterDataSet: AdapterDataSource?,
                                      position: Int, holder: RecyclerView.ViewHolder,
                                      payloads: List<Any>)
    {

        val promoHeaderRowViewHolder = holder as PromoHeaderRowViewHolder

        val promoHeaderDisplayableItem = items[position] as PromoHeaderDisplayableItem
        promoHeaderRowViewHolder.bind(promoHeaderDisplayableItem.promotionsPagePodList)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = PromoHeaderRowBinding.inflate(layoutInflater, parent, false)
        // Overwrites any holder remembered from an earlier call.
        promoHeaderRowViewHolder = PromoHeaderRowViewHolder(binding)

        return promoHeaderRowViewHolder!!
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        val bundleState: Bundle? = savedInstanceState.getBundle(BUNDLE_KEY_LAYOUT_MANAGER_PROMOHEADER_ROW_STATE)

        // A missing entry leaves the current bundle untouched.
        if (bundleState != null) {
            internalSavedInstanceState = bundleState
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Refreshes the shared bundle from the live holder first, so the saved copy reflects that
        // holder even while it is still attached.
        promoHeaderRowViewHolder?.onSaveInstanceState(internalSavedInstanceState)
        outState.putBundle(BUNDLE_KEY_LAYOUT_MANAGER_PROMOHEADER_ROW_STATE, internalSavedInstanceState)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as PromoHeaderRowViewHolder).onRestoreInstanceState(internalSavedInstanceState)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as PromoHeaderRowViewHolder).onSaveInstanceState(internalSavedInstanceState)
    }

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        super.onViewRecycled(viewHolder)
        (viewHolder as PromoHeaderRowViewHolder).onViewRecycled()
    }

    companion object {
        private const val BUNDLE_KEY_LAYOUT_MANAGER_PROMOHEADER_ROW_STATE = "BUNDLE_KEY_LAYOUT_MANAGER_PROMOHEADER_ROW_STATE"
    }
}
