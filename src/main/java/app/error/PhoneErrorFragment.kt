/*
 * Error fragment variant that hides the logo group only on a phone in landscape and otherwise
 * leaves it visible. It is applied through the base class's adjustLayout hook.
 */
package app.error

import android.content.res.Configuration
import android.view.View
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.AppDepComponent

class PhoneErrorFragment : BaseErrorFragment() {

    override fun adjustLayout() {
        if (AppDepComponent.componentDep.utilityInterface.isPhoneDevice() &&
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        )
            binding.viewGroupLogos.visibility = View.GONE
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    companion object {

        val TAG: String = PhoneErrorFragment::class.java.canonicalName
    }
}
