/*
 * Builds a header row holding a press-and-hold button and an info icon that opens a popup.
 * SelfExclusionButton lays out HoverText, ProgressButton and InformationButton. ProgressButton
 * reports taps through onClick(true), which the parent keeps in saveable state to show the hover
 * text, and calls onComplete once a hold outlasts a one-second fill animation. The button's size
 * comes from measuring its label with measureTextWidth and measureTextHeight and bounding the
 * result by DialogDimensions limits. InformationButton keeps its own isActive flag, which picks
 * the icon URL and shows InfoPopup; the popup's dismiss callback flips the flag after a short
 * delay.
 */
package com.calbeza.component.components.germany

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.calbeza.component.R
import com.calbeza.component.components.session_header.InfoPopup
import com.calbeza.component.components.session_header.RegulatoryHeaderPopoverButton
import com.calbeza.component.components.session_header.RegulatoryHeaderSelfExclusionButton
import com.calbeza.component.components.session_header.SessionHeaderStyle
import dimension.toDp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import units.toInt
import units.toSp

/**
 * onLongPress is handed to ProgressButton as onComplete, so it runs only after a full hold, while
 * headerHeight reaches only the information button.
 */
@Composable
fun SelfExclusionButton(
    selfExclusionButton: RegulatoryHeaderSelfExclusionButton,
    popoverButton: RegulatoryHeaderPopoverButton,
    cdnUrl: String,
    onLongPress: () -> Unit = {},
    headerHeight: Dp
) {
    Row(
        modifier = Modifier.background(colorResource(R.color.Product_BG_1)),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(10.dp))

        // Hover text and self-exclusion button
        Row(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.self_exclusion_top_padding)),
            verticalAlignment = Alignment.Bottom
        ) {
            // State to track whether the hover text is visible
            var showHoverText by rememberSaveable { mutableStateOf(false) }

            // Show Hover Text popover when needed
            if (showHoverText) {
                // ProgressButton only ever calls onClick(true), so nothing in this file hides the
                // text once it is shown, and rememberSaveable keeps it visible across recreation.
                HoverText(text = selfExclusionButton.hoverText)
            }

            // Self-Exclusion Button
            ProgressButton(
                selfExclusionButton = selfExclusionButton,
                onClick = { showHoverText = it },
                onComplete = onLongPress
            )
        }

        // Spacer to separate the progress button and the information (i) button
        Spacer(Modifier.width(6.dp))

        // Display the Custom (i) button with Popup
        InformationButton(popoverButton = popoverButton, cdnUrl = cdnUrl, headerHeight = headerHeight)
    }
}

@Composable
fun HoverText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(end = 12.dp),
        style = TextStyle(
            fontSize = 11.dp.toSp(),
            fontWeight = FontWeight.Black,
            color = colorResource(R.color.WhiteE4),
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    )
}

