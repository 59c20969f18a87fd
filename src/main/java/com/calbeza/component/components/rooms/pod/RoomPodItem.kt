/*
 * Shows one room card: the layout is inflated into a binding, its child views are exposed as
 * getter properties, and setRoomViewModel fills them from a RoomPodModel through small setters
 * that write text or switch visibility. Every getter reads the lateinit binding, so none can be
 * used until onInflate has assigned it. The pre-buy flag decides which of the two buttons is
 * shown, and both buttons receive the same click listener. Countdown updates re-apply the gradient
 * only when its state may need to change.
 */
package com.calbeza.component.components.rooms.pod

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CountdownContainerBinding
import app.ui.binding.RoomsPodInfoBinding
import app.ui.binding.RoomsPodItemBinding
import com.calbeza.component.components.rooms.RoomPodModel
import com.calbeza.component.FeatureAttrIds
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.StringResourceIds
import com.calbeza.component.Styleables
import com.calbeza.component.widgets.ConstraintLayoutVBViewBase
import com.calbeza.component.widgets.DualDropTextView

class RoomPodItem(context: Context, attributeSet: AttributeSet) : ConstraintLayoutVBViewBase(context, attributeSet) {
    /**
     * Assigned only in onInflate; reading it earlier throws UninitializedPropertyAccessException,
     * and so does every getter below that goes through it.
     */
    private lateinit var roomsPodItemBinding: RoomsPodItemBinding

    init {
        initializeCustomView()
        // The tint goes through the binding, so it has to come after initializeCustomView.
        roomPodTagImageView.setColorFilter(context.getColor(ColorResourceIds.Green28FFBB))
    }

    /**
     * Keeps exactly one button visible: preBuy true shows the link button and hides the rounded
     * one, and false does the reverse.
     */
    private fun setButtonsVisibility(isPreBuy: Boolean) {
        setLinkBtnVisibility(isPreBuy)
        setRoundedBtnVisibility(!isPreBuy)
    }

    private fun setJackpot(jackPot: String) {
        // An empty jackpot clears the text the view already holds, so a reused pod does not keep a
        // previous room's value.
        if (jackPot.isNotEmpty()) {
            jackpotTextView.text = jackPot
        } else {
            jackpotTextView.text = ""
        }
    }

