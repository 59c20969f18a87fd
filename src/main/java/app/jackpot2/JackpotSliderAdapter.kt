/*
 * Adapter delegate for jackpot slider rows. It claims any item that is a JackpotSliderItem and
 * inflates a JackpotSliderViewHolder. It supplies JackpotGamepodAdapterDelegate for the pods
 * inside the row and tags game taps with the jackpot banner event.
 */
package app.jackpot2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.gamepod.GamePodAdapter
import com.calbeza.component.components.jackpot_slider.JackpotSliderViewHolder
import com.calbeza.component.components.slider.SliderAdapter
import app.ui.binding.JackpotSliderViewholderBinding

class JackpotSliderAdapter : SliderAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = JackpotSliderViewholderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return JackpotSliderViewHolder(binding)
    }

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        // Position must lie inside items, or the list lookup throws.
        return items[position] is JackpotSliderItem
    }

    /**
     * The getter builds a new delegate every time it is read.
     */
    override val gamepodAdapterDelegateInstance: GamePodAdapter get() = JackpotGamepodAdapterDelegate()

    override fun getEventTag(): String = AnalyticsTags.Events.JACKPOT_BANNER_GAME_TAPPED.tag

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as JackpotSliderViewHolder).onAttached()
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as JackpotSliderViewHolder).onDetached()
        super.onViewDetachedFromWindow(holder)
    }
}
