package com.calbeza.component.components.free_spins

import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.VideoView

import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.components.free_spins.reel.FreeSpinsReelView

/**
 * Contract between the free spins view and the object that supplies its text, media, state and
 * click handling.
 */
interface FreeSpinsViewContract {

    val headerText: String?

    val titleText: String?

    val title2Text: String?

    val getSpinsText: String?

    val attemptsText: String?

    val wonText: String?

    val wonValue: String?


    /**
     * Declared non-null, so implementations must return a string, such as an empty one, rather
     * than null when no date is set.
     */
    var nextClaimDate: String

    val shortNextAttemptText: SpannableString?

    val loginText: String?
    val depositText: String?
    val advisoryText: String?
    val termsAndConditionsText: String?
    val termsAndConditionsLinkText: String?
    val termsAndConditionsLinkUrl: String?

    val bannerType: BannerType

    val videoPlayImage: String?
    val videoPlayImageAltText: String?
    val videoPauseImage: String?
    val videoPauseImageAltText: String?

    val gameTermsText: String?

    val backgroundVideoPath: String?


    val fallbackImagePath: String?


    fun setFallbackImage(view: ImageView)

    fun setPlayButton(view: ImageView)

    fun setPauseButton(view: ImageView)

    fun onLifecycleOnPause()

    fun onLifecycleOnResume()

    fun onLifecycleOnDestroy()

    /**
     * The views this contract shows, hides and animates, grouped into lists so that all views for
     * one state can be toggled together.
     */
    interface FreeSpinsViewSet {

        val claimedHeaderTextView: View

        val claimedHiddenViews: List<View>

        val claimedTitleTextView: View?

        val claimedVisibleViews: List<View>

        val headerTextView: View

        val hiddenHiddenViews: List<View>

        val resultHiddenViews: List<View>

        val titleTextView: View

        val uResultVisibleViews: List<View>

        val unclaimedHiddenViews: List<View>

        val unclaimedVisibleViews: List<View>

        /**
         * startPos gives where playback begins; loop requests repeated playback.
         */
        fun onShowVideo(startPos: Float, loop: Boolean)

        fun setupReels()

        fun onVideoDidComplete()

        fun onVideoInterrupted()

        fun onClaimResult(success: Boolean)

        fun onHandleConnectivityIssues()

    }


    val isValid: Boolean

    /**
     * onAttached and onDetached both take a FreeSpinsViewSet, so the same set passed here can be
     * released later.
     */
    fun onAttached(set: FreeSpinsViewSet)

    fun onDetached(set: FreeSpinsViewSet)


    fun onClaimClicked(url: String)

    fun onLoginClicked()

    fun onDepositClicked()

    fun onTnCsClicked()

    /**
     * Accepts only a non-null state; getState is also declared non-null.
     */
    var state: FreeSpinsState

    val freeSpinsDisplayableItem: AdapterItem

    // Video
    fun initVideo(view: VideoView)

    fun playOrPauseVideo(): Boolean


    // reels
    val slotMachineNumberReelItems: List<IdentifiedReelItem>?

    val slotMachineFruitReelItems: List<ImageReelItem>?

    /**
     * width and height give the target size for the image loaded into the view.
     */
    fun loadReelImageIntoView(reelItem: FreeSpinsItem, target: ImageView, width: Int, height: Int)

    /**
     * Takes a list of any FreeSpinsItem subtype, so different reel item types can share one setup
     * method.
     */
    fun setupReel(reelItems: List<FreeSpinsItem>?, target: FreeSpinsReelView)
}
