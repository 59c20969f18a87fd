package app.holding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.binding.HoldingPageFragmentBinding
import com.calbeza.component.ViewIds
import com.calbeza.component.fragments.AccessibilityFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import app.styling.CasinoBackgroundStyler

/**
 * Full-screen holding page shown while the backend answers that the product is unavailable. The
 * message comes from HoldingPageProvider under "details"; without one the layout's text stays.
 */
class HoldingPageFragment : AccessibilityFragment<HoldingPageFragmentBinding>(), FragmentTransitionHandler {

    companion object {
        val TAG: String = HoldingPageFragment::class.java.canonicalName ?: ""
        private const val DETAILS_KEY = "details"
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0)
        ft.add(ViewIds.errorContainer, this, TAG)
        return ft
    }

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): HoldingPageFragmentBinding {
        return HoldingPageFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            CasinoBackgroundStyler.setCasinoBackgroundColor(view.context, scrollView)
            arguments?.getString(DETAILS_KEY)?.let { textViewUnavailable.text = it }
            textViewUnavailable.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        }
    }

    /**
     * The holding page stays until HIDE_HOLDING_PAGE removes it.
     */
    override fun onBackKeyPressed() = true
}
