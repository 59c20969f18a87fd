/*
 * Renders a rooms row whose horizontal list of room pods lives in a nested adapter.
 * onCreateViewHolder inflates the row, and each bind builds a new SliderRecyclerAdapter that reads
 * its rows from the rooms provider, registers RoomPodAdapter for BINGO_ROOM and passes the adapter
 * to the view holder. The latest nested adapter is kept so that RoomsDataUpdatedMessage events
 * from the event bus can drive its notifications. Event bus registration follows the row attaching
 * to and detaching from the window, and a private saved-state bundle is stored under the class's
 * canonical name.
 */
package com.calbeza.component.components.rooms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BingoRoomsBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.adapter_framework.SliderRecyclerAdapter
import com.calbeza.component.adapter_framework.ViewHolderType
import com.calbeza.component.interfaces.Registrable
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class BingoRoomsDelegate : AdapterDelegate<List<AdapterItem>>(), Registrable {
    /**
     * Set by onCreateViewHolder and null until the first holder is created.
     */
    var parent: ViewGroup? = null

    /**
     * Holds the adapter from the most recent bind; until the first bind, every ?. call in the
     * event handler does nothing.
     */
    private var recyclerAdapter: SliderRecyclerAdapter? = null

    /**
     * Claims only RoomsData items, so i must be a valid index into items.
     */
    override fun isForViewType(items: List<AdapterItem>, i: Int) = items[i] is RoomsData

    override fun onBindViewHolder(
        items: List<AdapterItem>,
        itemClickListener: ItemClickListener?,
        bundle: Bundle?,
        dataSource: AdapterDataSource?,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // Throws ClassCastException if the holder was not created by onCreateViewHolder.
        viewHolder as BingoRoomsViewHolder
        val adapterData = object: RoomsDataSet {
            override fun <T> getDataSet(): List<AdapterItem> {
                // The provider is queried on every call, so the nested list follows the
                // repository's current rooms; with no provider the list is empty.
                return roomsProvider?.getRoomDataList() ?: emptyList()
            }

            override fun getParameters(): Bundle {
                return Bundle()
            }
        }

        // A new adapter is built on every bind and replaces the previous one in recyclerAdapter.
        val roomAdapter = SliderRecyclerAdapter(adapterData, itemClickListener)
        roomAdapter.delegatesManager.addDelegate(ViewHolderType.BINGO_ROOM, RoomPodAdapter())
        roomAdapter.notifyDataSetChanged()
        viewHolder.bind(roomAdapter)
        recyclerAdapter = roomAdapter
    }

    companion object {
        private val TAG: String = BingoRoomsDelegate::class.java.canonicalName
    }

    private var internalSavedInstanceState: Bundle? = null
    /**
     * Returns the restored bundle, or creates an empty one on first read and caches it so later
     * saves reuse it.
     */
    private val internalSavedInstance: Bundle get() = internalSavedInstanceState ?: Bundle().apply { internalSavedInstanceState = this }

    /**
     * Resolved through the dependency component on each access.
     */
    private val roomsProvider: RoomsRepository? get() = AppDepComponent.componentDep.roomsProvider

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        this.parent = parent
        val binding = BingoRoomsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BingoRoomsViewHolder(binding)
    }

    // Removed rooms are notified at the head of the list, then the previous positions are refreshed.
    @EventSubscriber
    fun onEventMessage(event: RoomsDataUpdatedMessage<*>) {
        if (event.removedCount() > 0) {
            // The count is read before any removal notice. Example: 2 removed from 5 gives two
            // notifyItemRemoved(0) calls, then notifyItemChanged for positions 0 to 4.
            val oldCount = recyclerAdapter?.itemCount ?: 0
            for (i in 0 until event.removedCount()) {
                recyclerAdapter?.notifyItemRemoved(0)
            }
            for (i in 0 until (oldCount)) {
                recyclerAdapter?.notifyItemChanged(i)
            }
        } else {
            // A zero count, or a message without the REMOVED key, falls back to a full refresh.
            recyclerAdapter?.notifyDataSetChanged()
        }
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // If the bundle has no entry under TAG, the state becomes null and the next save writes a
        // fresh empty bundle.
        internalSavedInstanceState = savedInstanceState.getBundle(TAG)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle(TAG, internalSavedInstance)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Subscribing only while attached keeps events from reaching a row that is off screen.
        register()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        unregister()
    }

    override fun register() {
        AppDepComponent.componentDep.eventBus.register(this)
    }

    override fun unregister() {
        AppDepComponent.componentDep.eventBus.unregister(this)
    }

}
