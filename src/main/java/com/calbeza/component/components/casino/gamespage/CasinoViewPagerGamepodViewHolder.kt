/*
 * Binds one full-screen casino game pod inside a RecyclerView: it sizes the artwork to the screen,
 * loads the image, shows a live jackpot, and builds rows of game facts and feature labels. bind
 * wraps the item in a CasinoGamePodModel and runs setup in a fixed order: image size, image,
 * jackpot, play button, insets, metadata, then features. Metadata and feature views are added at
 * run time to gamepodDetailsGroup and listed in two Flow helpers, and onViewRecycled removes them
 * again. After register, any NonStorableUIEventMessage on the event bus queues a jackpot refresh
 * on the main thread.
 */
package com.calbeza.component.components.casino.gamespage

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import app.casino.pod.CasinoGamePodModel
import app.ui.binding.CasinoGameInfoContainerBinding
import app.ui.binding.CasinoGameInfoFeatureContainerBinding
import app.ui.binding.GamePodBinding2

import com.calbeza.component.AppDepComponent
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.StringResourceIds
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.gameinfo.VolatilityValue
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.interfaces.ImageProvider
import com.calbeza.component.interfaces.JackpotLookup
import com.calbeza.component.interfaces.Registrable
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.NonStorableUIEventMessage
import com.calbeza.component.uiEvents.PresentationUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.PaddingInsetsListener
import com.calbeza.component.utilities.TextFormatUtils
import com.calbeza.component.utilities.doOnAttach

import org.greenrobot.eventbus.Subscribe as EventSubscriber

/**
 * The holder owns the gameId and jackpotData fields across binds. bind must run before the first
 * jackpot refresh, and onViewRecycled must run before a rebind.
 */
class CasinoViewPagerGamepodViewHolder(val binding: GamePodBinding2) : RecyclerView.ViewHolder(binding.root), Registrable {

    /**
     * If a bound dictionary has no gameId, this keeps whatever value it held before.
     */
    private var gameId = 0
    /**
     * Holds the jackpot code, provider region and regulated zone, with missing values replaced by
     * "" and 0. It is lateinit, so any jackpot refresh before the first bind would throw.
     */
    private lateinit var jackpotData: Triple<String, Int, Int>

    companion object {
        val TAG: String = CasinoViewPagerGamepodViewHolder::class.java.canonicalName as String
        private const val PERCENTAGE_CHAR = '%'
        private const val PERCENTAGE_TAIL_SIZE = 15
        private const val DOT_CHAR = '.'
        private const val JACKPOT_TAIL_SIZE = 25
        // This is the Message.what code the handler checks. Other codes are ignored.
        private const val JACKPOT_UPDATE = 1
    }

