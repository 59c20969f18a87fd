/*
 * Builds and shows a game info popup anchored under a game pod's info button, filled from a
 * GameDictionary with return-to-player, volatility, reels, lines, feature tags and a play button.
 * showPopup is the entry point: it closes any open popup, inflates either the redesigned layout or
 * the legacy layout depending on a feature flag, then fills it through initMetaData and
 * initFeatures (legacy) or setupGameInfoPopupUI (redesign). The single infoPopup field is shared
 * by showPopup, the play button handler and dismiss, so only the most recently created popup can
 * be closed. Dismissing the popup unchecks the pod's info button.
 */
package app.gameinfo

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.ui.binding.CasinoGameInfoFeatureContainerBinding
import app.ui.binding.CasinoGameInfoPopupBinding
import app.ui.binding.CasinoGamePodBinding
import app.ui.binding.CasinoGamePopupInfoBinding
import app.ui.binding.CasinoSearchGamepodBinding
import app.ui.binding.GameInfoFeatureBinding
import app.ui.binding.GameInfoImagePodBinding
import app.ui.binding.GameInfoPopupBinding
import app.ui.binding.GameInfoTextPodBinding
import app.ui.binding.GamePlayPlayButtonBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.StringResourceIds
import com.calbeza.component.ViewIds
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.gameinfo.VolatilityValue
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.PresentationUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl
import com.calbeza.component.utilities.AccessibilityHelper
import androidx.viewbinding.ViewBinding
import androidx.core.widget.PopupWindowCompat

/**
 * Provider holding at most one popup at a time; its lifecycle overrides do nothing, so the popup
 * is released only through dismiss or the window's own dismissal.
 */
class GameInfoPopup : BaseProvider() {

    /**
     * Replaced by every showPopup call, so dismiss only reaches the latest popup.
     */
    private var infoPopup: PopupWindow? = null

    override fun isShutdownRequired(): Boolean = false

    override fun shutdownProcess() {}

    override fun reInitialise() {}

    override fun shutdown() {}

    override fun handleIncomingEvents() {}

