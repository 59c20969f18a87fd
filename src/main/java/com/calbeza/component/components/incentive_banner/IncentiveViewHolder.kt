/*
 * Renders one incentive banner row in one of two forms, chosen by the item's banner style. One is
 * a view-based layout with CDN images, promo text and a play button; the other is a Compose
 * prize-matcher banner fed through a shared view model. Both forms start the game from the item's
 * token through the orchestrator's game play manager. While attached, the holder is registered
 * with the incentive provider as an IncentiveStatusListener, and status callbacks switch between
 * the play button and the play-again text.
 */
package com.calbeza.component.components.incentive_banner

import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.incentive_banner.prize_matcher.IncentivePrizeMatcherContainer
import com.calbeza.component.components.incentive_banner.prize_matcher.PrizeMatcherViewModel
import app.ui.binding.IncentiveViewHolderBinding

class IncentiveViewHolder(val binding: IncentiveViewHolderBinding)
    : RecyclerView.ViewHolder(binding.root),
    IncentiveStatusListener
{
    companion object
    {
        private const val PRIMARY_BANNER_STYLE = "Primary"
    }

    // Looked up on every access rather than cached, and may be null, in which case attach and
    // detach do nothing.
    private val incentiveProvider: IncentiveBannerPresenter?
        get() = AppDepComponent.componentDep.incentiveProvider

    private fun loadImage(imageName: String?, imageView: ImageView)
    {
        // The URL is the CDN base followed directly by the image name, with no separator added
        // here.
        val baseUrl = AppDepComponent.componentDep.clientConstantsInterface.cdnUrl
        val url = baseUrl + imageName
        AppDepComponent.componentDep.imageProviderInterface.loadImage(url, imageView, null)
    }

    private fun initPlayBtn(text: String, gameToken: String)
    {
        binding.buttonPlay.apply {
            this.text = text
            // Each bind replaces the listener, so a recycled holder starts the game for its latest
            // token; nothing happens when no game play manager is set.
            this.setOnClickListener {
                val game = IncentiveGameTokenItem(gameToken)
                AppDepComponent.componentDep.orchestratorInterface.gamePlayManagerInterface?.presentGame(game, false)
            }
        }
    }

    private fun setCharacterImagesWidth()
    {
        val screenSize = AppDepComponent.componentDep.resources.configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK

        when (screenSize)
        {
            // Large and extra-large screens give each character a quarter of the screen width, so
            // a 1600 px wide display gives each 400 px; smaller screens keep the layout size and
            // stretch the image to fill it.
            Configuration.SCREENLAYOUT_SIZE_LARGE,
            Configuration.SCREENLAYOUT_SIZE_XLARGE -> {
                binding.backgroundLayout.apply {
                    setImageSize(imageViewCharacterLeft.characterImage)
                    setImageSize(imageViewCharacterRight.characterImage)
                }
            }
            else -> {
                binding.backgroundLayout.apply {
                    imageViewCharacterLeft.characterImage.scaleType = ImageView.ScaleType.FIT_XY
                    imageViewCharacterRight.characterImage.scaleType = ImageView.ScaleType.FIT_XY
                }
            }
        }
    }

    private fun setImageSize(imageView: ImageView)
    {
        val displayMetrics = AppDepComponent.componentDep.resources.displayMetrics
        val newWidth = displayMetrics.widthPixels/4
        // MATRIX with no matrix set draws the image unscaled from the view's top left corner; the
        // LinearLayout params assume the character views sit in a LinearLayout.
        imageView.scaleType = ImageView.ScaleType.MATRIX
        imageView.layoutParams = LinearLayout.LayoutParams(newWidth, LinearLayout.LayoutParams.MATCH_PARENT)
    }

    private fun setupIncentiveMercenaryXBanner(displayableItem: IncentiveDisplayableItem)
    {
        setCharacterImagesWidth()

        binding.apply {
            incentiveBannerConstraint.visibility = View.VISIBLE
            incentivePrizeMatcheBanner.visibility = View.GONE

            loadImage(displayableItem.backgroundImage, backgroundLayout.imageViewBackground)
            loadImage(displayableItem.splashImage, backgroundLayout.imageViewSplash)
            loadImage(displayableItem.logoImage, backgroundLayout.imageViewLogo)
            loadImage(displayableItem.characterLeftImage, backgroundLayout.imageViewCharacterLeft.characterImage)
            loadImage(displayableItem.characterRightImage, backgroundLayout.imageViewCharacterRight.characterImage)

            textViewHeader.text = displayableItem.promoText
            textViewPlayAgainText.text = "${displayableItem.playAgainText} "
            textViewPlayAgainValue.text = displayableItem.localPlayAgainTime
            initPlayBtn(displayableItem.playBtnText, displayableItem.gameToken)
        }

        // Sets the initial button state from the provider's last status; with no provider or
        // status data this is false, so the play-again text shows instead of the button.
        val showPlayBtn = AppDepComponent.componentDep.incentiveProvider?.incentiveBannerStatusData?.canPlay ?: false
        onIncentiveStatusUpdated(showPlayBtn)
    }

    private fun setupPrizeMatcherBanner(displayableItem: IncentiveDisplayableItem)
    {
        // The item is pushed into the shared view model before composing, so the composable reads
        // this row's state.
        AppDepComponent.componentDep.incentiveProvider?.incentivePrizeMatcherViewModel?.updateUiState(displayableItem)

        binding.incentiveBannerConstraint.visibility = View.GONE
        binding.incentivePrizeMatcheBanner.apply {
            visibility = View.VISIBLE
            setContent {
                // Resolved when the content composes; a new PrizeMatcherViewModel is used only
                // when the provider has none.
                val viewModel = AppDepComponent.componentDep.incentiveProvider?.incentivePrizeMatcherViewModel
                    ?: PrizeMatcherViewModel()

                val onClick: () -> Unit = {
                    val game = IncentiveGameTokenItem(displayableItem.gameToken)
                    AppDepComponent.componentDep.orchestratorInterface.gamePlayManagerInterface?.presentGame(game, false)
                }

                IncentivePrizeMatcherContainer(viewModel, onClick)
            }
        }
    }

    private fun updateView(displayableItem: IncentiveDisplayableItem)
    {
        // Exact, case-sensitive match; every other style value shows the prize matcher banner.
        if (displayableItem.bannerStyle == PRIMARY_BANNER_STYLE)
        {
            setupIncentiveMercenaryXBanner(displayableItem)
        } else
        {
            setupPrizeMatcherBanner(displayableItem)
        }
    }

    fun bind(displayableItem: IncentiveDisplayableItem)
    {
        updateView(displayableItem)
    }

    internal fun onAttached() = incentiveProvider?.onAttached(this)

    internal fun onDetached() = incentiveProvider?.onDetached(this)

    override fun onIncentiveStatusUpdated(canPlayIncentive: Boolean)
    {
        binding.apply {
            if (canPlayIncentive)
            {
                // INVISIBLE rather than GONE keeps each view's space, so swapping the button and
                // the play-again text does not shift the layout.
                buttonPlay.visibility = View.VISIBLE
                layoutTextViewPlayAgain.visibility = View.INVISIBLE
            } else
            {
                buttonPlay.visibility = View.INVISIBLE
                layoutTextViewPlayAgain.visibility = View.VISIBLE
            }
        }
    }
}
