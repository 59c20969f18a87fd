/*
 * Supplies the slider row that shows jackpot club games. The adapter claims only JackpotClubItem
 * entries, inflates a DualDropJackpotClubHolder for them, and uses JackpotGamepodAdapterDelegate
 * for the game pods inside. Attach and detach events reach the holder before the slider's own
 * handling runs.
 */
package app.jackpot

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DualDropSliderViewHolderBinding
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.gamepod.GamePodAdapter
import com.calbeza.component.components.slider.SliderAdapter

class JackpotBannerAdapter : SliderAdapter() {
    override fun getEventTag(): String =
        AnalyticsTags.Events.DUALDROP_JACKPOT_BANNER_GAME_TAPPED.tag

    /**
     * The custom getter builds a new JackpotGamepodAdapterDelegate on every read rather than
     * reusing one.
     */
    override val gamepodAdapterDelegateInstance: GamePodAdapter
        get() = JackpotGamepodAdapterDelegate()

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = DualDropSliderViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DualDropJackpotClubHolder(binding)
    }

    /**
     * The cast depends on onCreateViewHolder returning only DualDropJackpotClubHolder, since any
     * other holder type would throw ClassCastException here.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as DualDropJackpotClubHolder).onAttached()
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as DualDropJackpotClubHolder).onDetached()
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * An index outside items throws instead of returning false.
     */
    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean = items[position] is JackpotClubItem
}
