package com.calbeza.component.components.gameinfo

import android.content.res.Configuration
import android.graphics.LightingColorFilter
import android.graphics.Outline
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.CreationExtras
import app.error.ParcelableUIEvent
import app.error.PhoneErrorFragment
import app.messages.BundleMessage
import app.messages.WebViewResultMessage
import app.ui.binding.GameInfoSubFragmentBinding
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import com.calbeza.component.AppDepComponent
import com.calbeza.component.AttrIds
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.IntegerResources
import com.calbeza.component.StringResourceIds
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.GamePlayInterface
import com.calbeza.component.interfaces.ImageProvider
import com.calbeza.component.interfaces.JackpotLookup
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.EmptyUIEventMessage
import com.calbeza.component.uiEvents.NonStorableUIEventMessage
import com.calbeza.component.uiEvents.ReferenceUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class GameInfoFragment2 : BaseFragment<GameInfoSubFragmentBinding>() {
    /**
     * Returning CreationExtras.Empty means view models created through the default factory get
     * none of the extras a fragment normally supplies, such as its arguments.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    /**
     * Progress changes are posted here instead of applied directly, so they run on the main thread
     * in the order posted, and a pending hide can be cancelled by a later show.
     */
    private val inProgressHandler = Handler(Looper.getMainLooper(), ::onInProgressMessage)
    /**
     * Assigned in onViewCreated and applied to the preview image only while a touch is inside it.
     */
    private var lightingColorFilter: LightingColorFilter? = null

    /**
     * Set once in initJackpot and checked by updateJackpot on every timer tick.
     */
    private var isJackpotEnabled: Boolean = false
    /**
     * Assigned in onCreate only when the argument bundle holds a GameDictionary; otherwise the
     * first access in onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var gameModel: GameInfoPodModel

    override fun injectLayout(layoutInflater: LayoutInflater, container: ViewGroup?) =
        GameInfoSubFragmentBinding.inflate(layoutInflater, container, false)

    /**
     * Result messages are only queued here and are handled later in uiReadyToBeUpdated.
     */
    @EventSubscriber
    fun onEventMessage(event: WebViewResultMessage<*>) = addToUIEventQueue(event)

    /**
     * Passes false as the second presentGame argument, while onClickPlayDemo passes true. The
     * analytics tag is sent even when presentationLayer is null and nothing is presented.
     */
    fun onClickPlay() {
        presentationLayer?.presentGame(
            gameModel.gameDictionary, false
        )
        AppDepComponent.componentDep.analyticsHandler.tagGame(
            AnalyticsTags.Events.PLAY_BUTTON_TAPPED.tag,
            gameModel.gameDictionary
        )
    }

    fun onClickPlayDemo() {
        presentationLayer?.presentGame(
            gameModel.gameDictionary, true
        )
        AppDepComponent.componentDep.analyticsHandler.tagGame(
            AnalyticsTags.Events.DEMO_BUTTON_TAPPED.tag,
            gameModel.gameDictionary
        )
    }

    /**
     * Adds a row only when the value is non-null and non-empty and the fragment has a context, so
     * null or "" adds nothing. Rows are appended to the container in call order.
     */
    private fun initGameInfoItem(value: String?, labelId: Int) {
        value?.isNotEmpty()?.let { isValueNotEmpty ->
            if (isValueNotEmpty) {
                context?.let { context ->
                    GameInfoItem(
                        context,
                        null,
                        AttrIds.GameInfoItemStyle
                    ).apply {
                        setText(this@GameInfoFragment2.resources.getString(labelId))
                        setPoints(value)
                        binding.includeGameInfoItemsContainer.lnLayoutGamesInfoItemsContainer.addView(this)
                    }
                }
            }
        }
    }

    /**
     * Rows appear in the order lines, volatility, reels. Volatility appears only when the feature
     * check returns exactly true, so a null provider counts as disabled.
     */
    private fun initGameInfoItems() = gameModel.run {
        initGameInfoItem(lines, StringResourceIds.lines)
        if (AppDepComponent.componentDep.hardcodedFeaturesProvider
                ?.isFeatureEnabled(HardcodedFeaturesProvider.ProductFeature.GamesVolatility) == true
        ) {
            initGameInfoItem(gameModel.volatilityValue, StringResourceIds.volatility)
        }
        initGameInfoItem(reels, StringResourceIds.reels)
    }

    private fun initPlayButton() {
        binding.buttonPlay.setOnClickListener(::onPlayButtonTapped)
    }

    /**
     * The demo button is visible only when the DemoMode flag is on and the user is not
     * authenticated. This runs again on auth, geolocation, webview and pipeline events, and the
     * click listener is set again each time.
     */
    private fun initPlayDemoVisibility() = with(binding.buttonPlayDemo) {
        visibility = when {
            AppDepComponent.componentDep.hardcodedFeaturesProvider
                ?.isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.DemoMode) != true -> View.GONE
            AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.isAuthenticated -> View.GONE
            else -> View.VISIBLE
        }
        setOnClickListener(::onPlayDemoClick)
    }

    /**
     * The image group is resized before the image loads so it is laid out at the computed size.
     * The click and touch listeners then share the preview view.
     */
    private fun initImage() {
        resizeGameImage()
        gameModel.loadPodImage(
            binding.imageViewGamePreview, ImageProvider.sourceAndTypeCallback(TAG, gameModel.debugName)
        )
        clipCorners()
        binding.imageViewGamePreview.setOnClickListener(::onGamePreviewClick)
        binding.imageViewGamePreview.setOnTouchListener(::onGamePreviewTouch)
    }

    /**
     * With no jackpot provider the result is false. The lookup key is the game id plus the jackpot
     * code, provider region and regulated zone, the same key updateJackpot uses.
     */
    private fun initJackpot() {
        isJackpotEnabled = getJackpotProvider()?.isJackpotEnabled(
            gameModel.gameId, Triple(
                gameModel.jackpotCode,
                gameModel.providerRegionId,
                gameModel.regulatedZoneId,
            )
        ) ?: false

        binding.jackpotsGroup.visibility = if (isJackpotEnabled) View.VISIBLE else View.GONE

        updateJackpot()
    }

    private fun onGamePreviewClick(view: View) {
        onClickPlay()
    }

    private fun onGamePreviewTouch(view: View, event: MotionEvent): Boolean =
        onTouchGamePreviewImage(view, event)

    private fun onPlayButtonTapped(view: View) {
        onClickPlay()
    }

    private fun onPlayDemoClick(view: View) {
        onClickPlayDemo()
    }

    /**
     * Message codes other than SHOW_PROGRESS and HIDE_PROGRESS are ignored. Returning false lets
     * the Handler's own handleMessage run as well.
     */
    private fun onInProgressMessage(msg: Message): Boolean {
        when (msg.what) {
            HIDE_PROGRESS -> {
                setInProgressVisibility(false)
            }
            SHOW_PROGRESS -> {
                setInProgressVisibility(true)
            }
        }
        return false
    }

    /**
     * Returns false when there is no presentation layer or no current game-play screen.
     */
    private fun isShowingGamePlayWebViewFragment(): Boolean {
        val gameFragment = presentationLayer?.currentGamePlayScreen
        return gameFragment?.isVisible ?: false
    }

    private fun getJackpotProvider(): JackpotLookup? {
        return AppDepComponent.componentDep.jackpotProvider?.jackpotsOfGamePodProvider
    }

    private fun hasErrorScreen(): Boolean =
        presentationLayer?.hasErrorScreen(childFragmentManager) ?: false

    /**
     * The removal is committed, not committed now, so the error fragment leaves the child fragment
     * manager asynchronously.
     */
    private fun clearErrorScreen() {
        if (hasErrorScreen()) {
            presentationLayer?.apply {
                getErrorScreenFragment(childFragmentManager)?.also {
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.remove(it)
                    transaction.commit()
                }
            }
        }
    }

    /**
     * The jackpot is looked up again on every call. A null result hides only the value text, and
     * jackpotsGroup stays visible.
     */
    private fun updateJackpot() {
        if (isJackpotEnabled && binding.includeJackpotContainer != null) {
            with(binding.includeJackpotContainer.textViewJackpotValue) {
                val jackpot = getJackpotProvider()?.getJackpot(
                    gameModel.gameId,
                    Triple(gameModel.jackpotCode, gameModel.providerRegionId, gameModel.regulatedZoneId)
                )

                if (jackpot != null) {
                    text = jackpot
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.getParcelable<GameDictionary>(BUNDLE_KEY_GAME_INFO_DICTIONARY)?.let {
            gameModel = GameInfoPodModel(it)
        }
    }

    /**
     * Colours are set before the text is filled. The lighting filter is created in this same call,
     * after initImage adds the touch listener, so it exists before any touch can arrive.
     * initJackpot runs last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updatePragmaticColors()

        binding.textViewGameName.text = gameModel.gameName
        binding.textViewCopyright.text = gameModel.copyright

        initImage()
        initGameInfoItems()
        lightingColorFilter = LightingColorFilter(
            resources.getInteger(IntegerResources.game_pod_lighting_color_multiply),
            resources.getInteger(IntegerResources.game_pod_lighting_color_add),
        )

        initPlayButton()
        initPlayDemoVisibility()

        initJackpot()
    }

    /**
     * When exiting while nested in a parent fragment, a shared 1-to-1 alpha animation keeps this
     * view unchanged and on screen for the system medium animation time. Other transitions use the
     * default behaviour.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val animation = if (!enter && parentFragment != null) {
            dummyAnimation.apply {
                duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
            }
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }

        return animation
    }

    /**
     * BundleMessage events are queued only when the game-play status check passes.
     */
    @EventSubscriber
    fun onEventMessage(event: BundleMessage) = addEventIfPreloadingError(event)

    @EventSubscriber
    fun onEventMessage(event: BundleUIEventMessage?) = addToUIEventQueue(event)

    @EventSubscriber
    fun onEventMessage(geoLocationEvent: ReferenceUIEventMessage<*>) = addToUIEventQueue(geoLocationEvent)

    @EventSubscriber
    fun onEventMessage(event: NonStorableUIEventMessage<*>) = addToUIEventQueue(event)

    @EventSubscriber
    fun onEventMessage(event: EmptyUIEventMessage<*>) = addToUIEventQueue(event)

    /**
     * ParcelableUIEvent is filtered the same way as BundleMessage.
     */
    @EventSubscriber
    fun onEventMessage(event: ParcelableUIEvent) = addEventIfPreloadingError(event)

    /**
     * The event is queued only if the preloading id equals the current id and the launch just
     * succeeded. Two null ids also count as equal. If gamePlayManagerInterface is null, the event
     * is dropped.
     */
    private fun addEventIfPreloadingError(event: UiEvent) {
        AppDepComponent.componentDep.orchestratorInterface.gamePlayManagerInterface?.checkGamePlayStatus(
            object : GamePlayInterface.GamePlayStatusListener {
                override fun onReceiveGamePlayStatus(
                    preloadingGameId: String?,
                    currentGameId: String?,
                    justLaunchedGamePlaySuccessfully: Boolean,
                    error: String?
                ) {
                    if (preloadingGameId == currentGameId && justLaunchedGamePlaySuccessfully) {
                        addToUIEventQueue(event)
                    }
                }
            }
        )
    }

    /**
     * Reads the pipeline flag from the orchestrator on each call, so the value is never cached.
     */
    private fun updateProgress() = updateInProgressVisibility(isGameLaunchPipelineInProgress)

    override fun onResume() {
        super.onResume()

        // Keeps the play button in step with any pipeline state change that happened while the
        // fragment was paused.
        updateProgress()
    }

    private val isGameLaunchPipelineInProgress: Boolean
        get() = AppDepComponent.componentDep.orchestratorInterface.isGameLaunchPipelineInProgress

    /**
     * Each event is first handled by type here and then passed to the base class. Types not listed
     * reach only the base class.
     */
    override fun uiReadyToBeUpdated() {
        while (hasUIEvents()) {
            var event = uiEvent

            when (event.uiEventType) {
                UIEventMessageType.ONE_SECOND_TIMER_FIRED -> updateJackpot()
                UIEventMessageType.GEOLOCATION_STATUS_UPDATED,
                UIEventMessageType.AUTHENTICATION_STATUS_UPDATED,
                UIEventMessageType.WEBVIEW_CLOSE_WITH_RESULT,
                UIEventMessageType.GAME_LAUNCH_PIPELINE_STATUS_UPDATE -> {
                    initPlayDemoVisibility()
                    updateProgress()
                }
                // The child error screen is shown only while no game-play screen is visible.
                UIEventMessageType.WEBVIEW_CONNECTIVITY_ERROR ->
                    if (!isShowingGamePlayWebViewFragment()) {
                        presentationLayer?.showChildFailToLoad(
                            PhoneErrorFragment::class.java, childFragmentManager
                        )
                    }
                UIEventMessageType.CONNECTIVITY_FAIL_RETRY -> clearErrorScreen()
                else -> {}
            }

            super.uiReadyToBeUpdated(event)
        }
    }

    /**
     * Returns false so the touch is not consumed and the click listener still starts the game. The
     * cast assumes an ImageView, which holds because only imageViewGamePreview uses this listener.
     */
    fun onTouchGamePreviewImage(imageView: View, event: MotionEvent): Boolean {
        highlightGamePreviewImage(imageView as ImageView, event)
        return false
    }

    /**
     * The radius is read each time the outline is computed, and the rounded rect covers the view's
     * current full size.
     */
    private fun clipCorners() {
        binding.imageViewGamePreview.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val curveRadius = resources.getDimensionPixelSize(DimenResourceIds.game_info_image_border_radius)

                outline.setRoundRect(0, 0, view.width, view.height, curveRadius.toFloat())
            }
        }
        binding.imageViewGamePreview.clipToOutline = true
    }

    /**
     * The filter stays on for DOWN and MOVE events inside the hit rect and is cleared for UP,
     * CANCEL or any point outside. The null checks avoid setting the same filter again on every
     * move.
     */
    private fun highlightGamePreviewImage(imageView: ImageView, event: MotionEvent) {
        val hitRect = Rect().apply {
            imageView.getHitRect(this)
        }
        val isHit =
            hitRect.contains(event.x.toInt(), event.y.toInt()) && (event.action == MotionEvent.ACTION_DOWN
                    || event.action == MotionEvent.ACTION_MOVE)

        // add filter only for touch/movement events
        if (isHit && imageView.colorFilter == null) {
            imageView.colorFilter = lightingColorFilter
        } else if (!isHit && imageView.colorFilter != null) {
            // remove the filter once the touch leaves the image or ends
            imageView.colorFilter = null
        }
    }

    private fun updatePragmaticColors() {
        BingoRoomsHelper.setBingoPragmaticTransparentBackground(binding.root)
        BingoRoomsHelper.setBingoPragmaticTextColour(
            binding.root.context, binding.textViewGameName, ColorResourceIds.gameInfoGameNameTextColor
        )
        BingoRoomsHelper.setBingoPragmaticTextColour(
            binding.root.context,
            binding.includeJackpotContainer.textViewJackpotValue,
            ColorResourceIds.gameInfoJackpotValueTextColor
        )
    }

    /**
     * Example with width 1080 px and padding 16 px: the offset is 32, so screenWidth is 1048. In
     * portrait, width becomes 1048 and height 1048 / 1.67 = 627. In landscape the width is left as
     * is; 1048 / 2 uses integer division to give 524, so height is 524 / 1.67 = 313.
     */
    private fun resizeGameImage() {
        (binding.imageGroup.layoutParams as RelativeLayout.LayoutParams).run {
            val marginSpacesOffsets = 2 * resources.getDimensionPixelSize(DimenResourceIds.game_info_container_horizontal_padding)
            val screenWidth = resources.displayMetrics.widthPixels - marginSpacesOffsets
            val imageViewHeight: Int

            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = screenWidth
                imageViewHeight = (screenWidth / ASPECT_RATIO).toInt()
            } else {
                imageViewHeight = (screenWidth / 2 / ASPECT_RATIO).toInt()
            }

            height = imageViewHeight

            binding.imageGroup.layoutParams = this
        }
    }

    /**
     * Does nothing once the view is gone. While in progress, the button text becomes transparent
     * and both the button and the preview image are disabled. The progress bar's visibility
     * changes only when it differs from the requested state.
     */
    fun setInProgressVisibility(inProgress: Boolean) {
        view?.apply {
            binding.buttonPlay.run {
                setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (inProgress) android.R.color.transparent else ColorResourceIds.awesome_button_text_color
                    )
                )
                binding.imageViewGamePreview.isEnabled = !inProgress
                isEnabled = !inProgress
            }
            binding.progressBarButtonPlay.apply {
                if ((visibility == View.VISIBLE) != inProgress) {
                    visibility = if (inProgress) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Public API
     */

    fun updateInProgressVisibility(isGameLaunchPipeline: Boolean) {
        // A show request removes any queued hides first, so a stale hide cannot follow it. A hide
        // request does not remove queued shows, so show then hide ends hidden.
        if (isGameLaunchPipeline) {
            inProgressHandler.removeMessages(HIDE_PROGRESS)
            inProgressHandler.sendEmptyMessage(SHOW_PROGRESS)
        } else {
            inProgressHandler.sendEmptyMessage(HIDE_PROGRESS)
        }
    }

    companion object {
        const val BUNDLE_KEY_GAME_INFO_DICTIONARY = "BUNDLE_KEY_GAME_INFO_DICTIONARY"

        /**
         * Width divided by height, used by resizeGameImage to derive the image height.
         */
        private const val ASPECT_RATIO = 1.67F

        /**
         * Message what codes read by onInProgressMessage; only their difference matters.
         */
        private const val SHOW_PROGRESS = 1
        private const val HIDE_PROGRESS = 2

        /**
         * A single instance shared by every fragment; onCreateAnimation sets its duration on each
         * use.
         */
        private val dummyAnimation: Animation = AlphaAnimation(1.0f, 1.0f)

        /**
         * Falls back to "" when there is no canonical name; it is passed as the tag for image-load
         * callbacks.
         */
        val TAG = GameInfoFragment2::class.java.canonicalName ?: ""

        /**
         * Puts the dictionary under the key that onCreate reads back to build gameModel.
         */
        @JvmStatic
        fun getInstance(gameDictionary: GameDictionary) = GameInfoFragment2().apply {
            arguments = getBundleArgs(gameDictionary)
        }

        private fun getBundleArgs(gameDictionary: GameDictionary) = Bundle().also {
            it.putParcelable(BUNDLE_KEY_GAME_INFO_DICTIONARY, gameDictionary)
        }
    }
}