    private fun setTagContainerVisibility(isVisible: Boolean) {
        roomPodTagContainer.visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * GONE removes the view from layout, so the views around it can move into its space.
     */
    private fun setVisibility(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * INVISIBLE hides the view but keeps its space, so hiding the X-to-go or roll-on text does not
     * shift the views beside it.
     */
    private fun setVisibilityToInvisible(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) VISIBLE else INVISIBLE
    }

    override fun assign() {}

    /**
     * Each getter reads the binding on every access rather than caching the child view.
     */
    val countdownContainerView: CountdownContainerBinding get() = roomsPodItemBinding.countdownContainerView
    val countdownTextView: DualDropTextView get() = countdownContainerView.countdownTextView
    val infoTextContainer: LinearLayout get() = roomsPodItemBinding.infoTextContainer
    val jackpotTextView: TextView get() = roomsPodItemBinding.jackpotTextView
    val layoutRoomsPodInfoContainer: RoomsPodInfoBinding get() = roomsPodItemBinding.layoutRoomsPodInfoContainer
    val linkButtonDualDropTextView: DualDropTextView get() = roomsPodItemBinding.linkButtonDualDropTextView
    val roomPodTagContainer: ConstraintLayout get() = roomsPodItemBinding.roomPodTagContainer
    val roomPodTagImageView: ImageView get() = roomsPodItemBinding.roomPodTagImageView
    val roomsPodCardView: CardView get() = roomsPodItemBinding.roomsPodCardView
    val roomsPodImageView: ImageView get() = roomsPodItemBinding.roomsPodImageView
    val roundedButton: AppCompatButton get() = roomsPodItemBinding.roundedButton
    override fun getStyleableRes(): IntArray = Styleables.RoomPodItem
    val textViewRollOn: TextView get() = roomsPodItemBinding.textViewRollOn
    val textViewRoomName: TextView get() = roomsPodItemBinding.textViewRoomName
    val textViewRoomType: TextView get() = roomsPodItemBinding.textViewRoomType
    val textViewXToGo: TextView get() = roomsPodItemBinding.textViewXToGo
    /**
     * The gradient colours come from a resource array, and a null listener replaces any earlier
     * listener with none.
     */
    fun initLinkBtn(btnText: String, listener: View.OnClickListener? = null) {
        linkButtonDualDropTextView.apply {
            setText(btnText)
            val gradientColor = resources.getIntArray(FeatureAttrIds.gradientLinkBtn)
            applyGradient(true, false, gradientColor)
            setOnClickListener(listener)
        }
    }

    fun initRoundedBtn(btnText: String, listener: View.OnClickListener? = null) {
        roundedButton.apply {
            text = btnText
            setOnClickListener(listener)
        }
    }

    /**
     * No styled attributes are read; obtain and assign leave the view as inflated.
     */
    override fun obtain(typedArray: TypedArray) {}

    override fun onInflate() {
        // Inflates with attachToParent true, so the layout's root views are added directly to this
        // view.
        roomsPodItemBinding = RoomsPodItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setCardCostItem(infoText: String) {
        layoutRoomsPodInfoContainer.cardCostTextViewInfoPod.text = infoText
    }

    fun setCountdownText(countdownText: String) {
        countdownTextView.setText(countdownText)
    }

    fun setCountdownVisibility(isVisible: Boolean) {
        setVisibility(countdownContainerView.root, isVisible)
    }

    fun setGamePrizeItem(infoText: String) {
        layoutRoomsPodInfoContainer.gamePrizeTextViewInfoPod.text = infoText
    }

    fun setInfoItemContainerVisibility(isVisible: Boolean) {
        setVisibility(layoutRoomsPodInfoContainer.root, isVisible)
    }

    fun setInfoTextContainerVisibility(isVisible: Boolean) {
        setVisibility(infoTextContainer, isVisible)
    }

    fun setLinkBtnVisibility(isVisible: Boolean) {
        setVisibility(linkButtonDualDropTextView, isVisible)
    }

    fun setPlayersInRoomItem(infoText: String) {
        layoutRoomsPodInfoContainer.playersInRoomTextViewInfoPod.text = infoText
    }

    fun setRollOnVisibility(isVisible: Boolean) {
        setVisibilityToInvisible(textViewRollOn, isVisible)
    }

    fun setRoomName(roomName: String) {
        textViewRoomName.text = roomName
    }

    fun setRoomPodImage(resId: Int) {
        roomsPodImageView.setImageResource(resId)
    }

    fun setRoomType(roomType: String) {
        textViewRoomType.text = roomType
    }

    /**
     * Resets every part of the card on each call, so a reused view keeps nothing from the previous
     * room; the tag container is always hidden here.
     */
    fun setRoomViewModel(roomViewModel: RoomPodModel, listener: OnClickListener? = null) {
        setRoomName(roomViewModel.roomName)
        setRoomType(roomViewModel.roomType.toString())
        setTagContainerVisibility(false)
        // The countdown text comes from nextGameStart, and the model decides whether the gradient
        // should be shown.
        updateCountdownText(roomViewModel.nextGameStart, roomViewModel.shouldShowCountdownGradient())
        setJackpot(roomViewModel.jackpot)
        setPlayersInRoomItem(roomViewModel.playersInRoom.toString())
        setCardCostItem(roomViewModel.cardCost)
        setGamePrizeItem(roomViewModel.gamePrize)
        setXToGoVisibility(roomViewModel.xToGo)
        setRollOnVisibility(roomViewModel.rollOn)
        val linkBtnTitle = context.getString(StringResourceIds.pre_buy)
        val roundBtnTitle = context.getString(StringResourceIds.play)
        // Both buttons share the listener, so the handler cannot tell from this setup which one
        // was tapped.
        initLinkBtn(linkBtnTitle, listener)
        initRoundedBtn(roundBtnTitle, listener)
        // Visibility is decided last, after both buttons have their text and listener.
        setButtonsVisibility(roomViewModel.preBuy)
    }

    fun setRoundedBtnVisibility(isVisible: Boolean) {
        setVisibility(roundedButton, isVisible)
    }

    fun setXToGoVisibility(isVisible: Boolean) {
        setVisibilityToInvisible(textViewXToGo, isVisible)
    }

    /**
     * The same colour array is used each time; only the first boolean varies with the caller's
     * flag.
     */
    fun shouldShowCountdownGradient(shouldShow: Boolean) {
        val gradientColors = resources.getIntArray(FeatureAttrIds.gradientColorsBingoRoomPodCountdown)
        countdownTextView.applyGradient( shouldShow, true, gradientColors)
    }

    fun updateCountdownText(countdownText: String, shouldShowCountdownGradient: Boolean) {
        // The gradient step is skipped only when a gradient is wanted and one is already applied.
        // For example, a first call with true applies it, a second call with true skips the step,
        // and a call with false always re-applies with false.
        if (!shouldShowCountdownGradient || !countdownTextView.hasAppliedGradient()) {
            shouldShowCountdownGradient(shouldShowCountdownGradient)
        }
        // The text is set whether or not the gradient step ran.
        setCountdownText(countdownText)
    }
}
