/*
 * Shows one row holding a PromoHeader over a nested RecyclerView. bind stores the pod list and
 * builds a new PromoHeader whose data callback returns that list. State is passed to the header
 * with true for restore and false for save. Recycling releases the header, after which save and
 * restore do nothing until the next bind.
 */
package com.calbeza.component.components.promo_header

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PromoHeaderRowBinding
import com.calbeza.component.adapter_framework.AdapterItem

class PromoHeaderRowViewHolder(val binding: PromoHeaderRowBinding) : RecyclerView.ViewHolder(binding.root) {

    private var promoHeader: PromoHeader? = null
    private var items: List<AdapterItem> = listOf()

    private fun initPromoHeader() {
        promoHeader = PromoHeader(binding.recyclerViewPromoHeader, object : PromoHeader.PromoHeaderInterface {
            override fun getDataSet(): List<AdapterItem> {
                return items
            }
        })

        promoHeader?.init()
    }

    fun bind(items: List<AdapterItem>) {
        this.items = items

        initPromoHeader()
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null){
            promoHeader?.onInstanceState(savedInstanceState, true)
        }
    }

    fun onSaveInstanceState(outState: Bundle?) {
        if (outState != null) promoHeader?.onInstanceState(outState, false)
    }

    fun onViewRecycled() {
        promoHeader?.onViewRecycled()
        promoHeader = null
    }
}
