/*
 * Creates and binds view holders for regulatory toast rows. The delegate inflates either a light
 * or a dark layout, depending on the flag it was built with. Each holder keeps the binding it was
 * inflated with. At bind time, the holder checks which binding class it has, then fills the label
 * and value views of that layout. A row whose value is null or empty has its value view hidden.
 */
package com.calbeza.component.components.regulatory_toasts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.BasicRegulatoryToastBinding
import app.ui.binding.BasicRegulatoryToastDarkBinding
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener

class RegulatoryToastDelegate(val isDark: Boolean) : AdapterDelegate<List<AdapterItem>>() {

    /**
     * Claims every position, so this delegate handles every row in the list it is given.
     */
    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        val element = items[position]
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The theme is fixed per delegate, so one adapter never mixes light and dark rows.
        val binding = if (isDark) {
            BasicRegulatoryToastDarkBinding.inflate(layoutInflater, parent, false)
        } else {
            BasicRegulatoryToastBinding.inflate(layoutInflater, parent, false)
        }
        return RegulatoryToastViewHolder(binding)
    }

    override fun onBindViewHolder(
        items: List<AdapterItem>,
        listener: ItemClickListener?,
        metaData: Bundle?,
        adapterDataInterface: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payLoadList: List<Any>
    ) {
        (holder as RegulatoryToastViewHolder).bind(items[position], listener, position)
    }

    /**
     * Stored as a plain ViewBinding, so bind must check the concrete class to reach the layout's
     * views.
     */
    inner class RegulatoryToastViewHolder(val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(regulatoryItem: AdapterItem, listener: ItemClickListener?, position: Int) {
            // Throws ClassCastException if an item that is not a RegulatoryItem reaches this row.
            val model = regulatoryItem as RegulatoryItem
            when(binding) {
                is BasicRegulatoryToastBinding -> {
                    binding.regulatoryItemDetail.text = model.detail

                    // Example: a value of "" is treated like null, so the row shows only its
                    // label.
                    if (model.detailValue.isNullOrEmpty()) {
                        // The text is cleared as well as hidden, so a recycled view cannot show an
                        // earlier row's value.
                        binding.regulatoryItemDetailValue.text = ""
                        binding.regulatoryItemDetailValue.visibility = View.GONE
                    } else {
                        binding.regulatoryItemDetailValue.text = model.detailValue
                        // Visibility is set again here because a recycled view may have been
                        // hidden by a previous bind.
                        binding.regulatoryItemDetailValue.visibility = View.VISIBLE
                    }
                }
                is BasicRegulatoryToastDarkBinding -> {
                    binding.regulatoryItemDetail.text = model.detail

                    if (model.detailValue.isNullOrEmpty()) {
                        binding.regulatoryItemDetailValue.text = ""
                        binding.regulatoryItemDetailValue.visibility = View.GONE
                    } else {
                        binding.regulatoryItemDetailValue.text = model.detailValue
                        binding.regulatoryItemDetailValue.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
