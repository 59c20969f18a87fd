/*
 * Builds a pick-one-of-three offer screen: NewPlayerOfferBody lays out three
 * AnimatedSelectableItem instances from a NewPlayerOfferDisplayableItem, remembers which one was
 * clicked and passes that choice to all three. Each item asks getItemAnimationValuesByType whether
 * it is the chosen item or another one. The chosen item slides toward the centre, then spins and
 * shrinks. The others shrink almost to nothing, spin and fade. When the offset slide ends,
 * onAnimationFinished is called. Once winVisibility is set, the row is hidden and
 * NewPlayerOfferWinBody shows the win amount and reveal text. Item images are loaded by
 * ClickableImageItem through Coil with an SVG decoder.
 */
package com.calbeza.component.components.newplayeroffer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.DimenResourceIds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Displays a selectable item with animations and a click handler.
 *
 * @param modifier Modifier for styling purposes.
 * @param clickEnabled Whether the item can be clicked.
 * @param imagePath Path to the image resource for the item.
 * @param currentItemType Current type of the item.
 * @param clickedItemType Type of the clicked item for animation purposes.
 * @param onAnimationFinished Callback invoked when the animation finishes.
 * @param onClick Optional callback triggered when the item is clicked.
 */
@Composable
fun AnimatedSelectableItem(
    modifier: Modifier,
    clickEnabled: Boolean,
    imagePath: String,
    currentItemType: ClickedItemType,
    clickedItemType: ClickedItemType,
    onAnimationFinished: () -> Unit = {},
    onClick: () -> Unit = {},
) {
    // State for tracking the item's current state (Idle or Pressed)
    var buttonState by remember { mutableStateOf(ItemState.Idle) }

    // Animate the scale based on whether the item is pressed
    val scaleClicked by animateFloatAsState(
        targetValue = if (buttonState == ItemState.Pressed) 1.1f else 1.0f, label =
            ""
    )

    // Transition driving the item scale
    val transition = updateTransition(targetState = 0.5f, label = "")
    val scaleAnimationSpec = tween<Float>(
        durationMillis = 1000,
        easing = FastOutLinearInEasing,
    )

    // Initial state scale for the item
    var stateScale by remember {
        mutableStateOf(1f)
    }

    // Animate the scale value based on the transition
    val scaledItem = transition.animateFloat(
        transitionSpec = { scaleAnimationSpec },
        label = "ItemScale"
    ) { transitionState ->
        // Gradually decrease the state scale until it reaches the transition's scale
        LaunchedEffect(stateScale) {
            // The effect is keyed on stateScale, so every decrement cancels and relaunches it, and
            // each relaunch waits another 100 ms. Starting from 1.0, about 50 steps of 0.01 bring
            // the value to 0.5, which takes roughly 5 seconds.
            while (stateScale > transitionState) {
                delay(100)
                stateScale -= 0.01f
            }
        }
        if (transitionState == 0.5f) stateScale else transitionState
    }

    // One spinning angle per item. It is used by the non-chosen items through
    // getItemAnimationValuesByType and by the chosen item once itemPressed becomes true.
    val rotation = remember { Animatable(0f) }
    // State for tracking the current rotation of the item
    var currentRotation by remember { mutableStateOf(0f) }

    // Keep rotating the item in full turns of 360 degrees
    LaunchedEffect(Unit) {
        // currentRotation is 0 when the effect launches, so the target is fixed at 360.
        // infiniteRepeatable restarts the 0→360 sweep every 300 ms. The block keeps writing
        // currentRotation each frame, but the target that was already passed in is not read again.
        rotation.animateTo(
            targetValue = currentRotation + 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 300,
                    easing = FastOutLinearInEasing,
                )
            )
        ) {
            currentRotation = value
        }
    }
    // Recomputed on every recomposition, so the non-chosen items follow the live rotation and the
    // live countdown of stateScale.
    val itemAnimationValues = getItemAnimationValuesByType(
        globalOfferTypeToAnimate = clickedItemType,
        currentItemType = currentItemType,
        selectedItemRotation = rotation.value,
        selectedItemScale = scaledItem.value,
    )

    val alpha = itemAnimationValues.alpha
    // For a non-chosen item the target follows stateScale down from 1 toward 0.5, delayed by 1000
    // ms. For the chosen item, or before any choice, the target stays at 1.
    val alphaItem = animateFloatAsState(
        targetValue = alpha,
        animationSpec = tween(
            durationMillis = 2000,
            delayMillis = 1000,
            easing = LinearOutSlowInEasing
        ), label = "AlphaItem"
    )

    AnimatedVisibility(
        visible = true,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(durationMillis = 2000)),
        exit = fadeOut(animationSpec = tween(durationMillis = 4000)),
    ) {
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        var itemPressed by remember { mutableStateOf(false) }
        val pressedScale by animateFloatAsState(
            targetValue = if (itemPressed) 0.5f else 1.0f,
            animationSpec = tween(
                durationMillis = 2000,
                easing = LinearOutSlowInEasing
            ), label = ""
        )
        val coroutineScope = rememberCoroutineScope()
        // Horizontal distance of one item: a third of the screen width without the side margins
        val itemWidth = (screenWidthDp - 30) / 3
        // Before any choice clickedItemType is UnknownItem, the target equals the initial 0.dp, no
        // animation runs and finishedListener is not called. Every instance receives the same
        // clickedItemType, so all three shift by the same amount. For example, a 390 dp wide
        // screen gives (390 - 30) / 3 = 120 using integer division. Choosing the first item then
        // moves every item 120 dp to the right, which carries the first item to the middle slot.
        val offset by animateDpAsState(
            targetValue = when (clickedItemType) {
                ClickedItemType.FirstItem -> itemWidth.dp
                // A tiny non-zero target, unlike 0.dp, differs from the initial value. The offset
                // animation therefore still runs for the middle item, and finishedListener fires
                // for it as it does for the outer items.
                ClickedItemType.SecondItem -> 0.02.dp
                ClickedItemType.ThirdItem -> -itemWidth.dp
                else -> 0.dp
            }, animationSpec = tween(
                durationMillis = 2000,
                delayMillis = 1000,
                easing = LinearOutSlowInEasing
            ),
            finishedListener = {
                coroutineScope.launch {
                    // Each of the three instances runs its own offset animation to the same
                    // target, so this block runs once per instance. It sets that item's
                    // itemPressed flag and calls onAnimationFinished each time.
                    itemPressed = true
                    onAnimationFinished()
                }
            }
        )
        ClickableImageItem(
            modifier = modifier
                .wrapContentSize()
                .alpha(alphaItem.value)
                .offset(x = offset)
                .rotate(if (itemPressed) rotation.value else itemAnimationValues.rotation)
                .graphicsLayer {
                    // Before any choice, every item takes the first branch and gets scale 1, so
                    // scaleClicked applies only to the chosen item until its offset animation
                    // ends. After that, pressedScale shrinks the chosen item from 1.0 to 0.5 over
                    // 2000 ms. Non-chosen items stay at 0.01.
                    val itemScale = when {
                        currentItemType != clickedItemType -> itemAnimationValues.scale
                        itemPressed -> pressedScale
                        else -> scaleClicked
                    }
                    scaleX = itemScale
                    scaleY = itemScale
                }
                .clickable(
                    enabled = clickEnabled,
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        onClick.invoke()
                    },
                )
                .pointerInput(buttonState) {
                    // Track press and release to drive the pressed scale
                    awaitPointerEventScope {
                        // The block is keyed on buttonState, so each state change restarts it.
                        // Each run handles exactly one transition: from Idle it waits for a down,
                        // and from Pressed it waits for the matching up or a cancel.
                        buttonState = if (buttonState == ItemState.Pressed) {
                            waitForUpOrCancellation()
                            ItemState.Idle
                        } else {
                            // Passing false as requireUnconsumed lets a down that the clickable
                            // modifier earlier in the chain has already consumed still count as a
                            // press.
                            awaitFirstDown(false)
                            ItemState.Pressed
                        }
                    }
                },
            imagePath = imagePath,
        )
    }
}

