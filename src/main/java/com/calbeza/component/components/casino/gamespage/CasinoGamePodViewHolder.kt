/*
 * Binds one casino game tile in a RecyclerView. bind casts the adapter item to a GameDictionary
 * and wraps it with a tile type in a CasinoGamePodModel. It then sizes the image from the screen
 * width and row layout, loads the image, shows or hides the jackpot, and wires the tap and
 * info-button listeners. gameId and jackpotData are filled during bind and read again whenever an
 * event-bus message arrives; that message goes through a main-looper Handler before updateJackpot
 * touches the view. The owner must call register and unregister to connect the holder to the event
 * bus, and onViewRecycled and onViewDetachedFromWindow to clear the image and close an open info
 * popup.
 */
package com.calbeza.component.components.casino.gamespage

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.casino.pod.CasinoGamePodModel
import app.gameinfo.GameInfoPopup
import app.ui.binding.CasinoGamePodBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.analytics.AnalyticsTags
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
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class CasinoGamePodViewHolder(val binding: CasinoGamePodBinding) : RecyclerView.ViewHolder(binding.root), Registrable {

    /**
     * Nullable; when it is absent, showing and dismissing the info popup do nothing.
     */
    private val gameInfoPopupProvider: GameInfoPopup? = AppDepComponent.componentDep.gameInfoPopupProvider

    /**
     * Supplies the image loader with metadata built from TAG and the model's debugName for each
     * pod image load.
     */
    private class GamePodMetaDataProvider(private val gamePodViewModel: CasinoGamePodModel) : ImageProvider.ImageLoadCallback {
        override fun getMetaData(): Map<String, String> {
            return ImageProvider.sourceAndTypeMetaData(TAG, gamePodViewModel.debugName)
        }
    }

    private fun initGamePodImageView(casinoGamePodModel: CasinoGamePodModel) {
        with (binding.gamePodImageView) {
            casinoGamePodModel.loadPodImage(this, GamePodMetaDataProvider(casinoGamePodModel))
        }
    }

    // datacode for jackpot
    private var gameId: Int = 0
    /**
     * The jackpot lookup key is lateinit, so initJackpot (reached through bind) must run before
     * updateJackpot, including an update triggered by an event-bus message.
     */
    private lateinit var jackpotData: Triple<String, Int, Int> // <JackpotCode, ProviderRegionId, RegulatedZoneId>
    private fun initJackpot(casinoGamePodModel: CasinoGamePodModel) {
        with(casinoGamePodModel.gameDictionary) {
            // A null gameId leaves the field as it is, which is 0 on a holder that has never been
            // bound.
            gameId?.let { this@CasinoGamePodViewHolder.gameId = it.toInt() }
            // Null fields are replaced by defaults, so every part of the lookup key is non-null.
            jackpotData = Triple(jackpotCode ?: "", providerRegionId
                ?: 0, regulatedZoneId ?: 0)
        }

        // A missing jackpot provider counts the same as a disabled jackpot, and both hide the
        // label.
        val displayJackpot = getJackpotProvider()?.isJackpotEnabled(gameId, jackpotData)  ?: false
        if (displayJackpot) {
            updateJackpot()
        }
        else {
           binding.casinoPodJackpot.visibility = View.GONE
        }
    }

    private fun updateJackpot() {
        val jackpotText = getJackpotProvider()?.getJackpot(gameId, jackpotData)

        // Null or empty text hides the label; after this check jackpotText is smart-cast to
        // non-null and has at least one character, so last() below cannot throw.
        if (jackpotText.isNullOrEmpty()) {
            binding.casinoPodJackpot.visibility = View.GONE
            return
        }

        // shrink the text after each dot
        val decimalStart = jackpotText.last()
        val indexRanges = TextFormatUtils.getIndexRanges(jackpotText, DOT_CHAR, decimalStart);
        val spannableJackpotText = SpannableString(jackpotText)
        for (range in indexRanges) {
           // Each range is inclusive at both ends, so its end is passed as range.last + 1: a range
           // 5..6 styles characters 5 and 6 with span end 7. The true flag makes the size 13 dip
           // rather than pixels.
           spannableJackpotText.setSpan(AbsoluteSizeSpan(JACKPOT_TAIL_SIZE, true),
               range.first, range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.casinoPodJackpot.text =  spannableJackpotText
        binding.casinoPodJackpot.visibility = View.VISIBLE

    }

    /**
     * The cast throws ClassCastException for any other AdapterItem and smart-casts gamesDictionary
     * for the rest of the method. index and gameIndexRange place the tile in its row and drive
     * both the inset choice and the tile type.
     */
    fun bind(gamesDictionary: AdapterItem, index: Int, gameIndexRange: IntRange) {
        gamesDictionary as GameDictionary

        if (isFullScreenApp()) {
            // support game pod info button with edge to edge
            if (CasinoTileType.TileLayout.isLastInRow(index, gameIndexRange)) { // for right most buttons pass in insets
                // Setting a listener replaces the previous one, so a recycled holder that moves to
                // a different column picks up the matching variant.
                ViewCompat.setOnApplyWindowInsetsListener(binding.gamePodInfoButton,
                    PaddingInsetsListener(applyToRight = true))
            } else {
                ViewCompat.setOnApplyWindowInsetsListener(binding.gamePodInfoButton,
                    PaddingInsetsListener())
            }
            // request the insets again once the button is laid out
            binding.gamePodInfoButton.post {
                binding.gamePodInfoButton.requestApplyInsets()
            }
        }

        val tileType = CasinoTileType.TileLayout.getTileType(index, gameIndexRange)
        customizeGamePodForElement(CasinoGamePodModel(gamesDictionary, tileType), index, gameIndexRange)
    }

    private fun customizeGamePodForElement(casinoGamePodModel: CasinoGamePodModel, index: Int, indexRange: IntRange) {
        updateGamePodImageViewLayoutParams(index, indexRange)
        initGamePodImageView(casinoGamePodModel)
        initJackpot(casinoGamePodModel)

        binding.gamePodElement.contentDescription = casinoGamePodModel.gameDictionary.gameName
        customizeGamePodClickListener(casinoGamePodModel.gameDictionary)
        customizeGamePodInfoButton(casinoGamePodModel.gameDictionary)
    }

    private fun customizeGamePodClickListener(gamePodDetails: GameDictionary) {
        with(binding.gamePodElement) {
            setOnClickListener {
                // Any open info popup is closed before the game starts. The message carries the
                // tapped game's dictionary under GAME_DICTIONARY_KEY, and the tap is also tagged
                // for analytics.
                closeAnyGameInfoPopup()
                PresentationUIEventMessage(UIEventMessageType.CASINO_PLAY_GAME, Bundle().apply {
                    putParcelable("GAME_DICTIONARY_KEY", gamePodDetails)
                })
                AppDepComponent.componentDep.analyticsHandler.tagGame(AnalyticsTags.Events.GAME_POD_TAPPED.tag, gamePodDetails)
            }
        }
    }

    /**
     * Any NonStorableUIEventMessage, whatever its type, triggers a jackpot refresh. The subscriber
     * can run on the posting thread, so the work is handed to the main-looper Handler instead of
     * touching views here.
     */
    @EventSubscriber
    fun onEventMessage(event: NonStorableUIEventMessage<*>) {
        mainThreadHandler.sendEmptyMessage(JACKPOT_UPDATE)
    }

    /**
     * Initialised at construction, before register can be called. Returning true marks the message
     * as handled, and each send causes its own updateJackpot call.
     */
    private val mainThreadHandler : Handler = Handler(Looper.getMainLooper()) { message: Message -> // Update the jackpot on the main thread
        if (message.what == JACKPOT_UPDATE) {
            updateJackpot()
        }
        true
    } // Main thread message handler for Jackpots

    private fun customizeGamePodInfoButton(gamePodDetails: GameDictionary) {
        with(binding.gamePodInfoButton) {
            // The button is unchecked before the new listener is set. If it was checked from an
            // earlier bind, the earlier listener runs its unchecked branch and closes the popup,
            // and the new listener is not fired by this reset.
            isChecked = false
            contentDescription = gamePodDetails.gameName
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    gameInfoPopupProvider?.showPopup(binding, gamePodDetails)
                } else {
                    closeAnyGameInfoPopup()
                }
            }
        }
    }

    fun onViewRecycled(){
        // Drops the previous game's image so the recycled view does not keep it.
        binding.gamePodImageView.setImageDrawable(null)
    }

    fun onViewDetachedFromWindow() {
        // A checked button means this pod's popup is open; a detaching pod whose button is
        // unchecked leaves the shared popup alone.
        if (binding.gamePodInfoButton.isChecked) {
            closeAnyGameInfoPopup()
        }
    }

    private fun closeAnyGameInfoPopup() {
        gameInfoPopupProvider?.dismiss()
    }

    override fun register() {
        AppDepComponent.componentDep.eventBus.register(this)
    }

    override fun unregister() {
        AppDepComponent.componentDep.eventBus.unregister(this)
    }

    private fun getJackpotProvider(): JackpotLookup? {
        return AppDepComponent.componentDep.jackpotProvider?.jackpotsOfGamePodProvider
    }

    private fun isFullScreenApp(): Boolean {
        return AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.FullScreenApp)
    }

    private fun updateGamePodImageViewLayoutParams(index: Int, indexRange: IntRange) {
        // Full-screen mode measures the window itself instead of using display metrics.
        val screenWidth = if (isFullScreenApp()) {
            // handle edge to edge
            val windowManager = AppDepComponent.componentDep.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = Point()

            // On API 30+ the width is the window bounds minus the left and right system-bar
            // insets, e.g. 1080 minus insets of 0 and 126 gives 954. Older versions use
            // getRealSize, which is the full display with no inset subtracted.
            if (Build.VERSION.SDK_INT >= 30) { // API level 30+
                size.x = windowManager.currentWindowMetrics.bounds.width()
                size.y = windowManager.currentWindowMetrics.bounds.height()
                windowManager.currentWindowMetrics.windowInsets
                    .getInsets(WindowInsets.Type.systemBars()).also { insets ->
                        size.x -= (insets.left + insets.right)
                    }
            } else { // older API levels
                windowManager.defaultDisplay.getRealSize(size)
            }
            size.x
        } else {
            AppDepComponent.componentDep.resources.displayMetrics.widthPixels
        }
        val layoutParams = binding.gamePodImageView.layoutParams
        // Integer division splits the width evenly across the row and truncates: 1080 / 3 gives
        // 360, and 1080 / 7 gives 154.
        layoutParams.width = screenWidth / CasinoTileType.TileLayout.numberInRow(index, indexRange)
        val elementLayoutType = CasinoTileType.TileLayout.getTileType(index, indexRange)
        // The when has no else, so Pillarbox and Letterbox are the only tile types. With a width
        // of 360, a Pillarbox is 720 tall and a Letterbox is 180.
        layoutParams.height = when (elementLayoutType) {
            CasinoTileType.Pillarbox -> layoutParams.width * 2

            CasinoTileType.Letterbox -> layoutParams.width / 2
        }
        // Reassigning layoutParams makes the view request a new layout at the changed size.
        binding.gamePodImageView.layoutParams = layoutParams
    }

    companion object {
        val TAG: String = CasinoGamePodViewHolder::class.java.canonicalName ?: ""
        /**
         * Size in dip for the shrunk jackpot segments.
         */
        private const val JACKPOT_TAIL_SIZE = 13
        /**
         * Message code for mainThreadHandler; the handler ignores every other code.
         */
        private const val JACKPOT_UPDATE = 1 // Jackpot update trigger
        private const val DOT_CHAR = '.'
    }
}
