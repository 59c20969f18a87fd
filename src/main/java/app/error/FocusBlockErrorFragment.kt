/*
 * Error fragment variant that always hides the logo group. Before the base view setup runs, it
 * passes its lifecycle and root view to addSiblingViewsFocusabilityBlocker.
 */
package app.error

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.utilities.addSiblingViewsFocusabilityBlocker

class FocusBlockErrorFragment : BaseErrorFragment() {

    override fun adjustLayout() {
        binding.viewGroupLogos.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycle.addSiblingViewsFocusabilityBlocker(view)
        super.onViewCreated(view, savedInstanceState)
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    companion object {

        val TAG: String = FocusBlockErrorFragment::class.java.canonicalName
    }
}
