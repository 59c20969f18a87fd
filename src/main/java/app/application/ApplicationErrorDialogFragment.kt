package app.application

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.binding.ApplicationErrorBinding
import com.calbeza.component.StringResourceIds
import com.calbeza.component.ViewIds
import com.calbeza.component.fragments.AccessibilityFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import app.styling.CasinoBackgroundStyler

/**
 * Full-screen error shown on SHOW_APPLICATION_ERROR (a game that cannot be launched), over the
 * main container.
 */
class ApplicationErrorDialogFragment : AccessibilityFragment<ApplicationErrorBinding>(), FragmentTransitionHandler {

    companion object {
        val TAG: String = ApplicationErrorDialogFragment::class.java.canonicalName ?: ""
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0)
        ft.replace(ViewIds.mainContainer, this, TAG)
        return ft
    }

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): ApplicationErrorBinding {
        return ApplicationErrorBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            CasinoBackgroundStyler.setCasinoBackgroundColor(view.context, scrollView)
            textViewUnavailable.text = getString(StringResourceIds.sorry_something_has_gone_wrong)
            textViewUnavailable.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        }
    }
}