/**
 * Determines the animation values for an item based on its type and the clicked item type.
 */
private fun getItemAnimationValuesByType(
    globalOfferTypeToAnimate: ClickedItemType,
    currentItemType: ClickedItemType,
    selectedItemRotation: Float,
    selectedItemScale: Float
): NewPlayerOfferItemAnimationValues {
    val idleValues = NewPlayerOfferItemAnimationValues(
        scale = 1f, rotation = 0f, alpha = 1f
    )
    // Non-chosen items borrow the chosen item's live rotation, and they use the countdown scale
    // (about 1 down to 0.5) as their alpha. Their own scale collapses to 0.01.
    val pressedValues = NewPlayerOfferItemAnimationValues(
        scale = 0.01f, rotation = selectedItemRotation, alpha = selectedItemScale
    )
    // The three branches match only when an item is chosen and this item is a different one.
    // UnknownItem, or this item being the chosen one, falls through to idleValues.
    return when {
        globalOfferTypeToAnimate == ClickedItemType.FirstItem && (currentItemType == ClickedItemType.SecondItem || currentItemType == ClickedItemType.ThirdItem) -> pressedValues
        globalOfferTypeToAnimate == ClickedItemType.SecondItem && (currentItemType == ClickedItemType.FirstItem || currentItemType == ClickedItemType.ThirdItem) -> pressedValues
        globalOfferTypeToAnimate == ClickedItemType.ThirdItem && (currentItemType == ClickedItemType.FirstItem || currentItemType == ClickedItemType.SecondItem) -> pressedValues
        else -> idleValues
    }
}

@Composable
fun ClickableImageItem(
    modifier: Modifier,
    imagePath: String
) {
    val context = LocalContext.current
    // The request is rebuilt on every recomposition. The SVG decoder factory lets the image path
    // point to vector files as well as bitmaps.
    val request = ImageRequest.Builder(context)
        .decoderFactory(SvgDecoder.Factory())
        .data(imagePath)
        .build()
    Image(
        painter = rememberAsyncImagePainter(request),
        contentDescription = "",
        modifier = modifier,
        contentScale = ContentScale.Fit
    )

}