    /**
     * Safe to call when no popup was created yet; a popup that is not showing is left untouched.
     */
    fun dismiss() {
        infoPopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    fun showPopup(binding: ViewBinding, gameDictionary: GameDictionary) {
        // Closes the previous popup before infoPopup is overwritten; otherwise the old window
        // would stay on screen with no reference left to close it.
        dismiss()

        // Only the two pod binding types expose an info button; for any other binding this stays
        // null and the popup is built but never shown.
        var gamePodInfoButton: View? = null
        if (binding is CasinoGamePodBinding) {
            gamePodInfoButton = binding.gamePodInfoButton
        } else if (binding is CasinoSearchGamepodBinding) {
            gamePodInfoButton = binding.gamePodInfoButton
        }

        val inflater = LayoutInflater.from(AppDepComponent.componentDep.appContext)
        // The flag picks the layout, and the popupViewBinding type checked below then decides
        // which filling path runs.
        val popupViewBinding: ViewBinding = if (isAppRedesignPopupEnabled()) {
            GameInfoPopupBinding.inflate(inflater)
        } else {
            CasinoGameInfoPopupBinding.inflate(inflater)
        }
        val popupWidth = AppDepComponent.componentDep.resources.getDimensionPixelSize(DimenResourceIds.casino_gameinfo_popup_width)
        val imageView = popupViewBinding.root.findViewById<ImageView>(ViewIds.popupAnchor)

        val location = IntArray(2)
        // With no button, location keeps its initial 0,0, so the arrow lands at the centre offset
        // alone.
        gamePodInfoButton?.getLocationOnScreen(location)

        // Position of the info button's centre, capped by the arrow offset
        val gamePodInfoButtonWidth = AppDepComponent.componentDep.resources.getDimensionPixelOffset(DimenResourceIds.casino_gameinfo_popup_button_center_offset)
        val centeredPixelsFromStart = location[0] + gamePodInfoButtonWidth

        val pixelsFromStart = AppDepComponent.componentDep.resources.getDimensionPixelOffset(DimenResourceIds.casino_gameinfo_popup_arrow_offset)
        // Takes the smaller of the two values. Example: button at x=300 with a centre offset of 24
        // gives 324, and with an arrow offset of 40 the arrow sits at 40; a button at x=10 gives
        // 34, which is below 40, so 34 is used.
        imageView.x = if (pixelsFromStart > centeredPixelsFromStart) centeredPixelsFromStart.toFloat() else pixelsFromStart.toFloat()

        infoPopup = PopupWindow()
        infoPopup!!.width = popupWidth
        infoPopup!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
        infoPopup!!.contentView = popupViewBinding.root
        // Lets the window extend past the screen edges instead of being pushed back inside them.
        infoPopup!!.isClippingEnabled = false

        // Must run before the popup is shown, because focusability only takes effect for a window
        // shown afterwards.
        setupPopupForAccessibility(infoPopup!!, binding)

        // Keeps the pod's info toggle in step with the popup, whether the window closes by an
        // outside tap, by the play button or by a later showPopup.
        infoPopup!!.setOnDismissListener {
            when (binding) {
                is CasinoGamePodBinding -> {
                    binding.gamePodInfoButton.isChecked = false
                }

                is CasinoSearchGamepodBinding -> {
                    binding.gamePodInfoButton.isChecked = false
                }
            }
        }

        if (popupViewBinding is CasinoGameInfoPopupBinding) {
            initMetaData(popupViewBinding, gameDictionary, inflater)
            initFeatures(popupViewBinding, gameDictionary, inflater)
        } else if (popupViewBinding is GameInfoPopupBinding) {
            setupGameInfoPopupUI(gameDictionary, popupViewBinding, inflater)
        }

        // Both layouts are expected to contain a view with the buttonPlay id; findViewById returns
        // null otherwise and the listener call would fail.
        setPlayButtonCallback(popupViewBinding, gameDictionary)

        // Open the RTP help link when the link text is tapped
        popupViewBinding.root.findViewById<TextView>(ViewIds.popupLinkTextView).setOnClickListener {
            val helpLinksConfigurationData = AppDepComponent.componentDep.contentProviderInterface.helpLinksConfigurationData
            // When no help link configuration is loaded, the tap does nothing and no analytics
            // event is tagged.
            helpLinksConfigurationData?.let {
                UIEventMessage_InAppBrowserUrl(it.rtpUrlLink)
                AppDepComponent.componentDep.analyticsHandler.tagEvent(AnalyticsTags.Events.RTP_LINK_TAPPED.tag)
            }
        }

        // A missing game token is logged as an empty string rather than skipped.
        logPopupViewedEvent(gameDictionary.gameToken ?: "")

        // The offset is in pixels, so the overlap with the button changes with screen density.
        val verticalOffset = if (isAppRedesignPopupEnabled()) {
            -30
        } else {
            -20
        }

        if (gamePodInfoButton != null) {
            PopupWindowCompat.showAsDropDown(infoPopup!!, gamePodInfoButton, 0, verticalOffset, 5)
        }
    }

    /**
     * Tags the viewed event with a single attribute, the game token.
     */
    private fun logPopupViewedEvent(gameToken: String){
        val descriptors = mutableMapOf<String, String>()
        descriptors[AnalyticsTags.AttributeKeys.GAME_TOKEN.key] = gameToken
        AppDepComponent.componentDep.analyticsHandler.tagEvent(AnalyticsTags.Events.GAME_INFO_DETAILS_VIEWED.tag, descriptors)
    }

    /**
     * The popup becomes focusable when accessibility mode is on or the button is not in touch
     * mode, so keyboard and screen reader focus can move into it; otherwise the window keeps its
     * default focusability.
     */
    private fun setupPopupForAccessibility(popupWindow: PopupWindow, binding: ViewBinding) {
        var needPopupFocus = false
        if (binding is CasinoGamePodBinding) {
            needPopupFocus = AccessibilityHelper.isAccessibilityMode() || !binding.gamePodInfoButton.isInTouchMode
        } else if (binding is CasinoSearchGamepodBinding) {
            needPopupFocus = AccessibilityHelper.isAccessibilityMode() || !binding.gamePodInfoButton.isInTouchMode
        }

        if (needPopupFocus)
            popupWindow.isFocusable = true

    }

    /**
     * Legacy layout only. With no features, both the flow and its heading are hidden.
     */
    private fun initFeatures( popupViewBinding: CasinoGameInfoPopupBinding, gameDictionary: GameDictionary, inflater: LayoutInflater) {
        if (!gameDictionary.features.isNullOrEmpty()) {
            val views = mutableListOf<View>()

            val position = popupViewBinding.infoContainerRoot.indexOfChild(popupViewBinding.featuresContainerFlow)

            gameDictionary.features?.forEachIndexed { index, feature ->
                val itemBinding = CasinoGameInfoFeatureContainerBinding.inflate(inflater)
                itemBinding.gameFeatureText.text = feature
                itemBinding.gameFeatureText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                itemBinding.root.id = View.generateViewId()
                views.add(itemBinding.root)
                // Each row is inserted right after the flow, so the children end up in reverse
                // list order; the flow's referenced ids below keep the original list order.
                popupViewBinding.infoContainerRoot.addView(itemBinding.root, position + 1)
            }

            popupViewBinding.featuresContainerFlow.referencedIds = views.map {
                it.id
            }.toIntArray()


            // One combined description, such as "Free Spins, Wilds", is read instead of each row,
            // because the row texts were marked not important for accessibility.
            popupViewBinding.featuresContainerFlow.contentDescription = gameDictionary.features?.joinToString(SEPARATOR)
        }
        else {
            popupViewBinding.featuresContainerFlow.visibility = View.GONE
            popupViewBinding.featuresTextView.visibility = View.GONE
        }
    }

    /**
     * Collects the available values in the fixed order RTP, volatility, reels, lines, skipping any
     * that are null or empty.
     */
    private fun initMetaData(popupViewBinding: CasinoGameInfoPopupBinding, gameDictionary: GameDictionary, inflater: LayoutInflater) {
        var reelsInfo: Pair<String, String>? = null
        var linesInfo: Pair<String, String>? = null
        var rtpInfo: Pair<String, String>? = null
        var volatilityInfo: Pair<String, String>? = null

        val dataList = mutableListOf<Pair<String,String>>()

        if (!gameDictionary.returnToPlayer.isNullOrEmpty())
            rtpInfo = Pair(
                first = AppDepComponent.componentDep.resources.getString(
                    StringResourceIds.RTP), second = "${gameDictionary.returnToPlayer}")
        rtpInfo?.let { dataList.add(it) }

        if (!gameDictionary.volatilityValue.isNullOrEmpty())
            volatilityInfo = Pair(
                first = AppDepComponent.componentDep.resources.getString(
                    StringResourceIds.volatility), second = "${gameDictionary.volatilityValue}")
        volatilityInfo?.let { dataList.add(it) }

        if (!gameDictionary.reels.isNullOrEmpty())
            reelsInfo = Pair(
                first = AppDepComponent.componentDep.resources.getString(
                    StringResourceIds.reels), second = "${gameDictionary.reels}")
        reelsInfo?.let { dataList.add(it) }

        if (!gameDictionary.lines.isNullOrEmpty())
            linesInfo = Pair(
                first = AppDepComponent.componentDep.resources.getString(
                    StringResourceIds.lines), second = "${gameDictionary.lines}"
            )
        linesInfo?.let { dataList.add(it) }

        // With all four present, RTP fills the top container and volatility, reels and lines
        // become inflated rows referenced by the flow.
        if (dataList.isNotEmpty()) {
            val mutableDataList = dataList.toMutableList() // Convert to MutableList
            // Sized before the first entry is removed, so it has one slot more than the rows added
            // below.
            val ids = IntArray(mutableDataList.size)

            val position = popupViewBinding.infoContainerRoot.indexOfChild(popupViewBinding.infoContainerFlow)

            // The first element goes into the top info container
            setupInfoContainer(popupViewBinding.topInfoContainer, mutableDataList.removeAt(0))

            mutableDataList.forEachIndexed {
               index, entry ->
                    val itemBinding = CasinoGamePopupInfoBinding.inflate(inflater)
                    setupInfoContainer(itemBinding, entry)

                    itemBinding.root.id = View.generateViewId()
                    ids[index] = itemBinding.root.id

                    // As in initFeatures, each row goes directly after the flow, reversing the
                    // child order while ids keeps list order.
                    popupViewBinding.infoContainerRoot.addView(itemBinding.root, position + 1)
            }

            popupViewBinding.infoContainerFlow.referencedIds = ids

        }
        else {
            // Only the flow is hidden here; the top container keeps whatever the layout defines.
            popupViewBinding.infoContainerFlow.visibility = View.GONE
        }
    }

    private fun setupInfoContainer(itemBinding: CasinoGamePopupInfoBinding, entry: Pair<String, String>) {
        itemBinding.gameInfoText1.text = entry.first
        setGameInfoTextValue(entry.second, itemBinding)
        // The label and the raw value, including any trailing "-", are joined with SEPARATOR for
        // screen readers.
        itemBinding.gameInfoItem.contentDescription = "${entry.first}${SEPARATOR}${entry.second}"
    }

    /**
     * A trailing "-" is stripped and the separate percentage view is shown, so "96.5-" is
     * displayed as "96.5". The volatility image is then chosen from the displayed text.
     */
    private fun setGameInfoTextValue( value: CharSequence, itemBinding: CasinoGamePopupInfoBinding) {
        var newValue: CharSequence = value
        if (value.endsWith("-")) {
            newValue = value.subSequence(0, value.length - 1).toString()
            itemBinding.gameInfoText2Percentage.visibility = View.VISIBLE
        }
        itemBinding.gameInfoText2.text = getGameInfoText(newValue)
        VolatilityValue.setVolatilityImage(itemBinding.gameInfoText2.text, itemBinding.volatilityImage)
    }

    /**
     * Only the first percent sign gets the span: in "96.5%" it covers index 4 to 5 and is drawn at
     * 16 dp. Text without a percent sign is returned unchanged.
     */
    private fun getGameInfoText(value: CharSequence): CharSequence {
        var modifiedValue = value
        // Check if there is a percentage symbol
        if (value.contains(PERCENTAGE_SYMBOL)) {
            val startIndex = value.indexOf(PERCENTAGE_SYMBOL)
            // Create a SpannableString from the input string
            val spannableString = SpannableString(value)
            // Apply the AbsoluteSizeSpan to the percentage symbol
            spannableString.setSpan(
                AbsoluteSizeSpan(PERCENTAGE_SYMBOL_SIZE, true), // true for DIP
                startIndex,
                startIndex + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            modifiedValue = spannableString
        }
        return modifiedValue
    }

    /**
     * Each tap bundles the whole dictionary under "GAME_DICTIONARY_KEY", creates the play game
     * event, tags analytics and then closes the popup.
     */
    private fun setPlayButtonCallback(popupViewBinding: ViewBinding, gameDictionary: GameDictionary) {
        val playButton = popupViewBinding.root.findViewById<Button>(ViewIds.buttonPlay)
        playButton.setOnClickListener {
            //send play game event
            val playGameBundle = Bundle()
            playGameBundle.putParcelable("GAME_DICTIONARY_KEY", gameDictionary)
            PresentationUIEventMessage(UIEventMessageType.CASINO_PLAY_GAME, playGameBundle)
            AppDepComponent.componentDep.analyticsHandler.tagGame(AnalyticsTags.Events.PLAY_BUTTON_TAPPED.tag, gameDictionary)
            dismiss()
        }
    }

    private fun isAppRedesignPopupEnabled(): Boolean {
        return AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.AppRedesignGameInfoPopup)
    }

    /**
     * Redesigned layout. Unlike the legacy path, the pods are ordered reels, lines, RTP, then
     * volatility.
     */
    private fun setupGameInfoPopupUI(gameDictionary: GameDictionary, popupViewBinding: GameInfoPopupBinding, inflater: LayoutInflater) {
        popupViewBinding.gameNameTextView.text = gameDictionary.gameName

        val items = mutableListOf<ViewBinding>()
        if (!gameDictionary.reels.isNullOrEmpty()) {
            val itemBinding = GameInfoTextPodBinding.inflate(inflater)
            itemBinding.podTitle.text = AppDepComponent.componentDep.resources.getString(StringResourceIds.reels)
            itemBinding.podValue.text = gameDictionary.reels
            itemBinding.root.id = View.generateViewId()
            items.add(itemBinding)
        }
        if (!gameDictionary.lines.isNullOrEmpty()) {
            val itemBinding = GameInfoTextPodBinding.inflate(inflater)
            itemBinding.podTitle.text = AppDepComponent.componentDep.resources.getString(StringResourceIds.lines)
            itemBinding.podValue.text = gameDictionary.lines
            itemBinding.root.id = View.generateViewId()
            items.add(itemBinding)
        }
        if (!gameDictionary.returnToPlayer.isNullOrEmpty()) {
            val itemBinding = GameInfoTextPodBinding.inflate(inflater)
            itemBinding.podTitle.text = AppDepComponent.componentDep.resources.getString(StringResourceIds.RTP)
            itemBinding.podValue.text = gameDictionary.returnToPlayer
           // Caps the RTP value at 65 dp converted to pixels, so a density of 2.0 gives 130 px.
           itemBinding.podValue.maxWidth = (65 * AppDepComponent.componentDep.resources.displayMetrics.density).toInt()
            itemBinding.root.id = View.generateViewId()
            items.add(itemBinding)
        }

        gameDictionary.volatilityValue?.takeIf { it.isNotEmpty() }?.let {
            val itemBinding = GameInfoImagePodBinding.inflate(inflater)
            VolatilityValue.setVolatilityImage(it, itemBinding.volatilityImage)
            VolatilityValue.setVolatilityText(it, itemBinding.gameInfoText)
            itemBinding.root.id = View.generateViewId()
            items.add(itemBinding)
        }

        // One LayoutParams instance is shared by every pod.
        val itemParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        items.forEachIndexed { index, viewBinding ->
            when (viewBinding) {
                is GameInfoTextPodBinding -> {
                    viewBinding.gameInfoTextPodContainer.let { item ->
                        item.layoutParams = itemParams
                        // Each pod goes to the pod's own index in the root and is also added to
                        // the flow.
                        popupViewBinding.infoContainerRoot.addView(item, index)
                        popupViewBinding.viewsContainerFlow.addView(item)
                    }
                }
                is GameInfoImagePodBinding -> {
                    viewBinding.gameInfoImagePodContainer.let { item ->
                        item.layoutParams = itemParams
                        popupViewBinding.infoContainerRoot.addView(item, index)
                        popupViewBinding.viewsContainerFlow.addView(item)
                    }
                }
            }
        }

        // Setup play button pod
        val itemBinding = GamePlayPlayButtonBinding.inflate(inflater)
        itemBinding.root.id = View.generateViewId()
        // Requires infoContainerRoot to hold at least eight children by now, because addView
        // throws for an index past the child count.
        popupViewBinding.infoContainerRoot.addView(itemBinding.playButtonContainer, 8)
        popupViewBinding.viewsContainerFlow.addView(itemBinding.playButtonContainer)

        setupFeaturesView(gameDictionary.features, popupViewBinding, inflater)
    }

    /**
     * The feature views are added straight into the flow container; an empty or null list hides
     * the container.
     */
    private fun setupFeaturesView(features: List<String>?, popupViewBinding: GameInfoPopupBinding, inflater: LayoutInflater) {
            val container = popupViewBinding.featuresContainerFlow

            if (!features.isNullOrEmpty()) {
                for (feature in features) {
                    val itemBinding = GameInfoFeatureBinding.inflate(inflater)
                    itemBinding.gameFeatureText.text = feature
                    itemBinding.gameFeatureText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    itemBinding.root.id = View.generateViewId()
                    container.addView(itemBinding.root)
                }

                // Gives screen readers the comma-separated list, because each feature text was
                // excluded from accessibility.
                container.contentDescription = features.joinToString(SEPARATOR)
            } else {
                container.visibility = View.GONE
            }
    }


    /**
     * SEPARATOR joins the content descriptions; the percent sign and its size in dp are used by
     * getGameInfoText.
     */
    private companion object {

        const val PERCENTAGE_SYMBOL = '%'
        const val PERCENTAGE_SYMBOL_SIZE = 16
        const val SEPARATOR = ", "
    }
}
