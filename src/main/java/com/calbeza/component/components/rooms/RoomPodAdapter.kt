/*
 * Takes list entries that are RoomData, inflates the room layout for them, and binds each room
 * into a RoomViewHolder. It can also widen each pod card so a fixed number of pods fills the
 * screen width. Attach and detach events are passed to the holder, so it receives room updates
 * only while it is on screen.
 */
package com.calbeza.component.components.rooms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.debuglog.AdapterDebugLogger
import app.ui.binding.BingoRoomBinding
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.IntegerResources
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener

/**
 * When shouldAdjustSize is false, cards keep the width their layout gives them.
 */
internal class RoomPodAdapter(
    private val shouldAdjustSize: Boolean = false
) : AdapterDelegate<List<AdapterItem>>() {

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        return items[position] is RoomData
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = BingoRoomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RoomViewHolder(binding)
    }

    override fun onBindViewHolder(
        items: List<AdapterItem>,
        itemClickListener: ItemClickListener?,
        savedState: Bundle?,
        dataSource: AdapterDataSource?,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Both casts rely on isForViewType sending only RoomData positions here and on
        // onCreateViewHolder having made this holder.
        val roomViewHolder = viewHolder as RoomViewHolder
        val roomData = items[position] as RoomData
        roomViewHolder.bind(roomData)
        // Sizing runs after every bind, so a recycled holder gets its width set again each time.
        setRoomPodSize(roomViewHolder)
    }

    private fun setRoomPodSize(roomHolder: RoomViewHolder) {
        if (!shouldAdjustSize) {
            return
        }

        val resources = roomHolder.binding.root.context.resources
        val screenWidth = resources.displayMetrics.widthPixels
        val layoutParams = roomHolder.binding.roomPodItem.roomsPodCardView.layoutParams

        val podItemMargin = resources.getDimension(DimenResourceIds.rooms_pod_info_item_margin)
        val startMargin = resources.getDimension(DimenResourceIds.rooms_page_recycler_start_margin)
        val endMargin = resources.getDimension(DimenResourceIds.rooms_page_recycler_end_margin)
        val numRooms = resources.getInteger(IntegerResources.rooms_page_row_pods_number)

        // calculate pod item width considering screen width, recycler view margin and each item margins as per UI.
        val podItemWidth =
            (screenWidth - (podItemMargin * (numRooms * 2)) - (startMargin + endMargin)) / numRooms

        // For example, a 1080 px screen, an 8 px item margin, 2 pods per row and 16 px start and
        // end margins give (1080 - 8*4 - 32) / 2 = 508. The result is truncated to an int.
        // numRooms * 2 is used because each pod has a margin on both sides.
        layoutParams.width = podItemWidth.toInt()
        // Assigning layoutParams again requests a new layout, which makes the width change take
        // effect.
        roomHolder.binding.roomPodItem.roomsPodCardView.layoutParams = layoutParams
    }

    override fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
        val roomPodItemViewHolder = viewHolder as RoomViewHolder
        // The holder registers with the rooms provider so it gets updates while on screen.
        roomPodItemViewHolder.onAttached()
        super.onViewAttachedToWindow(viewHolder)
    }

    override fun onViewDetachedFromWindow(viewHolder: RecyclerView.ViewHolder) {
        val roomPodItemViewHolder = viewHolder as RoomViewHolder
        roomPodItemViewHolder.onDetached()
        super.onViewDetachedFromWindow(viewHolder)
    }

    override fun onFailedToRecycleView(viewHolder: RecyclerView.ViewHolder): Boolean {
        // Returning true tells RecyclerView to recycle the holder anyway, after the error is
        // logged.
        AdapterDebugLogger.logcatError("Failed to recycle. force it anyway")
        return true
    }
}
