/*
 * Binds every view of the free-spins layout once, at construction, through the generated binding
 * classes, and groups those views into per-state lists of views to show and hide. Properties
 * initialize in declaration order, so the containers found by ViewIds come before the reels and
 * claimed views bound inside them. Each list getter builds a new list on every access. After the
 * pre-spin reels settle, the action button fades in, but only for the states that can still claim.
 */
package com.calbeza.component.components.free_spins

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import android.widget.ViewFlipper

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.binding.FreeSpinsBinding
import app.ui.binding.FreeSpinsContentBinding
import app.ui.binding.FreeSpinsClaimedBinding
import app.ui.binding.FreeSpinsResultBinding
import app.ui.binding.FreeSpinsTermsBinding
import app.ui.binding.FreespinsReelsBinding
import app.ui.binding.VideoBinding
import app.ui.binding.VideoFreespinsBinding

import com.calbeza.component.ViewIds
import com.calbeza.component.components.free_spins.reel.FreeSpinsReelView

/**
 * Standard-layout holder that maps FreeSpinsBinding views onto the abstract members of
 * FreeSpinsViewHolder.
 */
class FreeSpinsViewHolderStandard(override val binding: FreeSpinsBinding): FreeSpinsViewHolder(binding) {

    override val fallbackBackgroundImage: ImageView = binding.fallbackBackgroundImage

    /**
     * videoView and videoLayout each bind the same VideoIdFrame root, so both come from one video
     * layout.
     */
    override val videoView: VideoView = VideoBinding.bind(binding.backgroundVideoFrame.VideoIdFrame.root).videoView

    override val videoLayout: RelativeLayout = VideoBinding.bind(binding.backgroundVideoFrame.VideoIdFrame.root).videoLayout

    override val backgroundVideoFrame: ConstraintLayout = VideoFreespinsBinding.bind(binding.root).backgroundVideoContainer

    override val fallbackBackgroundShade: View = FreeSpinsBinding.bind(binding.root).fallbackBackgroundShade

    override val playPauseButton: ImageButton = VideoFreespinsBinding.bind(binding.root).playPauseButton

    override val givenAwayTextView: TextView? = FreeSpinsContentBinding.bind(binding.root).givenAwayTextView

    val headerText: TextView? = FreeSpinsContentBinding.bind(binding.root).headerTextView

    val titleText: TextView? = FreeSpinsContentBinding.bind(binding.root).titleTextView

    /**
     * Construction fails here if the id is missing or is not a ViewGroup, because the non-null
     * cast rejects both.
     */
    override val reelsView: ViewGroup = binding.root.findViewById<View>(ViewIds.reelsView) as ViewGroup

    /**
     * Must stay below reelsView: moving it above would read reelsView before it is assigned.
     */
    override val reel1: FreeSpinsReelView = FreespinsReelsBinding.bind(reelsView).reel1

    override val reel2: FreeSpinsReelView = FreespinsReelsBinding.bind(reelsView).reel2

    override val reel3: FreeSpinsReelView = FreespinsReelsBinding.bind(reelsView).reel3

    override val freespinsArmFlipper: ViewFlipper = FreespinsReelsBinding.bind(reelsView).freespinsArmFlipper

    /**
     * Must be declared before the claimed properties below, which bind inside this container.
     */
    val freeSpinsClaimedViews: ViewGroup = binding.root.findViewById<View>(ViewIds.freeSpinsClaimedViews) as ViewGroup

    override val claimedSpinsTextView: TextView? = FreeSpinsClaimedBinding.bind(freeSpinsClaimedViews).claimedSpinsTextView

    val claimedHeaderText: TextView? = FreeSpinsClaimedBinding.bind(freeSpinsClaimedViews).claimedHeaderTextView

    /**
     * Null when the claimed layout has no claimedReelsView, so each claimed reel is optional.
     */
    override val claimedReel1: FreeSpinsReelView? = FreeSpinsClaimedBinding.bind(freeSpinsClaimedViews).claimedReelsView?.reel1

    override val claimedReel2: FreeSpinsReelView? = FreeSpinsClaimedBinding.bind(freeSpinsClaimedViews).claimedReelsView?.reel2

    override val claimedReel3: FreeSpinsReelView? = FreeSpinsClaimedBinding.bind(freeSpinsClaimedViews).claimedReelsView?.reel3

    override val freeSpinsActionButton: AppCompatButton? = FreeSpinsContentBinding.bind(binding.root).freeSpinsActionButton

    override val resultHeaderTextView: TextView = FreeSpinsResultBinding.bind(binding.root).resultHeaderTextView

    override val resultNumberTextView: TextView = FreeSpinsResultBinding.bind(binding.root).resultNumberTextView

    override val resultFreeSpinsTextView: TextView = FreeSpinsResultBinding.bind(binding.root).resultFreeSpinsTextView

