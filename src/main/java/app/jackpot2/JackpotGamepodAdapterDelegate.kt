/*
 * Game-pod adapter for the jackpot slider. It inflates the standard game pod layout but wraps it
 * in JackpotGamepodViewHolder, so jackpot sizing and styling apply.
 */
package app.jackpot2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.components.gamepod.GamePodAdapter
import app.ui.binding.GamePodBinding

class JackpotGamepodAdapterDelegate : GamePodAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = GamePodBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return JackpotGamepodViewHolder(binding)
    }
}
