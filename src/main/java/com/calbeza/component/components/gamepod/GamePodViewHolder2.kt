/*
 * Renders one game tile. bind wraps the item in a GamePodModel, sizes the container from the
 * TileSize and sets margins from the position. It then fills the title, the exclusive or new badge
 * and the pod image, and wires up click and touch highlighting and the jackpot label. While
 * attached, the holder is registered on the event bus. Each NonStorableUIEventMessage posts
 * JACKPOT_UPDATE to a main-looper Handler, which re-reads the jackpot for the last bound game.
 * Dimensions and colour-filter values are read from app resources once, when the companion is
 * initialized.
 */
package com.calbeza.component.components.gamepod

import android.graphics.LightingColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GamePodBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.IntegerResources
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.interfaces.ImageProvider
import com.calbeza.component.interfaces.JackpotLookup
import com.calbeza.component.interfaces.Registrable
import com.calbeza.component.uiEvents.NonStorableUIEventMessage

open class GamePodViewHolder2(val binding: GamePodBinding) : RecyclerView.ViewHolder(binding.root), Registrable {

    companion object {
        val TAG: String = GamePodViewHolder2::class.java.canonicalName ?: ""
        /**
         * The value is a percentage of the pod height, and getExclusiveImageSize applies it.
         */
        private val EXCLUSIVE_IMAGE_SIZE_PERCENT = getInt(IntegerResources.game_pod_exclusive_image_height)
        private val gamePodLargeWidth: Int = getPx(DimenResourceIds.game_pod_large_width)
        private val gamePodLargeHeight: Int = getPx(DimenResourceIds.game_pod_large_height)
        private val gamePodWidth: Int = getPx(DimenResourceIds.game_pod_width)
        private val gamePodHeight = getPx(DimenResourceIds.game_pod_height)

        @JvmField
        val gamePodHorizontalGapMargin = getPx(DimenResourceIds.game_pod_horizontal_gap_margin)
        private val gamePodFirstItemMargin = getPx(DimenResourceIds.game_pod_first_item_margin)
        private val gamePodLastItemMargin = getPx(DimenResourceIds.game_pod_last_item_margin)

        private val lightingColorFilter = LightingColorFilter(
            getInt(IntegerResources.game_pod_lighting_color_multiply),
            getInt(IntegerResources.game_pod_lighting_color_add)
        )

        private const val IMAGE_EXCLUSIVE_TYPE = "Exclusive Image"
        // Handler message that triggers a jackpot refresh on the main thread
        private const val JACKPOT_UPDATE = 1
        /**
         * Matches every character that is not a digit or a dot, so removing the matches leaves a
         * bare number string.
         */
        private const val REGEX_LETTERS = "[^\\d.]"
        private const val ZERO_DOUBLE = "0.00"

        fun getInt(key: Int): Int = AppDepComponent.componentDep.resources.getInteger(key)

        @JvmStatic
        fun getPx(key: Int): Int = AppDepComponent.componentDep.resources.getDimensionPixelSize(key)
    }

    private var gameId = 0
    /**
     * Set only by initJackpots. Calling updateJackpot before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var jackpotData: Triple<String, Int, Int>

    private val gamePodTextColorNormal: Int = ContextCompat.getColor(binding.root.context, ColorResourceIds.gamePodTextNormal)
    private val gamePodTxtColorSelected: Int = ContextCompat.getColor(binding.root.context, ColorResourceIds.gamePodTextSelected)
    open fun getGamePodTextColorNormal(): Int {
        // Under the bingo app the normal text colour is always the white resource, ignoring the
        // cached colour.
        return if (BingoRoomsHelper.isBingoAppEnabled)
            itemView.context.getColor(ColorResourceIds.WhiteFF)
        else gamePodTextColorNormal
    }

    private val mainThreadHandler: Handler
    init {
        // The handler runs on the main looper, so updateJackpot touches views on the UI thread.
        // Returning true marks every message as handled.
        mainThreadHandler = Handler(Looper.getMainLooper()) { message ->
            if (message.what == JACKPOT_UPDATE) {
                updateJackpot()
            }
            true
        }
    }

    /**
     * Both providers are getters, so they are looked up again on each use.
     */
    private val imageProvider: ImageProvider get() = AppDepComponent.componentDep.imageProviderInterface
    private val jackpotProvider: JackpotLookup? get() = AppDepComponent.componentDep.jackpotProvider?.jackpotsOfGamePodProvider