    // Jackpot refreshes are posted here so the view is always updated on the main thread
    private val mainThreadHandler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == JACKPOT_UPDATE) {
            // This reads the current jackpotData and gameId at the time the message is handled,
            // not at the time it was sent.
            updateJackpot()
        }
        // Returning true marks every message as handled, including ones that are not
        // JACKPOT_UPDATE.
        true
    }

    fun bind(gameDictionary: AdapterItem) {
        // This is an unchecked cast, so any AdapterItem that is not a GameDictionary throws
        // ClassCastException.
        val usableGameDictionary = gameDictionary as GameDictionary
        customizeGamePodForElement(CasinoGamePodModel(usableGameDictionary, CasinoTileType.Pillarbox))
    }

    private fun customizeGamePodForElement(gamePodViewModel: CasinoGamePodModel) {

        // The image size is set before the image loads, so the loader sees the final bounds.
        updateGamePodImageLayoutParams()
        initGamePodImageView(gamePodViewModel)
        initJackpot(gamePodViewModel)
        binding.gamePodElement.apply {
            contentDescription = gamePodViewModel.gameDictionary.gameName
        }
        binding.gamepodDetails.playButton.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable("GAME_DICTIONARY_KEY", gamePodViewModel.gameDictionary)
            PresentationUIEventMessage(
                    UIEventMessageType.CASINO_PLAY_GAME,
                    bundle
            )
            // The play tap is tagged for analytics with the dictionary of this bind. The click
            // listener is replaced on every bind, so taps never report an earlier game.
            AppDepComponent.componentDep.analyticsHandler.tagGame(
                    AnalyticsTags.Events.PLAY_BUTTON_TAPPED.tag,
                    gamePodViewModel.gameDictionary
            )
        }
        // Bottom-inset handling applies only when the full-screen feature is on.
        if (isFullScreenApp()) {
            // Waiting for attach means the root has a parent chain, because the listener goes on
            // the root's grandparent.
            binding.root.doOnAttach {
                binding.root.parent.parent?.let {
                    val rootView = it as View
                    ViewCompat.setOnApplyWindowInsetsListener(rootView, PaddingInsetsListener { _, insets ->
                        with (binding.gamepodDetails.gamepodDetailsGroup) {
                            val padding = resources.getDimensionPixelSize(DimenResourceIds.casino_game_details_margin_bottom)
                            val params = layoutParams as ViewGroup.MarginLayoutParams
                            // Left, top and right margins are kept, and only the bottom is
                            // recomputed. For example, a 48 px bottom inset plus a 16 px dimension
                            // gives a 64 px bottom margin.
                            params.setMargins(
                                (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                                (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                                (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                                insets.systemWindowInsetBottom + padding
                            )
                            requestLayout()
                        }
                        // The insets are returned unchanged.
                        insets
                    })
                    // This asks the system to dispatch insets again so the new listener runs at
                    // once.
                    binding.root.requestApplyInsets()
                }
            }
        }
        // Metadata and feature rows are inflated with the application context rather than the
        // view's context.
        val inflater = LayoutInflater.from(AppDepComponent.componentDep.appContext)

        with (gamePodViewModel.gameDictionary) {
            initMetaData(this, inflater)
            initFeatures(gamePodViewModel.gameDictionary, inflater)
        }
    }

    private fun isFullScreenApp(): Boolean = AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.FullScreenApp)

    /**
     * The image is stretched to a full screen in both width and height, so each page of the pager
     * shows one pod.
     */
    private fun updateGamePodImageLayoutParams() {
        val displayMetrics = AppDepComponent.componentDep.resources.displayMetrics
        val screenSize = Point()
        // In full-screen mode the real window or display size is used, which includes areas under
        // the system bars, instead of displayMetrics.
        if (isFullScreenApp()) {
            val windowManager = AppDepComponent.componentDep.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // currentWindowMetrics exists only from API 30. Older devices fall back to getRealSize
            // on the default display.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                screenSize.x = windowManager.currentWindowMetrics.bounds.width()
                screenSize.y = windowManager.currentWindowMetrics.bounds.height()
            } else {
                windowManager.defaultDisplay.getRealSize(screenSize)
            }
        } else {
            screenSize.y = displayMetrics.heightPixels
            screenSize.x = displayMetrics.widthPixels
        }
        val params = (binding.gamePodImageView.layoutParams as ConstraintLayout.LayoutParams)
        params.width = screenSize.x
        params.height = screenSize.y
        binding.gamePodImageView.layoutParams = params
    }

    /**
     * Supplies the image loader with source and type metadata, tagged with this class's name and
     * the model's debugName.
     */
    private class GamePodMetaDataProvider(private val gamePodViewModel: CasinoGamePodModel) : ImageProvider.ImageLoadCallback {
        override fun getMetaData(): Map<String, String> {
            return ImageProvider.sourceAndTypeMetaData(CasinoViewPagerGamepodViewHolder.TAG, gamePodViewModel.debugName)
        }
    }

    private fun initGamePodImageView(gamePodViewModel: CasinoGamePodModel) {
        gamePodViewModel.loadPodImage(binding.gamePodImageView, GamePodMetaDataProvider(gamePodViewModel))
    }

    /**
     * Jackpot state is recomputed on every bind, so a reused holder never keeps the previous
     * game's visibility.
     */
    private fun initJackpot(gamePodViewModel: CasinoGamePodModel) {
        val podGameDictionary = gamePodViewModel.gameDictionary
        podGameDictionary.gameId?.let {
            gameId = it.toInt()
        }
        jackpotData = Triple(podGameDictionary.jackpotCode ?: "", podGameDictionary.providerRegionId ?: 0, podGameDictionary.regulatedZoneId ?: 0)
        // A missing jackpot provider counts as disabled and hides the jackpot view.
        val isJackpotEnabled = getJackpotProvider()?.isJackpotEnabled(gameId, jackpotData) ?: false
        if (isJackpotEnabled) {
            updateJackpot()
        } else {
            binding.gamepodDetails.casinoPodJackpot.visibility = View.GONE
        }
    }

    /**
     * This runs at bind time and again on every JACKPOT_UPDATE message. It shows the provider's
     * current value, or hides the view when there is none.
     */
    private fun updateJackpot() {
        val jackpotValue = getJackpotProvider()?.getJackpot(gameId, jackpotData)
        if (!jackpotValue.isNullOrEmpty()) {
            // The ranges run from the dot up to the value's own last character.
            val snake = TextFormatUtils.getIndexRanges(
                    jackpotValue,
                    DOT_CHAR,
                    jackpotValue.last()
            )

            SpannableString(jackpotValue).apply {
                snake.forEach {
                    // Each range is treated as inclusive, hence last + 1. Those characters are
                    // drawn at 25 dip, and the rest keeps the view's text size.
                    setSpan(
                            AbsoluteSizeSpan(JACKPOT_TAIL_SIZE, true),
                            it.first,
                            it.last + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }.also {
                with (binding.gamepodDetails.casinoPodJackpot) {
                    text = it
                    visibility = View.VISIBLE
                }
            }
        } else {
            binding.gamepodDetails.casinoPodJackpot.visibility = View.GONE
        }
    }

    /**
     * Both the provider and its game-pod lookup may be null, and callers treat null as no jackpot.
     */
    private fun getJackpotProvider(): JackpotLookup? = AppDepComponent.componentDep.jackpotProvider?.jackpotsOfGamePodProvider

    /**
     * The input is cast to String, so a non-String CharSequence throws. Characters in the ranges
     * found between the dot and the percent sign are drawn at 15 dip.
     */
    private fun getGameInfoText(string: CharSequence): CharSequence {
        val snake = TextFormatUtils.getIndexRanges(
                string as String,
                DOT_CHAR,
                PERCENTAGE_CHAR
        )
        return SpannableString(string).apply {
            snake.forEach {
                setSpan(
                        AbsoluteSizeSpan(PERCENTAGE_TAIL_SIZE, true),
                        it.first,
                        it.last + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    private fun initMetaData(gameDictionary: GameDictionary, inflater: LayoutInflater) {
        // The entries are collected in a fixed order: RTP, volatility, reels, then lines. Null or
        // empty values are skipped, so a game with only RTP and lines gets two entries.
        val listToHold = mutableListOf<Pair<String, String>>()
        gameDictionary.returnToPlayer.let {
            if (!it.isNullOrEmpty()) listToHold.add(Pair(
                first = AppDepComponent.componentDep.resources.getString(StringResourceIds.RTP),
                second = it
            ))
        }
        gameDictionary.volatilityValue.let {
            if (!it.isNullOrEmpty()) listToHold.add(Pair(AppDepComponent.componentDep.resources.getString(StringResourceIds.volatility), it))
        }
        gameDictionary.reels.let {
            if (!it.isNullOrEmpty()) listToHold.add(Pair(AppDepComponent.componentDep.resources.getString(StringResourceIds.reels), it))
        }
        gameDictionary.lines.let {
            if (!it.isNullOrEmpty()) listToHold.add(Pair(AppDepComponent.componentDep.resources.getString(StringResourceIds.lines), it))
        }
        if (listToHold.isNotEmpty()) {
            // This holds the generated ids in list order. The Flow lays out its referenced views
            // in this order, not in child order.
            val idList = IntArray(listToHold.size)
            // New views are inserted right after the Flow in the group's child list.
            val insertIndex = with (binding.gamepodDetails) {
                gamepodDetailsGroup.indexOfChild(infoContainerFlow)
            }
            listToHold.forEachIndexed { i, pair ->
                CasinoGameInfoContainerBinding.inflate(inflater).apply {
                    gameInfoText1.text = pair.first
                    setGameInfoTextValue(pair.second, this)
                    root.id = View.generateViewId()
                    idList[i] = root.id
                    // Each insert at insertIndex + 1 puts the newest view before earlier ones in
                    // child order. Display order still follows idList.
                    binding.gamepodDetails.gamepodDetailsGroup.addView(root, insertIndex + 1)
                }
            }
            binding.gamepodDetails.infoContainerFlow.apply {
                referencedIds = idList
                visibility = View.VISIBLE
            }
        } else {
            // With no metadata, the Flow is hidden, and no views are added.
            binding.gamepodDetails.infoContainerFlow.visibility = View.GONE
        }
    }

    private fun setGameInfoTextValue(value: CharSequence, infoBinding: CasinoGameInfoContainerBinding) {
        infoBinding.gameInfoText2.text = getGameInfoText(value)
        // The volatility image helper is called for every metadata value, not only for volatility.
        VolatilityValue.setVolatilityImage(value, infoBinding.volatilityImage)
    }

    /**
     * This follows the same pattern as initMetaData: one inflated view per feature string, each
     * with a fresh id and inserted after featuresContainerFlow. An empty or null list hides that
     * Flow.
     */
    private fun initFeatures(gameDictionary: GameDictionary, inflater: LayoutInflater) {
        val features = gameDictionary.features
        if (!features.isNullOrEmpty()) {
            val idList = IntArray(features.size)
            val insertIndex = with (binding.gamepodDetails) {
                gamepodDetailsGroup.indexOfChild(featuresContainerFlow)
            }
            features.forEachIndexed { i, s ->
                CasinoGameInfoFeatureContainerBinding.inflate(inflater).apply {
                    gameFeatureText.text = s
                    root.id = View.generateViewId()
                    idList[i] = root.id
                    binding.gamepodDetails.gamepodDetailsGroup.addView(root, insertIndex + 1)
                }
            }
            binding.gamepodDetails.featuresContainerFlow.apply {
                referencedIds = idList
                visibility = View.VISIBLE
            }
        } else {
            binding.gamepodDetails.featuresContainerFlow.visibility = View.GONE
        }
    }

    /**
     * This removes the views that the two Flows reference, so the next bind does not stack new
     * rows on old ones. The Flows' referencedIds are left as they are until the next bind replaces
     * them.
     */
    fun onViewRecycled() {
        with(binding) {
            // Ids that no longer resolve to a view in the group are skipped.
            gamepodDetails.infoContainerFlow.referencedIds.forEach {
                gamepodDetails.gamepodDetailsGroup.findViewById<View>(it)?.let {
                    gamepodDetails.gamepodDetailsGroup.removeView(it)
                }
            }
            gamepodDetails.featuresContainerFlow.referencedIds.forEach {
                gamepodDetails.gamepodDetailsGroup.findViewById<View>(it)?.let {
                    gamepodDetails.gamepodDetailsGroup.removeView(it)
                }
            }
        }
    }

    /**
     * This runs on whatever thread the bus delivers on, and only posts to the main-thread handler.
     * Every NonStorableUIEventMessage triggers a refresh, whatever it carries.
     */
    @EventSubscriber
    fun onEventMessage(eventBusObject: NonStorableUIEventMessage<*>) {
        mainThreadHandler.sendEmptyMessage(JACKPOT_UPDATE)
    }

    /**
     * Events reach onEventMessage only between register and unregister.
     */
    override fun register() {
        AppDepComponent.componentDep.eventBus.register(this)
    }

    override fun unregister() {
        AppDepComponent.componentDep.eventBus.unregister(this)
    }
}
