/*
 * Runs the casino top navigation bar: it wires the offers and recent-page icons and, behind
 * feature flags, adds window-inset padding and a Compose step-up verification banner. onCreate
 * must create the banner view model before onViewCreated builds the banner content that reads it.
 * Queued UI events are drained in uiReadyToBeUpdated, where an offers-page request opens the
 * in-app browser, and each event then goes to the base class.
 */
package com.calbeza.component.components.casino.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.navigation.NavBarFragment
import com.calbeza.component.components.navigation.NavBarUpdate
import com.calbeza.component.components.stepup_verification.VerificationBanner
import com.calbeza.component.components.stepup_verification.VerificationBannerPresets
import com.calbeza.component.components.stepup_verification.VerificationBannerType
import com.calbeza.component.components.stepup_verification.VerificationBannerViewModel
import com.calbeza.component.components.stepup_verification.getVerificationBannerStyling
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.PresentationUIEventMessage
import com.calbeza.component.uiEvents.SimpleUIEventMessage as UIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl
import com.calbeza.component.utilities.PaddingInsetsListener
import app.ui.binding.CasinoNavBarBinding

class TopNavBarFragment: NavBarFragment<CasinoNavBarBinding>() {

    /**
     * Assigned in onCreate and read by the banner content built in onViewCreated, so that call
     * order is required.
     */
    private lateinit var stepUpVerificationViewModel: VerificationBannerViewModel

    /**
     * Empty extras mean view models obtained here get no default creation extras, such as fragment
     * arguments.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun injectLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CasinoNavBarBinding {
        return CasinoNavBarBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only with the full-screen flag on does the content view take padding from left, top and
        // right insets.
        if (AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.FullScreenApp)) {
            ViewCompat.setOnApplyWindowInsetsListener(
                binding.content,
                PaddingInsetsListener(applyToLeft = true, applyToTop = true, applyToRight = true)
            )
        }
        binding.imgViewOffersIcon.setOnClickListener {
            val provider = navBarProvider
            // Taps are ignored while the dropdown menu is open or when no nav bar provider is set.
            if (provider != null && provider.isDropdownMenuExpanded.not()) {
                // If the URL provider or its root offers data is null, an empty string is passed
                // as the URL.
                handleShowOffersPage(AppDepComponent.componentDep.offersWebViewUrlDataProvider?.asRootOffersPageUrlData?.url ?: "")
            }
        }
        binding.imgViewRecentIcon.setOnClickListener {
            PresentationUIEventMessage(UIEventMessageType.SHOW_RECENT_PAGE)
        }

        setupVerificationBanner()
    }

    private fun handleShowOffersPage(url: String) {
        UIEventMessage_InAppBrowserUrl(url, UIEventMessage_InAppBrowserUrl.InAppBrowserType.CASINO_OFFERS)
    }

    private fun setupVerificationBanner() {
        if (AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.StepUpVerification)) {
            binding.headerVerificationBanner.apply {
                // Disposing on view tree lifecycle destruction ties the composition to the
                // fragment's view rather than to the fragment itself.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    // Runs on every composition, so each one marks verification as required and
                    // resets the banner to the header preset before drawing it.
                    stepUpVerificationViewModel.updateVerificationRequiredState(true)
                    stepUpVerificationViewModel.updateVerificationBannerDataState(VerificationBannerPresets.headerType)
                    VerificationBanner(
                        stepUpVerificationViewModel,
                        getVerificationBannerStyling(VerificationBannerType.CASINO_HEADER),
                        {
                            // Passed as the banner's third argument; building this message is its
                            // only action.
                            UIEventMessage(UIEventMessageType.SHOW_VERIFICATION_REQUIRED)
                        }
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stepUpVerificationViewModel = ViewModelProvider(this)[VerificationBannerViewModel::class.java]
    }

    override fun scaleAccountMenuImageView(width: Int, height: Int) {}

    override fun uiReadyToBeUpdated() {
        // Each pass takes the next event, handles it here if it applies and always forwards it to
        // the base handler.
        while (hasUIEvents()) {
            val uiEvent = uiEvent
            when (uiEvent.uiEventType) {
                UIEventMessageType.NAVBAR_UPDATE -> {
                    // Only a NavBarUpdate with SHOW_OFFERS_PAGE and a non-null url opens offers,
                    // after the provider converts that url.
                    if ((uiEvent.dataObject as? NavBarUpdate)?.event == NavBarUpdate.Event.SHOW_OFFERS_PAGE) {
                        val url = (uiEvent.dataObject as? NavBarUpdate)?.url
                        if (url != null) {
                            handleShowOffersPage(AppDepComponent.componentDep.offersWebViewUrlDataProvider?.getAsOffersWebViewUrlData(url)?.url ?: "")
                        }
                    }
                }
                else -> {}
            }
            super.uiReadyToBeUpdated(uiEvent)
        }
    }

    override fun checkUserOffersVisibility() {
        // INVISIBLE keeps the icon's space; a null profile provider or a false flag both hide it.
        binding.imgViewOffersIcon.visibility = if (AppDepComponent.componentDep.orchestratorInterface.userProfileProviderInterface?.isShowOffersContent == true) View.VISIBLE else View.INVISIBLE
    }
}