    private fun customizeGamePodForElement(model: GamePodModel, position: Int, size: Int, tileSize: TileSize) {
        val hasExclusiveImage = model.exclusiveImagePath.isNotEmpty()

        updateGamePodContainerLayoutParams(tileSize)
        updateGamePodElementLayoutParams(position, size)

        binding.gamePodTitleTextView.text = model.gameName

        // An exclusive image takes priority, and in that case the new badge is hidden even for new
        // games.
        if (hasExclusiveImage) {
            binding.gamePodExclusiveImageView.visibility = View.VISIBLE
            binding.gamePodNewImageView.visibility = View.GONE
            initExclusiveImageView(model, tileSize)
        } else {
            binding.gamePodExclusiveImageView.visibility = View.GONE
            binding.gamePodNewImageView.visibility = if (model.isNew) View.VISIBLE else View.GONE
        }

        initGamePodImageView(model)
    }

    private fun getExclusiveImageSize(tileSize: TileSize): Int {
        val gamePodHeight = getGamePodHeight(tileSize)

        // Example: a height of 300 px and a percentage of 40 give 300 / 100f * 40 = 120 px.
        return (gamePodHeight / 100.0f * EXCLUSIVE_IMAGE_SIZE_PERCENT).toInt()
    }

    private fun highlightGamePod(view: View, motionEvent: MotionEvent) {
        val outRect = Rect()
        view.rootView.getHitRect(outRect)

        // The tile is selected on a DOWN inside the root view's hit rect, or on any MOVE wherever
        // it lands. UP, CANCEL and other actions deselect it.
        var setSelected: Boolean = outRect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt()) && motionEvent.action == MotionEvent.ACTION_DOWN
        setSelected = setSelected || motionEvent.action == MotionEvent.ACTION_MOVE

        // A non-null image colour filter stands for the highlighted state. The method returns
        // early when the requested state already matches, so views are updated only on a change.
        val (imageColorFilter, textColor) = if (setSelected && binding.gamePodImageView.colorFilter == null) {
            Pair(lightingColorFilter, gamePodTxtColorSelected)
        } else if (!setSelected && binding.gamePodImageView.colorFilter != null) {
            Pair(null, getGamePodTextColorNormal())
        } else return

