package com.calbeza.component.components.free_spins

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.debuglog.AdapterDebugLogger
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem

abstract class FreeSpinsBaseAdapter : AdapterDelegate<List<AdapterItem>>() {

    private var internalSavedInstanceState: Bundle? = null

    private fun getInternalSavedInstanceState(): Bundle {
        // Created on first use and kept, so every holder saves into the same bundle that
        // onSaveInstanceState later writes out.
        return internalSavedInstanceState ?: Bundle().apply { internalSavedInstanceState = this }
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        // Let the view be recycled even though it could not be recycled normally.
        AdapterDebugLogger.logcatError("Failed to recycle. force it anyway")

        return true
    }

    abstract val saveStateKey: String

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // The view holder's state is kept here and handed to the view holder
        // when it is attached to the window.
        internalSavedInstanceState = savedInstanceState.getBundle(saveStateKey)
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Stores the state collected from the view holders under this adapter's key.
        outState.putBundle(saveStateKey, this.getInternalSavedInstanceState())
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        holder as FreeSpinsViewHolder
        holder.onAttached()

        // Skipped when nothing was restored or saved yet; getBundle returns null if the key is
        // absent.
        this.internalSavedInstanceState?.run(holder::onRestoreInstanceState)

        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        holder as FreeSpinsViewHolder
        // Saved before onDetached so the holder's state is captured while it is still intact.
        holder.onSaveInstanceState(this.getInternalSavedInstanceState())
        holder.onDetached()

        super.onViewDetachedFromWindow(holder)
    }
}
