/*
 * Plugs incentive banner rows into the adapter framework. It claims IncentiveDisplayableItem
 * items, inflates an IncentiveViewHolder for them and hands each bound item to that holder. Attach
 * and detach events reach the holder before the framework's own handling. A private Bundle is
 * saved and restored under the class's canonical name.
 */
package com.calbeza.component.components.incentive_banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import app.ui.binding.IncentiveViewHolderBinding

class IncentiveAdapter : AdapterDelegate<List<AdapterItem>>()
{
    companion object
    {
        private val TAG: String = IncentiveAdapter::class.java.canonicalName
    }

    private var internalSavedInstanceState: Bundle? = null

    /**
     * onBindViewHolder and the attach and detach callbacks cast without checks, relying on this
     * match to route only these items and holders here.
     */
    override fun isForViewType(items: List<AdapterItem>, position: Int) : Boolean = items[position] is IncentiveDisplayableItem

    override fun onBindViewHolder(items: List<AdapterItem>, itemClickListener: ItemClickListener?, savedInstanceState: Bundle?, dataSource: AdapterDataSource?, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>)
    {
        val item = items[position] as IncentiveDisplayableItem
        val vh = (holder as IncentiveViewHolder)
        vh.bind(item)
    }

    /**
     * Creates an empty Bundle on first use, and again after a restore that found nothing under TAG
     * and set the field to null.
     */
    private fun getInternalSavedInstanceState(): Bundle
    {
        if(internalSavedInstanceState == null)
            internalSavedInstanceState = Bundle()
        return internalSavedInstanceState!!
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return IncentiveViewHolder(IncentiveViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        this.internalSavedInstanceState = savedInstanceState.getBundle(TAG)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle(TAG, getInternalSavedInstanceState())
    }

    /**
     * The holder registers with the incentive provider while on screen and unregisters on detach.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val viewHolder = (holder as IncentiveViewHolder)
        viewHolder.onAttached()
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder)
    {
        val viewHolder = (holder as IncentiveViewHolder)
        viewHolder.onDetached()
        super.onViewDetachedFromWindow(holder)
    }
}
