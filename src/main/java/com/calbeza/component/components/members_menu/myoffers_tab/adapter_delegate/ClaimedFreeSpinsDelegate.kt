/*
 * Renders a claimed free-spins offer as one row of the My Offers list. The delegate inflates
 * MyOffersTabClaimedBinding and wraps it in ClaimedFreeSpinsViewHolder, whose bind fills the
 * texts, the wagering dial, the fund values and up to four eligible-game pods from dictionary.
 * Before calling the base bind, each holder writes its title and T&C views into fields of the
 * enclosing delegate, so those fields hold the views of whichever row was bound last. The games
 * area's expanded state is stored on the dictionary as isGamesAreaVisible, so it survives view
 * recycling. The chevron toggles that flag, and the area height, chevron direction and child
 * focusability are all derived from it.
 */
package com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import app.ui.binding.MyOffersTabClaimedBinding

import com.calbeza.component.AppDepComponent
import com.calbeza.component.R
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabPromotionState
import com.calbeza.component.components.members_menu.myoffers_tab.PopupInfoMessage
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersDictionaryMessage
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabDictionaryBundle
import com.calbeza.component.feeds.GameTokenImage
import com.calbeza.component.interfaces.ImageProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.AreaSlideAnimator
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabOffer

class ClaimedFreeSpinsDelegate : FreeSpinsOffersDelegate() {

    /**
     * The cast assumes the binding came from injectLayout below; any other binding type throws
     * ClassCastException.
     */
    override fun getFreeSpinsViewHolderInstance(binding: androidx.viewbinding.ViewBinding): FreeSpinsViewHolder = ClaimedFreeSpinsViewHolder(binding as MyOffersTabClaimedBinding)
    override val promotionState: Int = MyOffersTabPromotionState.CLAIMED.state