        setHighlightGamePod(imageColorFilter, textColor)
    }

    private fun initExclusiveImageView(model: GamePodModel, tileSize: TileSize) {
        // The relative path is appended directly to the CDN base URL with no separator added.
        val exclusiveImagePath = "${AppDepComponent.componentDep.clientConstantsInterface.cdnUrl}${model.exclusiveImagePath}"

        val exclusiveImageSize = getExclusiveImageSize(tileSize)

        binding.gamePodExclusiveImageView.apply {
            // The badge is square, with both sides equal to the exclusive image size.
            layoutParams = layoutParams.apply {
                width = exclusiveImageSize
                height = exclusiveImageSize
            }
            imageProvider.loadImage(exclusiveImagePath, this, exclusiveImageSize, exclusiveImageSize, ImageProvider.sourceAndTypeCallback(TAG, "$IMAGE_EXCLUSIVE_TYPE:${model.debugName}"))
        }
    }

    private fun initGamePodImageView(model: GamePodModel) {
        binding.gamePodImageView.apply {
            model.loadPodImage(this, object : ImageProvider.ImageLoadCallback {

                override fun getMetaData(): Map<String, String> = ImageProvider.sourceAndTypeMetaData(TAG, model.debugName)

                override fun onSuccess(drawable: Drawable) {
                    binding.gamePodCopyrightTextView.visibility = View.VISIBLE
                    binding.gamePodCopyrightTextView.text = model.copyright
                }

                override fun onError() {
                    binding.gamePodCopyrightTextView.visibility = View.GONE
                }
            })
        }
    }

    private fun setHighlightGamePod(colorFilter: LightingColorFilter?, textColor: Int) {
        binding.gamePodImageView.colorFilter = colorFilter
        binding.gamePodTitleTextView.setTextColor(textColor)
    }

    private fun updateJackpot() {
        val jackpot = jackpotProvider?.getJackpot(gameId, jackpotData)
        var jackpotDouble: String? = null
        if (jackpot != null) {
            // Example: "1,234.50" strips to "1234.50" and stays visible. "$0.00" strips to "0.00"
            // and is hidden. The check is an exact string match, so "0" or "0.0" stays visible.
            jackpotDouble = Regex(REGEX_LETTERS).replace(jackpot, "")
        }
        if (jackpot != null) {
            binding.txtBonusValue.text = jackpot
        }

        // When jackpot is null, the old text is left in place but the label is hidden.
        binding.txtBonusValue.visibility = if (jackpot == null || jackpot.isEmpty() || jackpotDouble == ZERO_DOUBLE) View.GONE else View.VISIBLE
    }

    fun bind(gameElement: AdapterItem, onClickListener: View.OnClickListener?, position: Int, size: Int, tileSize: TileSize) {
        val gameDictionary = gameElement as GameDictionary
        val model = GamePodModel(gameDictionary)

        customizeGamePodForElement(model, position, size, tileSize)

        binding.gamePodElement.setOnClickListener { view ->
            itemView.clearFocus()
            onClickListener?.onClick(view)
        }

        initJackpots(model.gameId, Triple(model.jackpotCode, model.providerRegionId, model.regulatedZoneId))

        binding.gamePodElement.setOnTouchListener { view, motionEvent ->
            highlightGamePod(view, motionEvent)
            // Returning false leaves the event unconsumed, so the click listener still receives
            // it.
            return@setOnTouchListener false
        }

        // Resets any highlight a recycled holder kept from its previous game.
        setHighlightGamePod(null, getGamePodTextColorNormal())
    }

    open fun getGamePodHeight(tileSize: TileSize): Int {
        return if (tileSize == TileSize.Large) {
            gamePodLargeHeight
        } else {
            gamePodHeight
        }
    }

    open fun getGamePodLeftMargin(isFirst:Boolean): Int {
        return if (isFirst) gamePodFirstItemMargin else gamePodHorizontalGapMargin
    }

    open fun getGamePodRightMargin(isLast:Boolean): Int {
        return if (isLast) gamePodLastItemMargin else 0
    }

    open fun getGamePodWidth(tileSize: TileSize): Int {
        return if (tileSize == TileSize.Large) {
            gamePodLargeWidth
        } else {
            gamePodWidth
        }
    }

    open fun initJackpots(gameId: Int, jackpotInfo: Triple<String, Int, Int>) {
        this.gameId = gameId
        this.jackpotData = jackpotInfo

        // A missing provider counts as disabled, which hides the bonus label.
        val isJackpotEnabled = jackpotProvider?.isJackpotEnabled(gameId, this.jackpotData) ?: false
        if (isJackpotEnabled) {
            updateJackpot()
        } else {
            binding.txtBonusValue.visibility = View.GONE
        }
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEventMessage(event: NonStorableUIEventMessage<*>) {
        // The event payload is ignored, so any message of this type triggers a refresh.
        mainThreadHandler.sendEmptyMessage(JACKPOT_UPDATE)
    }

    open fun onViewAttachedToWindow() {
        register()
    }

    open fun onViewDetachedFromWindow() {
        unregister()
    }

    override fun register() = AppDepComponent.componentDep.eventBus.register(this)
    override fun unregister() = AppDepComponent.componentDep.eventBus.unregister(this)

    open fun updateGamePodContainerLayoutParams(tileSize: TileSize) {
        binding.gamePodContainer.apply {
            val params = layoutParams?.apply {
                width = getGamePodWidth(tileSize)
                height = getGamePodHeight(tileSize)
            }

            (params as? ViewGroup.MarginLayoutParams)?.apply {
                // The top margin is half the exclusive image size, e.g. 120 px gives 60 px. It
                // applies even when there is no exclusive image. The left, right and bottom
                // margins keep their current values.
                val size = getExclusiveImageSize(tileSize)
                val margin = size / 2
                setMargins(leftMargin, margin, rightMargin, bottomMargin)
            }

            layoutParams = params
        }
    }

    open fun updateGamePodElementLayoutParams(position: Int, size: Int) {
        // The cast needs RecyclerView.LayoutParams. The first item gets the first-item left margin
        // and every other item gets the gap. Only the last item gets a right margin. In a one-item
        // list both apply.
        binding.gamePodElement.layoutParams = (binding.gamePodElement.layoutParams as RecyclerView.LayoutParams).apply {
            leftMargin = getGamePodLeftMargin(position == 0)
            rightMargin = getGamePodRightMargin(position == size - 1)
        }
    }
}