    override val resultAttemptsTextView: TextView = FreeSpinsResultBinding.bind(binding.root).resultAttemptsTextView

    override val resultsNextTryTextView: TextView = FreeSpinsResultBinding.bind(binding.root).resultsNextTryTextView

    override val resultsUseOnTextView: TextView = FreeSpinsResultBinding.bind(binding.root).resultsUseOnTextView

    override val termsAndConditionsTextView: TextView = FreeSpinsTermsBinding.bind(binding.root).termsAndConditionsTextView

    /**
     * The cast to non-null View throws if the claimed header was not found in the layout.
     */
    override val claimedHeaderTextView: View
        get() = claimedHeaderText as View

    override val headerTextView: View
        get() = headerText as View

    override val titleTextView: View
        get() = titleText as View

    /**
     * This layout has no separate claimed title, so the member is always null.
     */
    override val claimedTitleTextView: View?
        get() = null

    /**
     * Shows the pre-claim content. The action button is not listed here or in
     * unclaimedHiddenViews, so its visibility in this state comes from fadeInActionButton.
     */
    override val unclaimedVisibleViews: List<View>
        get() = listOf(
            headerText as View,
            titleText as View,
            reelsView,
            givenAwayTextView as View,
            termsAndConditionsTextView
        )

    /**
     * The claimed state swaps the header, title and reels for the claimed header, the spin count
     * and the claimed container.
     */
    override val claimedVisibleViews: List<View>
        get() = listOf(
            claimedHeaderText as View,
            claimedSpinsTextView as View,
            freeSpinsClaimedViews,
            termsAndConditionsTextView
        )

    /**
     * Result screen, for example: seven views shown, six result texts plus the terms text.
     */
    override val uResultVisibleViews: List<View>
        get() = listOf(
            resultHeaderTextView,
            resultNumberTextView,
            resultFreeSpinsTextView,
            resultAttemptsTextView,
            resultsNextTryTextView,
            resultsUseOnTextView,
            termsAndConditionsTextView
        )

    /**
     * Hides the result texts and the claimed views while the unclaimed content shows.
     */
    override val unclaimedHiddenViews: List<View>
        get() = listOf(
            resultHeaderTextView,
            resultNumberTextView,
            resultFreeSpinsTextView,
            resultAttemptsTextView,
            resultsNextTryTextView,
            resultsUseOnTextView,
            claimedHeaderText as View,
            claimedSpinsTextView as View,
            freeSpinsClaimedViews
        )

    /**
     * The same set as resultHiddenViews, except that the result texts take the place of the
     * claimed views. The terms text stays visible.
     */
    override val claimedHiddenViews: List<View>
        get() = listOf(
            headerText as View,
            titleText as View,
            reelsView,
            givenAwayTextView as View,
            freeSpinsActionButton as View,
            resultHeaderTextView,
            resultNumberTextView,
            resultFreeSpinsTextView,
            resultAttemptsTextView,
            resultsNextTryTextView,
            resultsUseOnTextView
        )

    /**
     * Hides both the unclaimed content, action button included, and the claimed views while the
     * result shows.
     */
    override val resultHiddenViews: List<View>
        get() = listOf(
            headerText as View,
            titleText as View,
            reelsView,
            givenAwayTextView as View,
            freeSpinsActionButton as View,
            claimedHeaderText as View,
            claimedSpinsTextView as View,
            freeSpinsClaimedViews
        )

    /**
     * Every view listed in the other lists. The terms text appears in no other hidden list, so it
     * is hidden only in this state.
     */
    override val hiddenHiddenViews: List<View>
        get() = listOf(
            headerText as View,
            titleText as View,
            reelsView,
            givenAwayTextView as View,
            freeSpinsActionButton as View,
            termsAndConditionsTextView,
            resultHeaderTextView,
            resultNumberTextView,
            resultFreeSpinsTextView,
            resultAttemptsTextView,
            resultsNextTryTextView,
            resultsUseOnTextView,
            claimedHeaderText as View,
            claimedSpinsTextView as View,
            freeSpinsClaimedViews
        )

    /**
     * Nothing happens when freeSpinsProvider is null. For LoggedOut, NotDeposited and Unclaimed
     * the button fades in once the reels settle. Any other state leaves it as it is, since the
     * claimed, result and hidden lists already hide it.
     */
    override fun onAllPreSpinReelsSettled(reelsList: List<FreeSpinsReelView>) {
        freeSpinsProvider?.let {
            when (it.state) {
                FreeSpinsState.LoggedOut,
                FreeSpinsState.NotDeposited,
                FreeSpinsState.Unclaimed -> {
                    fadeInActionButton()
                }
                else -> { }
            }
        }
    }

    /**
     * This layout does no reel setup, so the bound reels are used as they come from the binding.
     */
    override fun setupReels() {}

}