@Composable
fun NewPlayerOfferBody(
    modifier: Modifier = Modifier,
    newPlayerData: NewPlayerOfferDisplayableItem,
    onAnimationFinished: () -> Unit = {},
    onItemSelected: () -> Unit = {}
) {
    Box(modifier = modifier) {

        // The three items stay on screen while winVisibility is false. Hiding them lets the win
        // body below take over the same Box.
        AnimatedVisibility(
            visible = !newPlayerData.winVisibility,
        ) {

            // Remembered inside the AnimatedVisibility content, so the choice resets to
            // UnknownItem if this content leaves composition and later returns.
            var chosenItem by remember {
                mutableStateOf(ClickedItemType.UnknownItem)
            }
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Equal weights give each item a third of the row's width, which matches the
                // one-item-width offset used when an outer item is chosen.
                AnimatedSelectableItem(
                    modifier = Modifier
                        .wrapContentSize()
                        .weight(1f),
                    clickEnabled = newPlayerData.itemsClickable,
                    imagePath = newPlayerData.buttonImageFirst ?: "",
                    currentItemType = ClickedItemType.FirstItem,
                    clickedItemType = chosenItem,
                    onAnimationFinished = onAnimationFinished,
                ) {
                    // onItemSelected runs before chosenItem changes, so the caller is notified
                    // before the recomposition that starts the selection animations.
                    onItemSelected()
                    chosenItem = ClickedItemType.FirstItem
                }

                AnimatedSelectableItem(
                    modifier = Modifier
                        .wrapContentSize()
                        .weight(1f),
                    clickEnabled = newPlayerData.itemsClickable,
                    imagePath = newPlayerData.buttonImageSecond ?: "",
                    currentItemType = ClickedItemType.SecondItem,
                    clickedItemType = chosenItem,
                    onAnimationFinished = onAnimationFinished,

                    ) {
                    onItemSelected()
                    chosenItem = ClickedItemType.SecondItem
                }
                AnimatedSelectableItem(
                    modifier = Modifier
                        .wrapContentSize()
                        .weight(1f),
                    clickEnabled = newPlayerData.itemsClickable,
                    imagePath = newPlayerData.buttonImageThird ?: "",
                    currentItemType = ClickedItemType.ThirdItem,
                    clickedItemType = chosenItem,
                    onAnimationFinished = onAnimationFinished,
                ) {
                    onItemSelected()
                    chosenItem = ClickedItemType.ThirdItem
                }
            }
        }
        // Shown only when the win state is on and the login button is off. If both flags are true,
        // neither this nor the item row is visible.
        AnimatedVisibility(
            visible = newPlayerData.winVisibility && !newPlayerData.loginBtnVisible,
            enter = fadeIn(animationSpec = tween(durationMillis = 3000))
        ) {
            NewPlayerOfferWinBody(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentHeight(),
                revealText = newPlayerData.revealText ?: "",
                newPlayerWinAmount = newPlayerData.freeSpinsClaim ?: ""
            )
        }
    }
}

@Composable
fun NewPlayerOfferWinBody(
    modifier: Modifier = Modifier,
    revealText: String,
    newPlayerWinAmount: String,
) {

    var videoVisible by remember {
        mutableStateOf(true)
    }

    var valueVisibility by remember {
        mutableStateOf(true)
    }

    LaunchedEffect(Unit) {
        delay(1_000)
        valueVisibility = true
        delay(1_000)
        videoVisible = false
    }

    // The caller's modifier is applied here to the Box and again below to the Column, so size
    // modifiers passed in affect both.
    Box(modifier = modifier.fillMaxWidth().padding(bottom = 10.dp)) {

        AnimatedVisibility(
            visible = valueVisibility,
            enter = fadeIn(animationSpec = tween(durationMillis = 3000))
        ) {
            Column(
                modifier = modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                // The amount is drawn first in heavy green text, and the reveal text follows
                // beneath it in regular white text. Both pass a blurRadius of 50f.
                NewPlayerOfferText(
                    text = newPlayerWinAmount,
                    modifier = Modifier.wrapContentSize(),
                    fontSize = dimensionResource(id = DimenResourceIds.new_player_offer_reveal_amount_size),
                    lineHeight = dimensionResource(id = DimenResourceIds.new_player_offer_reveal_amount_line_height),
                    fontWeight = FontWeight.W900,
                    colorRes = ColorResourceIds.Green28FFBB,
                    blurRadius = 50f
                )
                NewPlayerOfferText(
                    text = revealText,
                    modifier = Modifier.wrapContentSize(),
                    fontSize = dimensionResource(id = DimenResourceIds.new_player_offer_reveal_amount_text_size),
                    lineHeight = dimensionResource(id = DimenResourceIds.new_player_offer_reveal_amount_text_line_height),
                    fontWeight = FontWeight.W400,
                    colorRes = ColorResourceIds.WhiteFF,
                    blurRadius = 50f
                )
            }
        }
    }
}
