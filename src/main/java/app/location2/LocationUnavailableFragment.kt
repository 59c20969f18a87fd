/*
 * Shows an error screen with a try-again button when the location cannot be obtained. It is added
 * into ViewIds.errorContainer with fade animations. Tapping the button asks the presentation layer
 * to remove it and sets retryFlag. When the fragment is then destroyed, a LOCATION_TIMEOUT_RETRY
 * event is sent. If it is destroyed without the tap, nothing is sent.
 */
package app.location2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.fragment.app.FragmentTransaction
import app.styling.CasinoBackgroundStyler
import app.ui.binding.LocationTimeoutBinding
import app.uievent.message.DelegatingUiEventMessage
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.ViewIds
import com.calbeza.component.fragments.AccessibilityFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.uiEvents.UIEventMessageType

class LocationUnavailableFragment : AccessibilityFragment<LocationTimeoutBinding>(),
    FragmentTransitionHandler {

    companion object {
        /**
         * Used as the tag both when adding in getShowFragmentTransaction and when removing in
         * onClick, so the two must agree.
         */
        val TAG: String = LocationUnavailableFragment::class.java.canonicalName ?: ""
    }

    /**
     * Returns empty extras on each access instead of the base class's defaults.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Set only by onClick and read in onDestroy to decide whether a retry event goes out.
     */
    private var retryFlag = false

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?)
    = LocationTimeoutBinding.inflate(inflater, container, false)

    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        return ft.apply {
            // The two trailing zeros mean no pop animations are set.
            setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                0,
                0
            )
            add(ViewIds.errorContainer, this@LocationUnavailableFragment, TAG)
        }
    }

    /**
     * Only sets the animations; the removal itself is left to the caller.
     */
    override fun getRemoveFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        return ft.apply {
            setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                0,
                0
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForEvents = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding).let { binding ->
            CasinoBackgroundStyler.setCasinoBackgroundColor(view.context, binding.scrollView)

            binding.buttonTryAgain.setOnClickListener {
                onClick()
            }

            (binding.textViewUnavailable).apply {
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)

                // If stringsProvider is null, the safe call yields null and the view is left with
                // no text.
                text = AppDepComponent.componentDep.stringsProvider?.getString(
                    "General",
                    "UnableToGetLocation",
                    StringResourceIds.unable_to_get_location
                )
            }
        }
    }

    fun onClick() {
        // Removal goes through the presentation layer by TAG. If presentationLayer is null nothing
        // is removed, but retryFlag is still set.
        presentationLayer?.removeFragmentByTag(TAG, parentFragmentManager, false)
        retryFlag = true
    }

    override fun onDestroy() {
        if (retryFlag) {
            // Sent here rather than in onClick, so the retry event goes out only once the fragment
            // is actually destroyed.
            DelegatingUiEventMessage(UIEventMessageType.LOCATION_TIMEOUT_RETRY)
        }
        super.onDestroy()
    }
}
