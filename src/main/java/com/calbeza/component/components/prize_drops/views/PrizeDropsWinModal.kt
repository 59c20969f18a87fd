/*
 * Shows a prize-drop win modal: a looping background video behind a column of title, headers, an
 * animated prize amount, a prize-type message and an okay button. The amount slides along the y
 * axis with a spring whenever ON_START or ON_PAUSE reaches the lifecycle callback. When that slide
 * settles, the header block and the message block fade from alpha 0 to 1. Every lifecycle event
 * delivered to the callback also tilts the amount 5 degrees and snaps it back. The amount's
 * measured width flows back through a callback into state that sizes the shadow under it.
 */
package com.calbeza.component.components.prize_drops.views

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle

import com.calbeza.component.ColorResourceIds
import com.calbeza.component.PrizeDropsResourceIds
import com.calbeza.component.components.prize_drops.ComposableLifecycle
import com.calbeza.component.components.prize_drops.views.customviews.BoldGreenText
import com.calbeza.component.components.prize_drops.views.customviews.BoldWhiteText
import com.calbeza.component.components.prize_drops.views.customviews.PrizesAvailable
import com.calbeza.component.components.websocket.push_message.plugins.PrizeDropsWinType
import com.calbeza.component.composables.ExoPlayerVideo

import app.teltara.TeltaRaWinUiData
import app.ui.util.isLandscape
import units.toSp

import kotlinx.coroutines.launch

/**
 * Renders from data alone. Its only output is onOkayButtonClick, which defaults to doing nothing,
 * so the button has no effect unless the caller passes a handler.
 */
