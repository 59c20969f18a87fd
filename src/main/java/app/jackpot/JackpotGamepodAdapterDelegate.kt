/*
 * A GamePodAdapter that wraps each freshly inflated GamePodBinding in a JackpotGamepodViewHolder,
 * without attaching it to the parent during inflation.
 */
package app.jackpot

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GamePodBinding
import com.calbeza.component.components.gamepod.GamePodAdapter

class JackpotGamepodAdapterDelegate : GamePodAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = GamePodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return JackpotGamepodViewHolder(binding)
    }
}
