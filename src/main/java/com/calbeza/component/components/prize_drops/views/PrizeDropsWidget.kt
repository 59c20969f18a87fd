/*
 * Draws a small clickable prize-box button whose card pulses and whose lid wobbles in timed
 * bursts, shown only while a provider flag allows it. A LaunchedEffect flips the startAnimation
 * flag back and forth on fixed delays, giving an endless cycle. While the flag is true, both
 * infinite transitions get non-trivial ranges: the card scales between 1 and 1.5, and the lid
 * rotates between -11 and 11 degrees. While it is false, each range collapses to a single value,
 * so nothing moves. Taps on the gradient area call onClick.
 */
package com.calbeza.component.components.prize_drops.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calbeza.component.AppDepComponent
import com.calbeza.component.R
import kotlinx.coroutines.delay

@Suppress("DEPRECATION")
@PreviewWidgets
@Composable
fun PrizeDropsWidget(
    onClick: () -> Unit = {}
) {

    // Alternates a 4-second wait with a 2.42-second animation, restarted on every change of startAnimation
    var startAnimation by remember { mutableStateOf(false) }

    // Each write to startAnimation cancels this effect and relaunches it with the new value, so
    // the two branches hand over to each other; without the reset in either branch the cycle would
    // stop. One full cycle is 4000 + 2420 = 6420 ms.
    LaunchedEffect(startAnimation) {
        if (startAnimation) {
            // 2420 ms equals two 1210 ms tween legs, which is one grow to 1.5 and one shrink back
            // under RepeatMode.Reverse.
            delay(2420L) // Wait for the animation to complete
            startAnimation = false // Reset the animation trigger
        } else {
            delay(4000L) // 4 seconds wait
            startAnimation = true // Trigger the animation
        }
    }

    // Infinite transition to animate the pulsing of the widget button
    val infiniteTransition = rememberInfiniteTransition(label = "Pulse Transition")

    // Define animation for the scale, but only activate it after startAnimation is true
    val scale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = if (startAnimation) 1.5f else 1f, // Scale to 1.5x only when startAnimation is true
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1210),
            repeatMode = RepeatMode.Reverse
        ), label = "Pulse animation"
    )

    // The 30 dp card at scale 1.5 reaches 30 × 1.5 = 45 dp, matching this Column's 45 dp content
    // size. graphicsLayer scaling changes only drawing and never layout, so the pulse does not
    // push neighbours around.
    Column(
        modifier = Modifier
            .padding(14.dp, 6.dp, 14.dp, 6.dp)
            .width(45.dp)
            .height(45.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Two colours are resolved here in composition and used as a top-to-bottom gradient. An
        // end Offset with infinite y is treated by Brush.linearGradient as the full height of the
        // drawn area.
        val gradientColorList = listOf(
            colorResource(id = R.color.Green177559),
            colorResource(id = R.color.Green41BB7D)
        )

        // If the provider is null, or its widgetVisibility is false, the card stays hidden.
        val appCompProvider = AppDepComponent.componentDep.teltaRaProvider

        // Everything clickable lives inside this block, so while it is hidden no tap reaches
        // onClick.
        AnimatedVisibility(
            visible = appCompProvider?.widgetVisibility ?: false
        ) {
            Card(
                modifier = Modifier
                    .width(30.dp)
                    .height(30.dp)
                    .graphicsLayer {
                        // The same scale is applied to both axes, so the card grows uniformly
                        // about its centre, which is the default graphicsLayer pivot.
                        scaleX = scale
                        scaleY = scale
                    },
                shape = RoundedCornerShape(3.5.dp),
                backgroundColor = Color.Transparent,
                border = BorderStroke(0.5.dp, colorResource(id = R.color.Green04F2B2)),
                elevation = 5.dp // Apply elevation shadow
            ) {
                // Column containing the lid and box images on the gradient background
                Column(
                    modifier = Modifier
                        .height(24.dp)
                        .width(21.dp)
                        .clickable { onClick() }
                        .background(
                            brush = Brush.linearGradient(
                                colors = gradientColorList,
                                start = Offset.Zero,
                                end = Offset(0f, Float.POSITIVE_INFINITY)
                            )
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Infinite transition for the lid rotation
                    val infiniteTransition = rememberInfiniteTransition(label = "Lid transitions")

                    // Lid swings between -11 and 11 degrees while startAnimation is true
                    val rotation by infiniteTransition.animateFloat(
                        initialValue = if (startAnimation) -11f else 0f,
                        targetValue = if (startAnimation) 11f else 0f,
                        animationSpec = infiniteRepeatable(
                            animation = tween(durationMillis = 300, easing = LinearEasing),
                            repeatMode = RepeatMode.Reverse
                        ), label = "Lid rotation"
                    )

                    // The rotation is applied last, so the lid turns about the centre of its
                    // wrapped content. Each leg is a 300 ms linear swing, so the 2420 ms active
                    // window holds about 2420 / 300 ≈ 8 legs. When the flag is false, both bounds
                    // are 0 and the lid rests level.
                    Image(
                        painter = painterResource(id = R.drawable.prize_drops_widget_lid),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxSize()
                            .wrapContentSize()
                            .rotate(rotation), // Apply the rotation
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop
                    )
                    // The box image gets the same sizing and cropping as the lid but no rotation,
                    // so only the lid appears to move.
                    Image(
                        painter = painterResource(id = R.drawable.prize_drops_widget_box),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxSize()
                            .wrapContentSize(),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }
}

@PreviewWidgets
@Composable
fun WidgetPreview(){
    // The preview uses the default no-op onClick. It shows the card only if the provider reports
    // widgetVisibility as true in the preview environment.
    PrizeDropsWidget()

}