@Composable
fun TeltaRaWinModal(
    data: TeltaRaWinUiData,
    onOkayButtonClick: () -> Unit = {},
) {

    // Scope tied to this composition, used to start the Animatable animations from callbacks that
    // are not suspend functions.
    val scope = rememberCoroutineScope()

    // Width reported by the amount text through onTextWidthChanged. It stays 0 until the first
    // report, so the shadow starts at zero width.
    var amountOfPrizesViewWidth by remember { mutableStateOf(0) }

    // Starts true, which gives an offset of -300. The first ON_START flips it to false and drops
    // the amount to 0.
    var amountVisible by remember {
        mutableStateOf(true)
    }

    // Both start at 0. The code only ever animates textAlpha toward 1, so once the texts are shown
    // they stay shown.
    val textAlpha = remember { Animatable(0f) }
    val rotation = remember { Animatable(0f) }

    // On first composition the value starts at its target, -300, without animating. A change of
    // amountVisible runs a soft spring (damping 0.75, stiffness 50) to the new target. The
    // finished listener then fades the texts in; on later finishes the fade to 1 finds nothing
    // left to change.
    val amountOffsetAnimation by animateFloatAsState(
        targetValue = if (amountVisible) -300f else 0f,
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 50f)
    ) {
        scope.launch {
            textAlpha.animateTo(1f, tween(durationMillis = 1000, easing = LinearEasing))
        }
    }

    Surface(
        modifier = Modifier
            .wrapContentWidth()
            .widthIn(0.dp, 347.dp)
            .defaultMinSize(minHeight = 306.dp)
            .padding(horizontal = 15.dp, vertical = 10.dp),
        shape = RoundedCornerShape(12.dp)
    ) {
        // Centres its children. The background column below uses matchParentSize, so the video
        // takes the Box's size from the content instead of setting it.
        Box(
            contentAlignment = Alignment.Center
        ) {

            Column(
                modifier = Modifier.matchParentSize()
            ) {
                ExoPlayerVideo(PrizeDropsResourceIds.prize_drops_background.toString())
            }

            Column(
                modifier = Modifier.wrapContentWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                val lifecycleOwner = LocalLifecycleOwner.current

                // Toggles the amount's slide on start/pause and replays the rotation and fade-in
                ComposableLifecycle(lifeCycleOwner = lifecycleOwner) { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_START, Lifecycle.Event.ON_PAUSE -> {
                            // Toggling rather than setting means start and pause alternate the
                            // position: start gives 0, pause gives -300, and the next start gives
                            // 0 again, as long as the events arrive in that order.
                            amountVisible = !amountVisible
                        }

                        else -> {}
                    }
                    // Runs for every event the callback receives, not only start and pause.
                    scope.launch {
                        rotation.animateTo(5f, tween(durationMillis = 1000, easing = EaseInOut))
                        // Returns upright at once instead of easing back, so each run is one tilt
                        // to 5 degrees followed by a jump to 0. The fade after it only matters if
                        // the slide has not finished yet.
                        rotation.snapTo(0f)
                        textAlpha.animateTo(1f, tween(durationMillis = 1000, easing = LinearEasing))
                    }
                }

                // The title and both headers share textAlpha, so they stay invisible until a fade
                // runs.
                Column(
                    modifier = Modifier.alpha(textAlpha.value),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    BoldGreenText(
                        text = data.title,
                        modifier = Modifier.padding(bottom = 2.dp),
                        fontSize = 26.dp,
                        lineHeight = 34.dp
                    )

                    BoldWhiteText(
                        text = data.mainHeader,
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 35.dp,
                        lineHeight = 45.dp
                    )

                    PrizesAvailable(
                        text = data.subHeader,
                        fontSize = 11.dp,
                        lineHeight = 13
                    )
                }

                Box(
                    modifier = Modifier.wrapContentSize(),
                    contentAlignment = Alignment.BottomCenter
                ) {

                    AmountBottomShadow(
                        prizeWidth = amountOfPrizesViewWidth,
                        offset = -11
                    )

                    // A null prizeText shows as an empty string. The vertical offset comes from
                    // the spring value in dp, and the tilt comes from rotation.
                    BoldWhiteText(
                        text = data.prizeText ?: "",
                        fontSize = 51.dp,
                        modifier = Modifier
                            .wrapContentWidth()
                            .offset(y = amountOffsetAnimation.dp)
                            .graphicsLayer {
                                // Rotation is applied in the graphics layer, so the tilt changes
                                // drawing only and does not re-measure the text or its shadow.
                                rotationZ = rotation.value
                            },
                        lineHeight = 51.dp,
                        commaFontSize = 34.dp,
                        onTextWidthChanged = { width ->
                            amountOfPrizesViewWidth = width
                        }
                    )
                }

                // Leaves more room above the message in landscape: 30dp instead of 20dp.
                Spacer(modifier = Modifier.height(if (isLandscape()) 30.dp else 20.dp))

                Column(
                    modifier = Modifier
                        .wrapContentWidth()
                        .alpha(textAlpha.value),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Text chosen by prize type in getWinMessage, faded in together with the
                    // button.
                    PrizesAvailable(
                        text = getWinMessage(data)
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    // The 34dp height includes the 5dp bottom padding. The width grows with the
                    // label but never goes below 87dp.
                    Button(
                        onClick = onOkayButtonClick,
                        modifier = Modifier
                            .wrapContentWidth()
                            .widthIn(min = 87.dp)
                            .height(34.dp)
                            .padding(bottom = 5.dp),
                        shape = RoundedCornerShape(5.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(ColorResourceIds.Green28FFBB)
                        )
                    ) {
                        Text(
                            text = data.okText,
                            color = colorResource(ColorResourceIds.Grey33),
                            fontSize = 10.dp.toSp(),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 12.dp.toSp()
                        )
                    }

                    Spacer(modifier = Modifier.height(9.dp))
                }
            }
        }
    }
}

/**
 * Wraps the modal with the caller's data and the default no-op button handler.
 */
@Composable
private fun TeltaRaWinModalPreview(
    teltaRaWinData: TeltaRaWinUiData
) {
    TeltaRaWinModal(
        data = teltaRaWinData
    )
}

/**
 * Maps the three known prize types to their messages. Any other type yields an empty string, so
 * the line shows blank rather than failing.
 */
private fun getWinMessage(data: TeltaRaWinUiData): String {
    return when(data.prizeType) {
        PrizeDropsWinType.FreeSpins -> {
            data.winFreeSpinsMessage
        }
        PrizeDropsWinType.GoldenChips -> {
            data.winGoldenChipsMessage
        }
        PrizeDropsWinType.Cash -> {
            data.winCashMessage
        }
        else -> ""
    }
}