    override fun injectLayout(parent: ViewGroup): androidx.viewbinding.ViewBinding {
        // Passing parent with attachToRoot false lets the layout params resolve against parent
        // without adding the view to it.
        return MyOffersTabClaimedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    inner class ClaimedFreeSpinsViewHolder(
        override val binding: MyOffersTabClaimedBinding
    ) : FreeSpinsViewHolder(binding) {

        /**
         * Assigned in initChevronButton only when the offer has at least one eligible game.
         */
        private var expandableAreaAnimator: AreaSlideAnimator? = null
        /**
         * Holds the four pod ImageViews in order, so index n matches eligibleGames[n]. It is
         * filled in bind before initEligibleGamesArea reads it.
         */
        private var imageViewPods: List<ImageView>? = null

        override fun bind() {
            // These are fields of the delegate, not of the holder, so every bind overwrites them.
            // They are set before super.bind() so any use of them during that call refers to this
            // row's views.
            this@ClaimedFreeSpinsDelegate.textViewTitle = binding.textViewTitle
            this@ClaimedFreeSpinsDelegate.textViewTCLink = binding.textViewTCLink

            super.bind()

            imageViewPods = listOf(
                binding.myOffersMenuGamesArea.eligibleGame1,
                binding.myOffersMenuGamesArea.eligibleGame2,
                binding.myOffersMenuGamesArea.eligibleGame3,
                binding.myOffersMenuGamesArea.eligibleGame4
            )

            binding.textViewDesc.text = dictionary.claimedDescription
            initBonusesArea()
            binding.bonusDial.setPercentage(dictionary.percentageCompleted.toInt())
            binding.textViewWageringProgress.text = dictionary.wageringProgress
            binding.textViewOfferExpires.text = dictionary.offerExpiresText + " " + dictionary.expiryDateTime
            initCancellationText()
            binding.textViewCancelOffer.apply {
                text = dictionary.cancelButtonText
                setOnClickListener {
                    myOffersClickListener?.onItemClicked(MyOffersTabDictionaryBundle.getMyOffersTabDictionaryAsBundle(dictionary))
                    AppDepComponent.componentDep.analyticsHandler.tagEvent(AnalyticsTags.Events.MY_OFFERS_CANCEL_TAPPED.tag)
                }
                // The button is enabled only when a listener exists and reports that cancelling is
                // allowed. With no listener the comparison with true fails, and the button is
                // disabled.
                isEnabled = myOffersClickListener?.isCancelOfferAllowed() == true
            }
            binding.myOffersMenuGamesArea.textViewViewAll.setOnClickListener {
                dictionary.tcsLinkDestination?.let { destination ->
                    MyOffersDictionaryMessage(UIEventMessageType.MYOFFERS_TAB_FREESPINS_ADAPTER_TEXTVIEW_ALLCLICKED, destination)
                }
            }
            // Runs last because it reads imageViewPods, which is assigned earlier in this method.
            initEligibleGamesArea()
        }

        private fun initBonusesArea() {
            // Fund amounts come only from a MyOffersTabOffer. For any other dictionary type the
            // cast yields null, and both fund values show an empty string.
            val offer = dictionary as? MyOffersTabOffer

            binding.myOffersTabBonus.textViewValueTitle.text = dictionary.valueTitle
            binding.myOffersTabBonus.textViewValueRemaining.text = dictionary.valueRemaining.toString()

            binding.myOffersTabBonus.myFundsTitle.text = dictionary.myFundsTitle
            binding.myOffersTabBonus.myFundsValue.text = offer?.ringfencedFundsAmountFormatted ?: ""

            binding.myOffersTabBonus.bonusFundsTitle.text = dictionary.bonusFundsTitle
            binding.myOffersTabBonus.bonusFundsValue.text = offer?.bonusFundsAmountFormatted ?: ""

            // A section is hidden when its title is null. The free-spins block is a fallback,
            // shown only when valueTitle is set and both fund titles are null; a non-null
            // myFundsTitle therefore hides it.
            binding.myOffersTabBonus.myFundsLayout.visibility = if (dictionary.myFundsTitle == null) View.GONE else View.VISIBLE
            binding.myOffersTabBonus.bonusFundsLayout.visibility = if (dictionary.bonusFundsTitle == null) View.GONE else View.VISIBLE
            binding.myOffersTabBonus.freeSpinsLayout.visibility =
                if (dictionary.valueTitle != null && dictionary.myFundsTitle == null && dictionary.bonusFundsTitle == null) View.VISIBLE else View.GONE

            binding.myOffersTabBonus.myFundsLayout.setOnClickListener { view ->
                var myOffersBonusLayoutX = 0f
                myOffersBonusLayoutX += binding.myOffersTabBonus.myOffersTabBonus.x

                var myOffersTabBonusX = 0f
                myOffersTabBonusX += view.x

                var myFundsInfoX = 0f
                myFundsInfoX += binding.myOffersTabBonus.myFundsInfo.x

                // Horizontal position of the info icon, used to place the popup
                val offsetX = myOffersBonusLayoutX + myOffersTabBonusX + myFundsInfoX

                // No popup is built when this section has no info text.
                dictionary.myFundsInfoText?.let { text ->
                    PopupInfoMessage(PopupInfoMessage.PopupInfo(
                        binding.myOffersTabBonus.myFundsInfo,
                        offsetX,
                        text
                    ))
                }
            }
            binding.myOffersTabBonus.bonusFundsLayout.setOnClickListener { view ->
                var myOffersBonusLayoutX = 0f
                myOffersBonusLayoutX += binding.myOffersTabBonus.myOffersTabBonus.x

                var myOffersTabBonusX = 0f
                myOffersTabBonusX += view.x

                var bonusFundsInfoX = 0f
                bonusFundsInfoX += binding.myOffersTabBonus.bonusFundsInfo.x

                // Horizontal position of the info icon, used to place the popup
                val offsetX = myOffersBonusLayoutX + myOffersTabBonusX + bonusFundsInfoX

                dictionary.bonusFundsInfoText?.let { text ->
                    PopupInfoMessage(PopupInfoMessage.PopupInfo(
                        binding.myOffersTabBonus.bonusFundsInfo,
                        offsetX,
                        text
                    ))
                }
            }
        }

        private fun initCancellationText() {
            val cancellationText = dictionary.cancellationText
            binding.textViewCancellationText.apply {
                if (!cancellationText.isNullOrEmpty()) {
                    text = cancellationText
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }

        private fun initChevronButton() {
            val numberOfEligibleGames = dictionary.eligibleGames.size

            // With ELIGIBLE_GAMEPODS_MIN at 1, this branch runs for any non-empty list. With no
            // games, no listener or text is set, and the button is hidden below.
            if (numberOfEligibleGames >= ELIGIBLE_GAMEPODS_MIN) {
                val expandableArea = binding.myOffersMenuGamesArea.eligibleGamesArea
                expandableAreaAnimator = AreaSlideAnimator(
                    expandableArea, binding.root
                ).apply {
                    // The duration comes from an integer resource in milliseconds, widened to Long
                    // for the animator.
                    animationDuration = AppDepComponent.componentDep.resources.getInteger(R.integer.my_offers_eligible_games_expand_animation_ms).toLong()
                }

                // Exactly one game turns the button into a direct launch instead of an expander.
                // One game gives centerPodOnly true; three games give false.
                val centerPodOnly = numberOfEligibleGames == ELIGIBLE_GAMEPODS_MIN

                // The first entry must be a GameTokenImage or the cast throws. The launch is
                // tagged and messaged only when its token is non-null.
                binding.chevronButton.setOnClickListener { view ->
                    if (centerPodOnly) {
                        (dictionary.eligibleGames[0] as GameTokenImage).gameToken?.let { gameToken ->
                            tagGameLaunched(gameToken)
                            MyOffersDictionaryMessage(UIEventMessageType.MYOFFERS_TAB_FREESPINS_ADAPTER_CHEVRON_BUTTON_CLICKED, gameToken)
                        }
                    } else {
                        // Clicks stay blocked until the slide's completion callback, so a second
                        // tap cannot start an overlapping animation.
                        binding.chevronButton.isClickable = false
                        expandableAreaAnimator?.slideArea {
                            binding.chevronButton.isClickable = true
                        }
                        // The flag flips right away, before the slide ends, so the focusability
                        // update below already sees the new state.
                        dictionary.isGamesAreaVisible = !dictionary.isGamesAreaVisible
                    }

                    initEligibleGamesAreaChildrenFocusability()
                }

                binding.chevronButton.apply {
                    setText(if (centerPodOnly) {
                        dictionary.playGameTitle
                    } else {
                        dictionary.eligibleGamesTitle
                    })
                    setChevronVisibility(if (centerPodOnly) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    })
                }
            }
            // Runs on every bind and hides the button when there are no eligible games.
            binding.chevronButton.visibility = if (numberOfEligibleGames != 0) View.VISIBLE else View.GONE

            // Applies the stored expanded state to the area height and the chevron, which matters
            // when a recycled view is bound to a different offer.
            restoreEligibleGamesAreaVisibilityState()
        }

        private fun initEligibleGamePod(imageView: ImageView, eligibleGameDictionary: GameTokenImage) {
            // The CDN base and the image path are joined with no separator added.
            val url: String = AppDepComponent.componentDep.clientConstantsInterface.cdnUrl + eligibleGameDictionary.getEligibleImagePath()

            AppDepComponent.componentDep.imageProviderInterface.loadImageWithRoundedCorners(
                url,
                R.drawable.pod_border,
                imageView,
                AppDepComponent.componentDep.resources.getDimensionPixelSize(R.dimen.myOffersEligibleGameBorderRadius),
                ImageProvider.sourceCallback(TAG)
            )

            // Made visible here because initImageViewPods may have hidden this pod while binding
            // an earlier offer with fewer games.
            imageView.visibility = View.VISIBLE

            // The content description is set only when a game is found for the token.
            AppDepComponent.componentDep.gamesDictionaryProvider?.getGameDictionaryFromToken(eligibleGameDictionary.gameToken)?.let { game ->
                imageView.contentDescription = game.gameName
            }
            imageView.setOnClickListener {
                eligibleGameDictionary.gameToken?.let { token ->
                    MyOffersDictionaryMessage(UIEventMessageType.MYOFFERS_TAB_FREESPINS_ADAPTER_ELIGIBLE_GAMEPOD_CLICKED, token)
                }
            }
        }

        private fun initEligibleGamesArea() {
            initChevronButton()
            initImageViewPods()
            initViewAll()
            initEligibleGamesAreaChildrenFocusability()
        }

        private fun initEligibleGamesAreaChildrenFocusability() {
            // Pods and the view-all link take focus only while the area is expanded, so focus
            // cannot land in a collapsed area of zero height.
            val isFocusable = dictionary.isGamesAreaVisible

            binding.myOffersMenuGamesArea.apply {
                eligibleGame1.isFocusable = isFocusable
                eligibleGame2.isFocusable = isFocusable
                eligibleGame3.isFocusable = isFocusable
                eligibleGame4.isFocusable = isFocusable
                textViewViewAll.isFocusable = isFocusable
            }
        }

        private fun initImageViewPods() {
            // Always walks all four pods. A pod whose index is below the game count gets an image,
            // and the rest are hidden.
            repeat(ELIGIBLE_GAMEPODS_MAX) { counter ->
                if (dictionary.eligibleGames.size > counter) {
                    imageViewPods?.get(counter)?.let {
                        initEligibleGamePod(it, (dictionary.eligibleGames[counter] as GameTokenImage))
                    }
                } else {
                    // An odd game count keeps empty pods INVISIBLE so they still hold space, while
                    // an even count removes them. Three games leave pod 4 INVISIBLE; two games
                    // make pods 3 and 4 GONE.
                    imageViewPods?.get(counter)?.visibility = if (dictionary.eligibleGames.size % 2 == 1) View.INVISIBLE else View.GONE
                }
            }
        }

        private fun initViewAll() {
            if (dictionary.viewAllTitle != null) {
                binding.myOffersMenuGamesArea.textViewViewAll.setText(dictionary.viewAllTitle)
                binding.myOffersMenuGamesArea.textViewViewAll.visibility = View.VISIBLE
            } else {
                binding.myOffersMenuGamesArea.textViewViewAll.visibility = View.GONE
            }
        }

        private fun restoreEligibleGamesAreaVisibilityState() {
            binding.apply {
                // Height 0 collapses the area and WRAP_CONTENT expands it; the chevron gets the
                // inverted flag.
                myOffersMenuGamesArea.eligibleGamesArea.layoutParams.height = if (dictionary.isGamesAreaVisible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
                chevronButton.setChevronDirection(!dictionary.isGamesAreaVisible)
            }
        }

        private fun tagGameLaunched(gameToken: String) {
            // A capacity of 1 fits the single game-token attribute.
            val eventData: MutableMap<String, String> = HashMap(1)
            eventData[AnalyticsTags.AttributeKeys.GAME_TOKEN.key] = gameToken
            AppDepComponent.componentDep.analyticsHandler.tagEvent(
                AnalyticsTags.Events.MY_OFFERS_GAME_LAUNCHED.toString(),
                eventData
            )
        }
    }

    companion object {
        /**
         * canonicalName is null only for local or anonymous classes, so the empty fallback is
         * never used for this named class. The tag is passed to the image loader's callback.
         */
        private val TAG = ClaimedFreeSpinsDelegate::class.java.canonicalName ?: ""
        /**
         * The smallest game count that gets a chevron listener; exactly this many makes it a
         * play-game button.
         */
        const val ELIGIBLE_GAMEPODS_MIN = 1
        /**
         * The number of pod ImageViews in the layout, and so the most games shown.
         */
        const val ELIGIBLE_GAMEPODS_MAX = 4
    }
}
