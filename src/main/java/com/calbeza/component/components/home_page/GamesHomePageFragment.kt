/*
 * Supplies the home page layout and progress bar container to the base fragment. It fills the
 * child fragment manager with the featured screen and navigation bars from presentationLayer. When
 * the step-up verification feature is enabled, it also puts a Compose verification banner in the
 * header. The banner's view model is fetched in onCreate and read in onViewCreated, so that order
 * must hold.
 */
package com.calbeza.component.components.home_page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import app.ui.binding.HomePageContainerBinding

import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.components.stepup_verification.VerificationBanner
import com.calbeza.component.components.stepup_verification.VerificationBannerPresets
import com.calbeza.component.components.stepup_verification.getVerificationBannerStyling
import com.calbeza.component.components.stepup_verification.VerificationBannerType
import com.calbeza.component.components.stepup_verification.VerificationBannerViewModel
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.SimpleUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

@Keep
class GamesHomePageFragment : BaseHomePageFragment<HomePageContainerBinding>() {

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?) =
        HomePageContainerBinding.inflate(inflater, container, false)

    override fun getProgressBarContainer(): View {
        return binding.progressBarContainer
    }

    override fun createChildFragments() {
        // If presentationLayer is null, neither the featured screen nor the navigation bars are
        // shown.
        presentationLayer?.showHomeScreenFeatured(childFragmentManager)
        createNavigationFragments()
    }

    override fun createNavigationFragments() {
        presentationLayer?.apply {
            // The == true check treats a missing user constants interface the same as unfinished
            // post checks, so only the lower bar is shown.
            if (AppDepComponent.componentDep.getUserConstantsInterface()?.pipelinePostChecksCompleted() == true) {
                showUpperNavBar(childFragmentManager)
            }
            showLowerNavBar(childFragmentManager)
        }
    }

    /**
     * Read before onCreate assigns it, this throws UninitializedPropertyAccessException.
     */
    private lateinit var stepUpVerificationViewModel: VerificationBannerViewModel

    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        stepUpVerificationViewModel = ViewModelProvider(this)[VerificationBannerViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With the feature off, the header banner view gets no content.
        if (AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.StepUpVerification)) {
            // Bingo builds get the BINGO_HEADER styling; all others get GAMES_HEADER.
            val stepUpVerificationStyling = getVerificationBannerStyling(
                if (BingoRoomsHelper.isBingoAppEnabled()) VerificationBannerType.BINGO_HEADER else VerificationBannerType.GAMES_HEADER
            )
            binding.headerVerificationBanner.apply {
                // Disposes the composition when the view tree's lifecycle is destroyed, tying the
                // banner to the fragment's view.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    // These state updates run as part of composition, so they repeat whenever this
                    // content recomposes.
                    stepUpVerificationViewModel.updateVerificationRequiredState(true)
                    stepUpVerificationViewModel.updateVerificationBannerDataState(verificationData = VerificationBannerPresets.headerType)
                    VerificationBanner(stepUpVerificationViewModel, stepUpVerificationStyling) {
                        // The banner's action builds a SimpleUIEventMessage of type
                        // SHOW_VERIFICATION_REQUIRED; nothing else is done here.
                        SimpleUIEventMessage(UIEventMessageType.SHOW_VERIFICATION_REQUIRED)
                    }
                }
            }
        }
    }
}