@Composable
fun ProgressButton(
    selfExclusionButton: RegulatoryHeaderSelfExclusionButton,
    onClick: (Boolean) -> Unit = {},
    onComplete: () -> Unit = {}
) {
    // Measure text width and height
    val textStyle = TextStyle(
        fontSize = 11.dp.toSp(),
        fontWeight = FontWeight.Black,
        textAlign = TextAlign.Center,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
    // The padded label width is bounded on both sides, so a label whose padded width falls below
    // MIN_WIDTH gets MIN_WIDTH and one above MAX_WIDTH is cut to MAX_WIDTH; anything between is
    // used as measured.
    val textWidth = measureTextWidth(selfExclusionButton.text, textStyle)
    val textWidthWithPadding = textWidth + DialogDimensions.PADDING_LEFT + DialogDimensions.PADDING_RIGHT
    val buttonWidth = when {
        textWidthWithPadding < DialogDimensions.MIN_WIDTH -> DialogDimensions.MIN_WIDTH
        textWidthWithPadding > DialogDimensions.MAX_WIDTH -> DialogDimensions.MAX_WIDTH
        else -> textWidthWithPadding
    }

    // Height has only a lower bound and no padding added, so a label shorter than MIN_HEIGHT still
    // yields a MIN_HEIGHT button.
    val textHeight = measureTextHeight(selfExclusionButton.text, textStyle)
    val buttonHeight = if (textHeight < DialogDimensions.MIN_HEIGHT) DialogDimensions.MIN_HEIGHT else textHeight

    // Animation states
    val interactionSource = remember { MutableInteractionSource() }
    // isPressed is true while a pointer is held on the button and drives the width of the progress
    // layer below.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Once set after a completed hold, isLocked keeps the fill at full width and blocks further
    // onClick calls; nothing in this file clears it, and it survives recreation.
    var isLocked by rememberSaveable { mutableStateOf(false) }

    // Modifier for the button container with adaptive width and height
    val buttonModifier = Modifier
        .clip(RoundedCornerShape(2.dp))
        .defaultMinSize(minWidth = DialogDimensions.MIN_WIDTH, minHeight = DialogDimensions.MIN_HEIGHT)
        .height(buttonHeight)
        .width(buttonWidth)
        .background(Color(0xFF00DEA9))
        .clickable(
            onClick = {
                if (!isLocked) {
                    // Taps only report true; the flag is checked at click time, so a hold that has
                    // just locked the button reports nothing when it is released.
                    onClick(true)
                }
            },
            indication = null,  // No ripple effect
            interactionSource = interactionSource
        )

    // Container
    Box(modifier = buttonModifier) {
        // Progress bar layer
        Box(
            modifier = Modifier
                .animateContentSize(
                    animationSpec = tween(
                        durationMillis = 1000,
                        easing = LinearEasing
                    ),
                    finishedListener = { _, _ ->
                        if (isPressed) {
                            // The listener runs when a size animation ends, and both branches work
                            // from that moment: holding for the full 1000 ms grows the layer from
                            // 0 to buttonWidth while isPressed is still true, so the button locks
                            // and onComplete fires. Releasing after 600 ms leaves the layer about
                            // 60% full, it shrinks back, and the listener finds isPressed false
                            // and does nothing.
                            isLocked = true  // Lock position at 100%
                            onComplete()  // Trigger functionality after progress completes
                        }
                    }
                )
                .height(buttonHeight)
                .width(if (isPressed || isLocked) buttonWidth else 0.dp)
                .background(Color(0xFF28FFBB))
        )

        // The label is declared after the progress layer so it is drawn on top of the fill.
        Text(
            modifier = Modifier
                .padding(horizontal = DialogDimensions.PADDING_HORIZONTAL)
                .align(Alignment.Center),
            text = selfExclusionButton.text,
            style = textStyle,
        )
    }
}

@Composable
fun InformationButton(popoverButton: RegulatoryHeaderPopoverButton, cdnUrl: String, headerHeight: Dp) {
    // A single saveable flag selects both the icon variant and whether the popup is composed.
    var isActive by rememberSaveable { mutableStateOf(false) }
    Box(modifier = Modifier
        .size(headerHeight)
        .clickable(
            interactionSource = MutableInteractionSource(),
            indication = null
        ) {
            // Each tap toggles the flag, so a second tap on the icon closes the popup as well as
            // opening it.
            isActive = !isActive
        }, contentAlignment = Alignment.Center
    ) {
        // cdnUrl and the icon path are joined by plain concatenation, so the icon paths carry
        // their own leading slash, as the preview's paths do.
        Image(
            painter = rememberAsyncImagePainter(if (isActive) "$cdnUrl${popoverButton.iconActive}" else "$cdnUrl${popoverButton.icon}"),
            contentDescription = popoverButton.text,
            modifier = Modifier.size(width = popoverButton.iconWidth.dp, height = popoverButton.iconHeight.dp),
        )

    }
    // Show popup when the button is clicked
    if (isActive) {
        // The scope is remembered only while the popup is composed, so it belongs to that popup's
        // lifetime.
        val coroutineScope = rememberCoroutineScope()
        // The vertical offset is headerHeight minus a quarter of the gap between the header and
        // the icon; for a 40 dp header and a 20 dp icon that is 40 - 20 / 4 = 35 dp, passed
        // through toInt.
        InfoPopup(
            Alignment.TopEnd,
            offset = IntOffset(0, toInt(headerHeight - (headerHeight - popoverButton.iconHeight.dp) / 4)),
            text = popoverButton.text,
            parentViewWidth = headerHeight,
            onDismiss = {
                // Close the popup after a short delay
                coroutineScope.launch {
                    // The 100 ms wait comes before the toggle, and the flag is flipped rather than
                    // set to false, so a popup that is still open closes when it runs.
                    delay(100)
                    isActive = !isActive
                }
            }
        )
    }
}

/**
 * This is composable because rememberTextMeasurer and LocalDensity.current need a composition; the
 * text is measured without width constraints on each call, and the pixel width is turned into dp,
 * so 220 px at density 2.75 gives 80 dp.
 */
@Composable
fun measureTextWidth(text: String, style: TextStyle): Dp {
    val textMeasurer = rememberTextMeasurer()
    val textLayoutResult = textMeasurer.measure(
        text = text,
        style = style
    )

    // Get the width of the text in pixels
    val widthInPx = textLayoutResult.size.width

    // Convert width from pixels to Dp using density
    val density = LocalDensity.current
    // The density scope converts device pixels to Dp so the result can be compared directly with
    // the DialogDimensions limits.
    return with(density) { widthInPx.toDp() }
}

/**
 * Mirrors measureTextWidth but returns the laid-out height, which ProgressButton uses only against
 * its MIN_HEIGHT floor.
 */
@Composable
fun measureTextHeight(text: String, style: TextStyle): Dp {
    val textMeasurer = rememberTextMeasurer()
    val textLayoutResult = textMeasurer.measure(
        text = text,
        style = style
    )

    val heightInPx = textLayoutResult.size.height
    val density = LocalDensity.current
    return with(density) { heightInPx.toDp() }
}

/**
 * Renders the full row with sample button data, and takes the header height from the default
 * SessionHeaderStyle converted with toDp.
 */
@Preview(showBackground = true)
@Composable
fun SelfExclusionButtonPreview() {
    SelfExclusionButton(
        selfExclusionButton = RegulatoryHeaderSelfExclusionButton(
            text = "Suspend My Account",
            hoverText = "Keep hold to activate >"
        ),
        popoverButton = RegulatoryHeaderPopoverButton("/RegulatoryHeader/ShieldWhite.png", 20, 20, "/RegulatoryHeader/ShieldIcon@3x.png"),
        cdnUrl = "https://content.example/CSP/GamesNativeApp",
        headerHeight = toDp(SessionHeaderStyle().height)
    )
}
