/*
 * Binds the rooms row by giving its pod recycler view the adapter from BingoRoomsDelegate and a
 * horizontal LinearLayoutManager, wiring the header play button and hiding the sorting group. The
 * play button builds a GameTokenPodModel from BingoRoomsHelper.lobbyGameToken and hands it to the
 * orchestrator's game play manager when one is available. The sort helpers choose the button's end
 * drawable and text colour from its selected state, so they must run after isSelected changes.
 */
package com.calbeza.component.components.rooms

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BingoRoomsBinding
import app.ui.binding.BingoRoomsHeaderBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.DrawableResources
import com.calbeza.component.adapter_framework.SliderRecyclerAdapter

class BingoRoomsViewHolder(val binding: BingoRoomsBinding) : RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("SetTextI18n")
    fun bind(roomAdapter: SliderRecyclerAdapter) {
        // A new layout manager is made on every bind, because a RecyclerView's layout manager
        // cannot be shared between views.
        val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        with (binding.roomsPodRecyclerView) {
            this.adapter = roomAdapter
            this.layoutManager = layoutManager
        }
        with(binding.playBingoHeader) {
            headerPlayButton.setOnClickListener(playBtnOnClickListener())
            // The sorting group is hidden here and again in initHeader, so the row stays hidden
            // whichever path runs.
            sortingGroup.visibility = View.GONE
        }
        initHeader(binding.playBingoHeader)

    }

    private fun initHeader(header: BingoRoomsHeaderBinding) {
        header.sortingGroup.visibility = View.GONE
    }

    // Opens the lobby game without starting it immediately.
    private fun playBtnOnClickListener() = View.OnClickListener {
        val gameToken = GameTokenPodModel().apply {
            this.gameToken = BingoRoomsHelper.lobbyGameToken
            this.startsImmediately = false
        }
        // When gamePlayManagerInterface is null, the click does nothing.
        val gamePlayManagerInterface = AppDepComponent.componentDep.orchestratorInterface.gamePlayManagerInterface
        gamePlayManagerInterface?.presentGame(gameToken, false)
    }

    private fun setSortBtnDrawableEnd(button: AppCompatButton) {
        // A selected button gets ic_dropdown_chevron and an unselected one gets the white variant;
        // start, top and bottom are cleared.
        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (button.isSelected) DrawableResources.ic_dropdown_chevron else DrawableResources.ic_dropdown_chevron_white, 0)
    }

    private fun setSortBtnTextColor(button: AppCompatButton) {
        // A selected button gets the green colour and an unselected one gets white, read through
        // the button's context.
        button.setTextColor(
            button.context.getColor(
                if (button.isSelected) ColorResourceIds.Green28FFBB
                else ColorResourceIds.WhiteFF
            )
        )
    }

    // Toggles the sort button's selected state and updates its icon and text colour.
    private fun sortBtnOnClickListener() = View.OnClickListener {
        with(binding.playBingoHeader.sortSpinnerButton as AppCompatButton) {
            this.isSelected = !this.isSelected
            setSortBtnDrawableEnd(this)
            setSortBtnTextColor(this)
        }
    }

}
