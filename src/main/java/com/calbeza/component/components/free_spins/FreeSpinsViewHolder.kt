/*
 * Drives one free spins card in a RecyclerView, styled as a slot machine with three reels, a lever
 * flipper and an animated result number. It reads its state and texts from the provider returned
 * by AppDepComponent. bind runs updateLayout, which starts the background video, sets each view's
 * alpha for the current state, and sets up the action button and the terms text. For the three
 * pre-claim states it also loads the reel images and starts a pre-spin. A claim disables the
 * button, spins the reels and tells the provider, which replies through onClaimResult. After a
 * minimum spin time, that reply either pre-spins the reels again or stops them on the result and
 * plays the fade and number animations. Attach, detach and lifecycle events add or remove this
 * holder as an observer and clear the reel listeners.
 */
package com.calbeza.component.components.free_spins

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.R
import com.calbeza.component.components.free_spins.reel.FreeSpinsReelView
import com.calbeza.component.components.free_spins.reel.ReelSettledListener
import com.calbeza.component.widgets.DualDropTextView

/**
 * Subclasses supply every abstract view from their own binding, and this base class wires state,
 * listeners and animations onto them. The same instance is a lifecycle observer, added to the
 * context's lifecycle while attached, and it is the view set handed to the provider.
 */
abstract class FreeSpinsViewHolder(open val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root),
    LifecycleObserver,
    FreeSpinsViewContract.FreeSpinsViewSet {


    companion object {

        //region Common animation constants
        private const val SCALE_FULL = 1.0f
        private const val SCALE_HALF = 0.5f
        private const val ALPHA_ON = 1.0f
        private const val ALPHA_OFF = 0.0f
        //endregion

        // region Reel animation constants
        private const val REEL_MINIMUM_SPIN_TIME_MS = 2000L
        /**
         * Start delay of the whole result animation set. It counts from when onClaimResultAction
         * runs, which is itself REEL_MINIMUM_SPIN_TIME_MS after onClaimResult, so results begin
         * about 2000 + 5000 = 7000 ms after the claim result arrives.
         */
        private const val REEL_SPIN_SETTLE_DELAY_MS = 5000L

        /**
         * Delays passed to each reel's preSpinToStartPos. They are spaced 500 ms apart, so the
         * reels start one after another from left to right.
         */
        private const val PRESPIN_REEL1_DELAY_MS = 1000L
        private const val PRESPIN_REEL2_DELAY_MS = 1500L
        private const val PRESPIN_REEL3_DELAY_MS = 2000L

        /**
         * Delays before each reel gets its stop target in spinReelsToResult. Reel 1 gets its
         * target at 100 ms and reel 3 at 600 ms, so reel 2, the number reel, is the last at 1500
         * ms.
         */
        private const val REEL_1_SPIN_TO_RESULT_DELAY_MS = 100L
        private const val REEL_2_SPIN_TO_RESULT_DELAY_MS = 1500L
        private const val REEL_3_SPIN_TO_RESULT_DELAY_MS = 600L
        // endregion

        //region Number animation constants
        private const val NUMBER_FONT_ADJUSTMENT_FACTOR = 0.85f
        /**
         * Inside the number animation set, the fade-in lasts 500 ms, while scale, movement and
         * colour run 1500 ms. All of them start together after the 150 ms set delay, so the number
         * settles 1650 ms into the result sequence.
         */
        private const val NUMBER_ANIMATION_FADE_IN_DURATION_MS = 500L
        private const val NUMBER_ANIMATION_DURATION_MS = 1500L
        private const val NUMBER_ANIMATION_START_DELAY_MS = 150L
        // endregion

        //region Results animation constants
        private const val RESULTS_FADE_IN_ANIMATION_START_DELAY_MS = 1500L
        /**
         * Offsets are measured from the start of the outer result set. The results fade in from
         * 1500 to 2500 ms, and the pulse runs from 1900 to 2300 ms, after the number animation has
         * finished at 1650 ms.
         */
        private const val RESULTS_FADE_IN_ANIMATION_DURATION_MS = 1000L
        private const val RESULTS_PULSE_ANIMATION_START_DELAY_MS = 1900L
        private const val RESULTS_PULSE_ANIMATION_DURATION_MS = 400L
        /**
         * At its peak the pulse makes the text 7.5% larger, then returns it to full scale.
         */
        private const val RESULTS_PULSE_SCALE = 1.075f
        // endregion

        //region Footer button animation constants
        private const val ACTION_BUTTON_FADE_IN_DURATION_MS = 500L
        /**
         * Total length of the lever animation. performArmAnimation splits it evenly across the
         * flipper's children.
         */
        private const val ARM_ANIMATION_DURATION_MS = 500L
        //endregion

        //region Animation properties
        private const val UNCLAIMED_FADE_OUT_ANIMATION_DURATION_MS = 1000L
        /**
         * Tension of the OvershootInterpolator on the number's scale. A higher value makes the
         * number swing further past full size before it settles.
         */
        private const val OVERSHOOT_TENSION = 8f
        // endregion

        // region Speed
        const val ANIMATION_SPEED_FACTOR: Int = 1
        // endregion

        private const val ACTION_BUTTON_STATE = "ACTION_BUTTON_STATE"
    }

    /**
     * Looked up again on every access rather than cached. Nearly every method here is wrapped in
     * ?.let or ?.apply on it, so a null provider turns those methods into no-ops.
     */
    internal val freeSpinsProvider: FreeSpinsViewContract?
        get() = AppDepComponent.componentDep.freeSpinsProvider

    // ==== UI elements ====================================================================

    abstract val fallbackBackgroundImage: ImageView
    abstract val fallbackBackgroundShade: View

    /**
     * These views become VISIBLE while no video is showing. onHideFallbackBackground uses
     * INVISIBLE, so the views keep their layout space and the layout does not jump when the video
     * appears.
     */
    fun onShowFallbackBackground() {
        fallbackBackgroundImage.visibility = View.VISIBLE
        fallbackBackgroundShade.visibility = View.VISIBLE
    }

    fun onHideFallbackBackground() {
        fallbackBackgroundImage.visibility = View.INVISIBLE
        fallbackBackgroundShade.visibility = View.INVISIBLE
    }

    abstract val videoLayout: ViewGroup
    abstract val videoView: VideoView
    abstract val playPauseButton: ImageButton
    abstract val backgroundVideoFrame: ViewGroup

    /**
     * Declared as View because the code accepts either a DualDropTextView or a plain TextView here
     * and casts to whichever it finds. The header views must be one of the two, or the else
     * branch's cast throws.
     */
    abstract override val headerTextView: View
    abstract override val claimedHeaderTextView: View
    abstract override val titleTextView: View
    abstract override val claimedTitleTextView: View?

    abstract override val unclaimedVisibleViews: List<View>
    /**
     * Each visible/hidden pair is picked by state in updateVisibility. Only alpha is changed (1
     * for visible, 0 for hidden); the views' visibility flag is left alone, so hidden views still
     * take up layout space.
     */
    abstract override val unclaimedHiddenViews: List<View>

    abstract override val claimedVisibleViews: List<View>
    abstract override val claimedHiddenViews: List<View>

    /**
     * Used by the Hidden state, which pairs it with an empty visible list, so that state only sets
     * views to alpha 0.
     */
    abstract override val hiddenHiddenViews: List<View>

    abstract override val uResultVisibleViews: List<View>
    abstract override val resultHiddenViews: List<View>

    // UNCLAIMED

    abstract val reel1: FreeSpinsReelView
    abstract val reel2: FreeSpinsReelView
    abstract val reel3: FreeSpinsReelView
    abstract val reelsView: ViewGroup
    /**
     * Stepped through once per claim by performArmAnimation, one child per frame.
     */
    abstract val freespinsArmFlipper: ViewFlipper

    /**
     * Nullable, and every use goes through ?. calls. Its alpha doubles as a readiness gate: the
     * click listeners set up in updateLayout ignore taps while the button's alpha is 0.
     */
    abstract val freeSpinsActionButton: TextView?

    abstract val givenAwayTextView: TextView?

    // RESULTS

    abstract val resultHeaderTextView: TextView
    abstract val resultNumberTextView: TextView
    abstract val resultFreeSpinsTextView: TextView
    abstract val resultAttemptsTextView: TextView
    abstract val resultsNextTryTextView: TextView
    abstract val resultsUseOnTextView: TextView

    // TERMS & CONDITIONS

    abstract val termsAndConditionsTextView: TextView

    // CLAIMED

    abstract val claimedSpinsTextView: TextView?

    abstract val claimedReel1: FreeSpinsReelView?
    abstract val claimedReel2: FreeSpinsReelView?
    abstract val claimedReel3: FreeSpinsReelView?

    // ====================================================================

    open fun stopPreSpin() {}
    /**
     * Called once all three main reels have reported settling after preSpinReels. What happens
     * next is left to the subclass.
     */
    abstract fun onAllPreSpinReelsSettled(reels: List<FreeSpinsReelView>)

    /**
     * Read on every access. makeTermsAndConditionsSpan uses it both as text and to locate the
     * clickable range.
     */
    private val termsAndConditionsLinkText
        get() = freeSpinsProvider?.termsAndConditionsLinkText

    /**
     * Non-null while the button fade-in is running. updateVisibility checks it so it does not
     * overwrite the alpha mid-fade, and the animator's end callback clears it.
     */
    private var fadeInButtonAnim: ValueAnimator? = null

    // Notifies the listener once every reel has settled, then detaches itself from the reels
    class ReelSettledCounter(private val reelsList: List<FreeSpinsReelView>, private val allReelSettledListener: ReelSettledListener) :
        ReelSettledListener {

        /**
         * Starts at the number of reels, and each settle callback counts down by one. With three
         * reels the third call reaches 0, fires the listener once, and detaches the counter from
         * every reel. With an empty list no reel ever calls it, so the listener never fires.
         */
        var count: Int = reelsList.size

        override fun onReelSettled() {
            count -= 1
            if (count == 0) {
                allReelSettledListener.onReelSettled()
                reelsList.forEach { it.reelSettledListener = null }
            }
        }
    }

    /**
     * All content comes from the provider; nothing is read from the item passed in. The fallback
     * image is set before the initial layout pass, so it is ready if the video cannot show.
     */
    fun bind(freeSpinsDisplayableItem: FreeSpinsDisplayItem) {

        freeSpinsProvider?.setFallbackImage(fallbackBackgroundImage)

        // An initial pass sets the action button's alpha to 0, clears old reel listeners, and for
        // pre-claim states loads the reel images and starts a pre-spin.
        updateLayout(true)
    }

    /**
     * The button is disabled first to block repeat taps. Listeners are then cleared and the
     * pre-spin stopped, so a pending pre-spin settle cannot call onAllPreSpinReelsSettled during
     * the claim spin. Only then do the reels spin and the provider hear of the claim, with
     * claimSource passed on unchanged.
     */
    internal open fun onClaimClicked(claimSource: String) {
        freeSpinsActionButton?.isEnabled = false
        cleanUpReelListeners()
        stopPreSpin()
        startOnClaimClickedAnimation()
        freeSpinsProvider?.onClaimClicked(claimSource)
    }

    /**
     * The lifecycle observer is registered before the provider is told, so the holder already
     * receives lifecycle events when the provider starts calling back into it.
     */
    internal open fun onAttached() {
        registerLifecycle()
        freeSpinsProvider?.onAttached(this)
    }

    /**
     * Reverses onAttached. Clearing the reel listeners last means no settle callback reaches a
     * holder that the provider has already released.
     */
    internal open fun onDetached() {
        freeSpinsProvider?.onDetached(this)
        unregisterLifecycle()
        cleanUpReelListeners()
    }

    abstract override fun setupReels()
    /**
     * The pre-spin is posted to the root view, so it runs on a later pass of the main loop. The
     * settle counter below is installed synchronously, before that posted block runs, so every
     * settle the pre-spin produces is counted.
     */
    internal fun preSpinReels() {
        binding.root.post {
            reel1.preSpinToStartPos(PRESPIN_REEL1_DELAY_MS)
            reel2.preSpinToStartPos(PRESPIN_REEL2_DELAY_MS)
            reel3.preSpinToStartPos(PRESPIN_REEL3_DELAY_MS)
        }

        // These are the same three reels that are pre-spun, so the counter fires after all of them
        // have settled.
        val reelsList = listOf(reel1, reel2, reel3)
        doWhenAllReelsSettled(reelsList, object : ReelSettledListener {
            override fun onReelSettled() {
                onAllPreSpinReelsSettled(reelsList)
            }
        })
    }

    /**
     * Shows the video layer and the play/pause button, hides the fallback, then sizes the video.
     * adjustVideo reads backgroundVideoFrame's current width and height.
     */
    override fun onShowVideo(videoRatio: Float, showPlay: Boolean) {
        videoLayout.requestLayout()

        videoLayout.visibility = View.VISIBLE
        playPauseButton.visibility = View.VISIBLE

        onHideFallbackBackground()

        adjustVideo(videoRatio, showPlay)
    }

    /**
     * The layout is made INVISIBLE, so it keeps its space; the fallback image then covers the
     * card.
     */
    override fun onVideoInterrupted() {
        videoLayout.visibility = View.INVISIBLE
        onShowFallbackBackground()
    }

    /**
     * Restarting on completion makes the background video loop.
     */
    override fun onVideoDidComplete() {
        videoView.start()
    }

    /**
     * The result texts are filled in right away while their views are still at alpha 0. The
     * follow-up action waits REEL_MINIMUM_SPIN_TIME_MS, so the reels started by the claim spin for
     * at least 2 s.
     */
    override fun onClaimResult(doClaim: Boolean) {
        updateResultView()
        binding.root.postDelayed({ onClaimResultAction(doClaim) }, REEL_MINIMUM_SPIN_TIME_MS)
    }

    override fun onHandleConnectivityIssues() {
        onShowFallbackBackground()
    }

    /**
     * A missing action button is saved as false (disabled).
     */
    fun onSaveInstanceState(state: Bundle) {
        state.putBoolean(ACTION_BUTTON_STATE, freeSpinsActionButton?.isEnabled ?: false)
    }

    fun onRestoreInstanceState(state: Bundle) {
        // If the key is absent, getBoolean returns false, so the button is restored disabled.
        freeSpinsActionButton?.isEnabled = state.getBoolean(ACTION_BUTTON_STATE)
    }

    /**
     * Does nothing when there is no button or its alpha is not exactly 0. The fade runs from 0 to
     * 1 over ACTION_BUTTON_FADE_IN_DURATION_MS, and once the alpha leaves 0 the button's click
     * listener starts accepting taps.
     */
    internal fun fadeInActionButton() {
        freeSpinsActionButton?.let {
            if (it.alpha == ALPHA_OFF) {

                fadeInButtonAnim = ValueAnimator.ofFloat(ALPHA_OFF, ALPHA_ON)
                fadeInButtonAnim?.let { anim ->
                    anim.addUpdateListener { animator -> it.alpha = animator.animatedValue as Float }
                    anim.duration = ACTION_BUTTON_FADE_IN_DURATION_MS

                    anim.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            // Android also calls onAnimationEnd after a cancel, so the field is
                            // cleared either way and updateVisibility can set the alpha again.
                            fadeInButtonAnim = null
                        }
                    })

                    anim.start()
                }
            }
        }
    }


    //region Lifecycle handling methods
    private fun registerLifecycle() {
        (binding.root.context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    /**
     * Mirrors registerLifecycle. It only has an effect when the context is a LifecycleOwner.
     */
    private fun unregisterLifecycle() {
        (binding.root.context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }

    /**
     * The observer calls are forwarded to the provider, which handles video and state on resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun lifecycleOnResume() {
        freeSpinsProvider?.onLifecycleOnResume()
    }

    /**
     * Clearing the reel listeners also sets allowPreSpinToSettle to false. As a result, no settle
     * from a pre-spin under way triggers onAllPreSpinReelsSettled while the screen is paused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun lifecycleOnPause() {
        cleanUpReelListeners()
        freeSpinsProvider?.onLifecycleOnPause()
    }

    /**
     * The observer removes itself on destroy, in case onDetached never ran.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun lifecycleOnDestroy() {
        freeSpinsProvider?.onLifecycleOnDestroy()
        unregisterLifecycle()
    }

    //endregion

    //region Layout methods
    private fun updateLayout(initial: Boolean = false) {
        // The order matters: video first, then the alpha of every view for the state, then the
        // state-specific texts, listeners and reels.
        updateBackgroundVideo()
        updateVisibility(initial)

        if (initial) {
            // Old listeners are cleared before setupReelsImages installs a new settle counter
            // through preSpinReels.
            cleanUpReelListeners()
        }

        // The reel tap is removed for every state, and only the Unclaimed branch adds it back.
        reelsView.setOnClickListener(null)

        freeSpinsProvider?.let {
            when (it.state) {
                FreeSpinsState.NotDeposited -> {
                    // The deposit tap only counts once the button's alpha is above 0, meaning
                    // after fadeInActionButton has begun. On an initial pass the alpha is 0 until
                    // then.
                    setupActionButtonState(it.depositText, View.OnClickListener { _ ->
                        freeSpinsActionButton?.let { button ->
                            if (button.alpha > ALPHA_OFF) {
                                it.onDepositClicked()
                            }
                        }
                    })
                    if (initial) {
                        setupReelsImages()
                    }
                }

                FreeSpinsState.LoggedOut -> {
                    setupActionButtonState(it.loginText, View.OnClickListener { _ ->
                        freeSpinsActionButton?.let { button ->
                            if (button.alpha > ALPHA_OFF) {
                                it.onLoginClicked()
                            }
                        }
                    })
                    if (initial) {
                        setupReelsImages()
                    }
                }

                FreeSpinsState.Unclaimed -> {
                    setupActionButtonState(it.getSpinsText, View.OnClickListener { _ ->
                        freeSpinsActionButton?.let { button ->
                            if (button.alpha > ALPHA_OFF) {
                                it.onClaimClicked("Claim Button")
                            }
                        }
                    })
                    // Tapping the reels is not gated on the button's alpha; it claims with source
                    // "Slot Machine" as soon as the state is Unclaimed.
                    reelsView.setOnClickListener { _ -> it.onClaimClicked("Slot Machine") }
                    if (initial) {
                        setupReelsImages()
                    }
                }

                FreeSpinsState.Result -> {
                    // Result only refreshes the result texts; no reel images or pre-spin are set
                    // up in this state.
                    updateResultView()
                }

                FreeSpinsState.Claimed -> {
                    // The claimed header must be a DualDropTextView or a TextView, otherwise the
                    // cast in the else branch throws.
                    if (claimedHeaderTextView is DualDropTextView) {
                        (claimedHeaderTextView as DualDropTextView).setText(it.headerText)
                    } else {
                        (claimedHeaderTextView as TextView).text = it.headerText
                    }

                    // The claimed title is only written when it is a DualDropTextView; a plain
                    // TextView there keeps its existing text.
                    if (claimedTitleTextView != null && claimedTitleTextView is DualDropTextView) {
                        (claimedTitleTextView as DualDropTextView).setText(it.titleText)
                    }
                    claimedSpinsTextView?.setText(it.shortNextAttemptText)

                    if (initial) {
                        // Claimed reels only get their images; no pre-spin or settle counter is
                        // set up for them.
                        setupClaimedReelsImages()
                    }
                }
                else -> {}
            }

            // Every state except Hidden gets the terms text. LinkMovementMethod is what routes
            // taps to the ClickableSpan, and the ViewCompat call exposes the span to accessibility
            // services.
            if (it.state != FreeSpinsState.Hidden) {
                with(termsAndConditionsTextView) {
                    text = makeTermsAndConditionsSpan()
                    movementMethod = LinkMovementMethod.getInstance()
                    ViewCompat.enableAccessibleClickableSpanSupport(this)
                }
            }
        }
    }

    /**
     * For the three pre-claim states, the action button is set to alpha 0 on an initial pass
     * (waiting for fadeInActionButton) and to 1 otherwise. This step is skipped while a fade-in is
     * running, so the animation is not interrupted.
     */
    private fun updateVisibility(initial: Boolean = false) {
        freeSpinsProvider?.let { provider ->
            val (visibleViews, hiddenViews) = when (provider.state) {
                FreeSpinsState.NotDeposited, FreeSpinsState.LoggedOut, FreeSpinsState.Unclaimed -> {
                    with(unclaimedVisibleViews to unclaimedHiddenViews) {
                        if (fadeInButtonAnim == null) {
                            freeSpinsActionButton?.alpha = if (initial) ALPHA_OFF else ALPHA_ON
                        }
                        this
                    }
                }
                FreeSpinsState.Claimed -> claimedVisibleViews to claimedHiddenViews

                FreeSpinsState.Hidden -> emptyList<View>() to hiddenHiddenViews

                FreeSpinsState.Result -> uResultVisibleViews to resultHiddenViews
            }

            // Visible views are set before hidden ones, so a view that appears in both lists ends
            // at alpha 0.
            visibleViews.forEach {
                it.alpha = ALPHA_ON
            }

            hiddenViews.forEach {
                it.alpha = ALPHA_OFF
            }
        }
    }

    /**
     * Center-crops the video so it fills the frame. Example: a frame of 1000x800 has a ratio of
     * 1.25, which is at most a video ratio of 1.78, so the width becomes 800 * 1.78 = 1424 and
     * both side margins become -(1424 - 1000) / 2 = -212. A 1000x500 frame (2.0) instead gets
     * height 1000 / 1.78 = 561 and top and bottom margins of -30.
     */
    private fun adjustVideo(videoRatio: Float, showPlay: Boolean) {

        val containerRatio = backgroundVideoFrame.width.toFloat() / backgroundVideoFrame.height
        val layoutParams = videoView.layoutParams as RelativeLayout.LayoutParams

        if (containerRatio <= videoRatio) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)

            layoutParams.width = (backgroundVideoFrame.height * videoRatio).toInt()

            (-((layoutParams.width - backgroundVideoFrame.width) / 2)).let {
                layoutParams.leftMargin = it
                layoutParams.rightMargin = it
            }

        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)

            layoutParams.height = (backgroundVideoFrame.width / videoRatio).toInt()

            (-((layoutParams.height - backgroundVideoFrame.height) / 2)).let {
                layoutParams.topMargin = it
                layoutParams.bottomMargin = it
            }
        }

        // Centering plus the equal negative margins split the overflow evenly between both edges.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)

        videoView.layoutParams = layoutParams

        // Shows the play or pause icon to match showPlay.
        setupPlayOrPauseButtonState(showPlay)
    }

    /**
     * Besides the action button, this also refreshes the header and title from the provider. The
     * header must be a DualDropTextView or a TextView; a title of any other type is skipped. The
     * button is re-enabled every time.
     */
    private fun setupActionButtonState(text: String?, listener: View.OnClickListener) {
        freeSpinsProvider?.let { provider ->

            if (headerTextView is DualDropTextView) {
                (headerTextView as DualDropTextView).setText(provider.headerText)
            } else {
                (headerTextView as TextView).setText(provider.headerText)
            }

            if (titleTextView is DualDropTextView) {
                (titleTextView as DualDropTextView).setText(provider.titleText)
            } else if(titleTextView is TextView) {
                (titleTextView as TextView).setText(provider.titleText)
            }

            freeSpinsActionButton?.apply {
                isEnabled = true
                setText(text)
                setOnClickListener(listener)
            }
        }
    }


    /**
     * Fills every result text from the provider. The attempts and next-try lines become GONE when
     * their text is null or empty.
     */
    private fun updateResultView() {
        freeSpinsProvider?.let {
            resultHeaderTextView.text = it.wonText
            resultNumberTextView.text = it.wonValue
            resultFreeSpinsTextView.text = it.title2Text

            updateTextView(resultAttemptsTextView, it.attemptsText)
            updateTextView(resultsNextTryTextView, it.gameTermsText)

            // If both are hidden, collapse the bottom margin
            if (resultAttemptsTextView.visibility == View.GONE &&
                resultsNextTryTextView.visibility == View.GONE
            ) {
                // The layout params are changed in place. Nothing in this class sets the bottom
                // margin back, so it stays 0 on later calls.
                val layoutParams = resultFreeSpinsTextView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0)
            }

            resultsUseOnTextView.text = it.advisoryText
        }
    }

    /**
     * Hides the view with GONE when visible is false or the text is null or empty; otherwise it
     * sets the text and shows the view.
     */
    private fun updateTextView(view: TextView, text: String?, visible: Boolean = true) {
        if (visible && !text.isNullOrEmpty()) {
            view.text = text
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    private fun play() {
        // The provider toggles playback and reports whether the play icon should now show. A null
        // result counts as false, which selects the pause icon.
        setupPlayOrPauseButtonState(freeSpinsProvider?.playOrPauseVideo() == true)
    }

    /**
     * Which icon to draw is left to the provider. Without a provider the button is left unchanged.
     */
    private fun setupPlayOrPauseButtonState(showPlay: Boolean) {
        freeSpinsProvider?.apply {
            if (showPlay) {
                setPlayButton(playPauseButton)
            } else {
                setPauseButton(playPauseButton)
            }
        }
    }
    //endregion

    //region Background video methods
    private fun updateBackgroundVideo() {

        // The video is initialised again on every updateLayout call, and the play/pause tap is
        // rebound each time.
        freeSpinsProvider?.initVideo(videoView)

        playPauseButton.setOnClickListener { play() }
    }

    //endregion

    //region Terms and Conditions methods
    private fun makeTermsAndConditionsSpan() = with(termsAndConditionsLinkText) {
        // The link text is appended after a space, so it appears at least once in the built
        // string, provided the provider returns the same link text on both reads.
        val string = "${freeSpinsProvider?.termsAndConditionsText} ${freeSpinsProvider?.termsAndConditionsLinkText}"
        val spannableString = SpannableString(string)
        this?.let {
            // The span covers the first occurrence of the link text, from startIndex up to, but
            // not including, endIndex.
            val startIndex = string.indexOf(it)
            val endIndex = startIndex + it.length

            // The colour is resolved once here, not on every draw. If the context is null, the
            // span keeps the paint's default link colour.
            val spanColor = itemView.context?.let { ctx -> ContextCompat.getColor(ctx, R.color.Green28FFBB) }

            spannableString.setSpan(object : ClickableSpan(){
                override fun onClick(widget: View) {
                    freeSpinsProvider?.onTnCsClicked()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // super applies the default link styling first; the underline is then removed
                    // and the green colour applied.
                    ds.isUnderlineText = false

                    spanColor?.apply {
                        ds.color = this
                    }
                }

            }, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // The span is returned even when the link text is null, in which case the text has no
        // clickable part.
        return@with spannableString
    }
    //endregion

    //region Reel methods
    private fun setupReelsImages() {
        // Reels 1 and 3 get the fruit items and reel 2 the number items. Reel 2 is the one that
        // later stops on wonValue and that the result number starts from. The subclass's
        // setupReels runs next, then the pre-spin.
        freeSpinsProvider?.apply {
            setupReel(slotMachineFruitReelItems, reel1)
            setupReel(slotMachineNumberReelItems, reel2)
            setupReel(slotMachineFruitReelItems, reel3)
        }

        setupReels()
        preSpinReels()
    }


    /**
     * Each claimed reel is optional; only those that exist get their images.
     */
    private fun setupClaimedReelsImages() {
        freeSpinsProvider?.apply {
            claimedReel1?.let {
                setupReel(slotMachineFruitReelItems, it)
            }

            claimedReel2?.let {
                setupReel(slotMachineNumberReelItems, it)
            }

            claimedReel3?.let {
                setupReel(slotMachineFruitReelItems, it)
            }
        }
    }

    /**
     * Covers all six reels and skips null claimed ones. Turning off allowPreSpinToSettle keeps a
     * running pre-spin from settling after the listeners are gone.
     */
    private fun cleanUpReelListeners() {
        listOf(reel1, reel2, reel3,
            claimedReel1, claimedReel2, claimedReel3)
            .forEach {
                it?.reelSettledListener = null
                it?.allowPreSpinToSettle = false
            }
    }

    /**
     * One shared counter becomes every reel's listener, replacing any listener set before, so only
     * the latest request is told when the reels settle.
     */
    private fun doWhenAllReelsSettled(reels: List<FreeSpinsReelView>, allReelsSettledListener: ReelSettledListener) {
        val reelSettledCounter = ReelSettledCounter(reels, allReelsSettledListener)
        reels.forEach { it.reelSettledListener = reelSettledCounter }
    }

    /**
     * Reels 1 and 3 stop on their start position. Reel 2 stops on the icon matching wonValue,
     * falling back to its start position when wonValue is null. Each target is set after its own
     * delay, so the reels stop at different times.
     */
    private fun spinReelsToResult() {
        reel1.postDelayed({
            reel1.stopOnIcon = reel1.findStartPos()
        }, REEL_1_SPIN_TO_RESULT_DELAY_MS)
        reel2.postDelayed({
            reel2.stopOnIcon =
                freeSpinsProvider?.wonValue?.let { reel2.findPosMatchingValue(it) } ?: reel2.findStartPos()
        }, REEL_2_SPIN_TO_RESULT_DELAY_MS)
        reel3.postDelayed({
            reel3.stopOnIcon = reel3.findStartPos()
        }, REEL_3_SPIN_TO_RESULT_DELAY_MS)
    }

    //endregion

    //region Animation methods
    private fun startOnClaimClickedAnimation() {
        // stopOnIcon is cleared before spinning, so the reels keep turning until spinReelsToResult
        // gives them a target.
        performArmAnimation()
        reel1.stopOnIcon = null
        reel2.stopOnIcon = null
        reel3.stopOnIcon = null
        reel1.startSpin()
        reel2.startSpin()
        reel3.startSpin()
    }

    /**
     * Each frame advances the flipper by one child, with delay = 500 / childCount. With 5
     * children, for example, it shows the next child every 100 ms, 5 times in total. Because the
     * flipper wraps around, it ends on the child it started from.
     */
    private fun performArmAnimation() {

        var iteration = 0
        val iterations = freespinsArmFlipper.childCount
        val delay = ARM_ANIMATION_DURATION_MS / iterations

        val frameRunnable = object : Runnable {
            override fun run() {
                val flipper = freespinsArmFlipper
                iteration++
                flipper.showNext()
                if (iteration < iterations) {
                    flipper.postDelayed(this, delay)
                }
            }
        }

        freespinsArmFlipper.postDelayed(frameRunnable, delay)
    }

    /**
     * Runs alpha from 1 to 0 on the pre-claim views over 1000 ms.
     */
    private fun makeFadeOutAnimation(): ValueAnimator {
        return ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener { updateFadeOut(it) }
            duration = UNCLAIMED_FADE_OUT_ANIMATION_DURATION_MS
        }
    }

    /**
     * Fades the result views in from alpha 0 after a 1500 ms delay.
     */
    private fun makeFadeInResultsAnimation(): ValueAnimator {
        return ValueAnimator.ofFloat(ALPHA_OFF, ALPHA_ON).apply {
            addUpdateListener { updateFadeInResults(it) }
            startDelay = RESULTS_FADE_IN_ANIMATION_START_DELAY_MS
            duration = RESULTS_FADE_IN_ANIMATION_DURATION_MS
        }
    }

    /**
     * The number starts over reel 2, scaled down to the size of a reel digit and coloured white.
     * From there it moves back to its own place, grows to full size with an overshoot, and turns
     * green.
     */
    private fun makeNumberAnimation(): AnimatorSet {
        // Calculate the scale of the number
        val (reelWidth, numberWidth, scale) = calculateNumberScale()

        val fadeInAnim = ValueAnimator.ofFloat(ALPHA_OFF, ALPHA_ON).apply {
            addUpdateListener { updateNumberAlpha(it) }
            duration = NUMBER_ANIMATION_FADE_IN_DURATION_MS
        }

        // Scale starts at the reel-sized value computed above. Example: 0.5 when the number must
        // shrink to half of its measured width.
        val scaleAnim = ValueAnimator.ofFloat(scale, SCALE_FULL).apply {
            addUpdateListener { updateNumberScale(it) }
            interpolator = OvershootInterpolator(OVERSHOOT_TENSION)
            duration = NUMBER_ANIMATION_DURATION_MS
        }

        // Calculate the diff in pivot points from reel # 2 to the result number
        val (xDiff, yDiff) = calculateNumberMovementDiff(reelWidth, numberWidth)

        // The translations start at the offset to reel 2 and end at 0, the number's own laid-out
        // position.
        val moveXAnim = ValueAnimator.ofFloat(xDiff.toFloat(), 0f).apply {
            addUpdateListener { updateNumberTranslationX(it) }
            duration = NUMBER_ANIMATION_DURATION_MS
        }

        val moveYAnim = ValueAnimator.ofFloat(yDiff.toFloat(), 0f).apply {
            addUpdateListener { updateNumberTranslationY(it) }
            duration = NUMBER_ANIMATION_DURATION_MS
        }

        val colorAnim = ValueAnimator.ofObject(ArgbEvaluator(),
            ContextCompat.getColor(binding.root.context, R.color.WhiteFF),
            ContextCompat.getColor(binding.root.context, R.color.Green28FFBB)
        ).apply {
            addUpdateListener { updateNumberTextColor(it) }
            duration = NUMBER_ANIMATION_DURATION_MS
        }

        // This set is nested inside the outer result set, so its 150 ms delay adds to
        // REEL_SPIN_SETTLE_DELAY_MS.
        return AnimatorSet().apply {
            playTogether(fadeInAnim, scaleAnim, moveXAnim, moveYAnim, colorAnim)
            startDelay = NUMBER_ANIMATION_START_DELAY_MS
        }
    }

    /**
     * Pulses the number and the "free spins" text together, going green to white to green while
     * scaling 1 to 1.075 to 1 over 400 ms.
     */
    private fun makeResultsPulseAnimation(): AnimatorSet {

        val listOfViews = listOf(resultNumberTextView, resultFreeSpinsTextView)

        val white = ContextCompat.getColor(binding.root.context, R.color.WhiteFF)
        val green = ContextCompat.getColor(binding.root.context, R.color.Green28FFBB)

        val pulseTextColorAnim = ValueAnimator.ofObject(
            ArgbEvaluator(),
            green,
            white,
            green
        ).apply {
            addUpdateListener { updatePulseTextColor(listOfViews, it) }
            duration = RESULTS_PULSE_ANIMATION_DURATION_MS
        }

        val pulseScaleAnim = ValueAnimator.ofFloat(SCALE_FULL, RESULTS_PULSE_SCALE, SCALE_FULL).apply {
            addUpdateListener { updatePulseScale(listOfViews, it) }
            duration = RESULTS_PULSE_ANIMATION_DURATION_MS
        }

        return AnimatorSet().apply {
            playTogether(pulseTextColorAnim, pulseScaleAnim)
            startDelay = RESULTS_PULSE_ANIMATION_START_DELAY_MS
        }
    }

    /**
     * When doClaim is false, the reels pre-spin back to their start positions and no result is
     * shown. Otherwise the reels get stop targets, and after 5000 ms the fade-out, number, fade-in
     * and pulse animations all start. The action button is re-enabled right away in both cases.
     */
    private fun onClaimResultAction(doClaim: Boolean) {
        if(doClaim.not()) {
            preSpinReels()
        }
        else {
            spinReelsToResult()

            val fadeOutAnim = makeFadeOutAnimation()
            val numberAnim = makeNumberAnimation()
            val fadeInAnim = makeFadeInResultsAnimation()
            val resultsPulseAnim = makeResultsPulseAnimation()

            AnimatorSet().apply {
                playTogether(fadeOutAnim, numberAnim, fadeInAnim, resultsPulseAnim)
                startDelay = REEL_SPIN_SETTLE_DELAY_MS
                start()
            }
        }

        freeSpinsActionButton?.isEnabled = true
    }

    /**
     * Each updater casts animatedValue: float animators give a Float, and the ArgbEvaluator
     * animators give an Int colour.
     */
    private fun updateNumberAlpha(it: ValueAnimator) {
        resultNumberTextView.alpha = it.animatedValue as Float
    }

    private fun updateNumberScale(it: ValueAnimator) {
        resultNumberTextView.scaleX = it.animatedValue as Float
        resultNumberTextView.scaleY = it.animatedValue as Float
    }

    private fun updateNumberTranslationY(it: ValueAnimator) {
        resultNumberTextView.translationY = it.animatedValue as Float
    }

    private fun updateNumberTranslationX(it: ValueAnimator) {
        resultNumberTextView.translationX = it.animatedValue as Float
    }

    private fun updateNumberTextColor(it: ValueAnimator) {
        resultNumberTextView.setTextColor(it.animatedValue as Int)
    }

    private fun updatePulseTextColor(listOfViews: List<TextView>, it: ValueAnimator) {
        for (view in listOfViews) {
            view.setTextColor(it.animatedValue as Int)
        }
    }

    private fun updatePulseScale(listOfViews: List<TextView>, it: ValueAnimator) {
        for (view in listOfViews) {
            view.scaleX = it.animatedValue as Float
            view.scaleY = it.animatedValue as Float
        }
    }

    /**
     * givenAwayTextView and freeSpinsActionButton must be non-null whenever this runs, because `as
     * View` on null throws. The terms text is faded here and also faded in by updateFadeInResults:
     * it reaches 0 at 1000 ms and comes back from 1500 ms.
     */
    private fun updateFadeOut(it: ValueAnimator) {
        listOf(
            headerTextView,
            titleTextView,
            reelsView,
            givenAwayTextView as View,
            freeSpinsActionButton as View,
            termsAndConditionsTextView)
            .forEach { view ->
                view.alpha = it.animatedValue as Float
            }

    }

    /**
     * Applies the same alpha to every result text at once. resultNumberTextView is left out
     * because the number animation sets its alpha separately.
     */
    private fun updateFadeInResults(it: ValueAnimator) {
        listOf(
            resultHeaderTextView,
            resultFreeSpinsTextView,
            resultAttemptsTextView,
            resultsNextTryTextView,
            resultsUseOnTextView,
            termsAndConditionsTextView)
            .forEach { view ->
                view.alpha = it.animatedValue as Float
            }
    }

    /**
     * Target width = reel width * 0.85 * 0.85. Example: a 200 px reel gives 144 px, and a number
     * text 288 px wide then starts at scale 0.5.
     */
    private fun calculateNumberScale(): Triple<Int, Int, Float> {
        val reelWidth = binding.root.resources.getDimensionPixelSize(R.dimen.freespinsSpinsReelWidth)
        val numberWidth = (reelWidth * 0.85 * NUMBER_FONT_ADJUSTMENT_FACTOR).toInt()
        val scale = (numberWidth.toFloat() / resultNumberTextView.width)
        return Triple(reelWidth, numberWidth, scale)
    }

    /**
     * Converts both views' pivot points to window coordinates and returns reel 2 minus the number.
     * Example: a reel pivot at (540, 900) and a number pivot at (540, 400) give (0, 500), so the
     * number starts 500 px lower and rises into place.
     */
    private fun calculateNumberMovementDiff(height: Int, width: Int): Pair<Int, Int> {

        val reelArray = IntArray(2).also {
            reel2.getLocationInWindow(it)

            it[0] = (it[0] + reel2.pivotX.toInt())
            it[1] = (it[1] + reel2.pivotY.toInt())
        }

        val resultArray = IntArray(2).also {
            resultNumberTextView.getLocationInWindow(it)

            it[0] = (it[0] + resultNumberTextView.pivotX.toInt())
            it[1] = (it[1] + resultNumberTextView.pivotY.toInt())
        }

        return (reelArray[0] - resultArray[0]) to (reelArray[1] - resultArray[1])
    }
    //endregion
}
