/*
 * Draws a thin vertical scrollbar beside a Column that scrolls with a ScrollState, and lets the
 * user scroll that Column by dragging either the track or the thumb.
 * VerticallyScrollableListWithScrollbar owns the ScrollState and renders each list entry by its
 * runtime type. It passes the same state to VerticalScrollbar, which reads scrollState.value to
 * place the thumb and calls scrollBy to move the content. Both drag paths turn a pixel movement
 * into a fraction of the thumb's travel, scale that to a scroll position clamped to the content
 * range, and scroll by the difference from the current value.
 */
package com.calbeza.component.composables

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.calbeza.component.ColorResourceIds
import com.calbeza.component.components.prize_drops.PrizeDropsHowToPlayBody
import com.calbeza.component.components.prize_drops.PrizeDropsHowToPlaySteps
import com.calbeza.component.components.prize_drops.PrizeDropsPrizeListTitle
import com.calbeza.component.components.prize_drops.views.TeltaRaHowToPlayBodyItem
import com.calbeza.component.components.prize_drops.views.TeltaRaPrizeItem
import com.calbeza.component.components.prize_drops.views.TeltaRaPrizeTitlesItem
import com.calbeza.component.components.prize_drops.views.PrizeDropsHowToPlayListItem
import com.calbeza.component.components.prize_drops.views.customviews.RegularWhiteText

import kotlinx.coroutines.launch

import kotlin.math.roundToInt

import app.teltara.AvailablePrizesData

@Preview
@Composable
fun VerticalScrollBarPreview() {
    // Renders the scrollbar alone, with a scroll state that drives no content and a 124 dp travel
    // height.
    VerticalScrollbar(
        modifier = Modifier
            .heightIn(min = 124.dp),
        visibleScrollHeight = 124,
        scrollState = rememberScrollState()
    )
}

/**
 * visibleScrollHeight is in dp and sets the thumb's travel: the thumb's top moves over
 * visibleScrollHeight minus 32 dp, whatever height the modifier gives the track.
 */
@Composable
fun VerticalScrollbar(
    modifier: Modifier = Modifier,
    visibleScrollHeight: Int,
    scrollState: ScrollState
) {
    // scrollBy suspends but the drag callbacks do not, so each scroll step is launched in this
    // scope, which is tied to the composable's lifetime.
    val coroutineScope = rememberCoroutineScope()

    // Number of scroll positions, 0 through maxValue; it scales a fraction up to a scroll value,
    // and minus one it is the upper clamp bound.
    val scrollableContentHeight = scrollState.maxValue.plus(1)
    // Converted with the current density so it can be combined with pointer deltas and scroll
    // values, which are in pixels.
    val visibleScrollHeightPX: Float =
        with(LocalDensity.current) { visibleScrollHeight.dp.toPx() }
    val thumbHeight = 32.dp
    val thumbHeightPX: Float =
        with(LocalDensity.current) { thumbHeight.toPx() }
    val thumbColor = colorResource(ColorResourceIds.Green0D5741)
    val trackColor = colorResource(ColorResourceIds.Green28FFBB)
    // Remembered so the thumb's draggable reports its drag interactions to the same source across
    // recompositions.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // Holds the y of the drag start, then the position change of the latest drag event.
    val offsetY = remember {
        mutableStateOf(0f)
    }

    // Thumb top in pixels, recomputed when scrollState.value changes because that value is the
    // remember key. At density 1 the travel is 124 − 32 = 92 px, and maxValue 199 gives 200
    // positions, so value 100 puts the thumb at 92 × 100 / 200 = 46 px. Because it divides by
    // maxValue + 1, the thumb stays just short of 92 even at the last position.
    val thumbOffsetPx by remember(scrollState.value) {
        derivedStateOf {
            val maxScrollHeight = visibleScrollHeightPX - thumbHeightPX
            val remainingScrollHeight =
                if (scrollableContentHeight > 0) scrollState
                    .value
                    .toFloat() /
                        (scrollableContentHeight) else 0f
            maxScrollHeight * remainingScrollHeight
        }
    }


    // The outer box is the 8 dp track, and a vertical drag anywhere on it scrolls the content.
    // pointerInput is keyed on scrollableContentHeight, so the gesture handler restarts with the
    // new range whenever the content height changes.
    Box(
        modifier = modifier
            .width(8.dp)
            .padding(top = 10.dp, end = 4
                .dp)
            .background(thumbColor, RoundedCornerShape(4.dp))
            .pointerInput(scrollableContentHeight) {
                detectVerticalDragGestures(
                    onDragStart = { offset ->
                        offsetY.value = offset.y
                    },
                    onVerticalDrag = { change, dragAmount ->
                        coroutineScope.launch {
                            // Maps the pointer movement since the last event onto the scroll range.
                            val maxScrollHeight = visibleScrollHeightPX - thumbHeight.toPx()
                            // dragAmount is the pointer's vertical movement since the previous
                            // event.
                            val dragDistance = dragAmount
                            // The drag moves the thumb from its current place, not from where the
                            // finger went down. From 46 px, a 10 px drag gives 56 / 92 ≈ 0.609;
                            // times 200 that is ≈ 121.7, which rounds to 122 and stays inside
                            // 0..199, so the content scrolls by 122 − 100 = 22 px.
                            val newOffset = (thumbOffsetPx + dragDistance)
                            val positionPercentage = newOffset / maxScrollHeight

                            // Clamping stops a drag past either end from asking for a position
                            // below 0 or above maxValue.
                            val targetScrollTask = (positionPercentage * scrollableContentHeight)
                                .roundToInt()
                                .coerceIn(0, scrollableContentHeight - 1)
                            // scrollBy takes a relative distance, so the absolute target becomes
                            // the distance from the current value.
                            val delta = targetScrollTask - scrollState
                                .value

                            scrollState.scrollBy(delta.toFloat())
                            // This stores the change of the latest event.
                            offsetY.value = change.positionChange().y
                        }
                    }
                )
            }
    ) {
        // The inner box is the 32 dp thumb, painted with the color held in trackColor.
        Box(
            modifier = Modifier
                .width(8.dp)
                .height(thumbHeight)
                .offset {
                    // The offset lambda runs during placement, so reading scrollState.value here
                    // repositions the thumb on each scroll. This fraction is value / maxValue, so
                    // the thumb reaches the full 92 px at the last position, unlike thumbOffsetPx,
                    // which the drags start from. With maxValue 0 the fraction is 0/0 = NaN, and
                    // Kotlin's NaN.toInt() gives 0, so the thumb sits at the top.
                    IntOffset(
                        x = 0,
                        y = let {
                            val maxScrollHeight = visibleScrollHeightPX - thumbHeightPX
                            val remainingScrollHeight =
                                (scrollState.value.toFloat() / scrollState.maxValue.toFloat())
                            val thumbOffsetPx = maxScrollHeight * remainingScrollHeight
                            thumbOffsetPx
                        }.toInt()
                    )
                }
                .background(trackColor, RoundedCornerShape(4.dp))
                .draggable(
                    state = rememberDraggableState(
                        onDelta = { delta ->
                            coroutineScope.launch {
                                // Dragging the thumb runs the same mapping as the track drag,
                                // starting from thumbOffsetPx.
                                val maxScrollHeight = visibleScrollHeightPX - thumbHeightPX
                                val newOffset = (thumbOffsetPx + delta)
                                val positionPercentage = newOffset / maxScrollHeight

                                val targetScrollTask = (positionPercentage * scrollableContentHeight)
                                    .roundToInt()
                                    .coerceIn(0, scrollableContentHeight - 1)
                                // This Int delta shadows the Float parameter of the same name, so
                                // only the scroll distance is visible from here on.
                                val delta = targetScrollTask - scrollState.value
                                scrollState.scrollBy(delta.toFloat())
                            }
                        }
                    ),
                    orientation = Orientation.Vertical,
                    interactionSource = interactionSource
                ),
        )
    }
}

/**
 * Lays out itemsList in a vertically scrolling Column and overlays a VerticalScrollbar at the
 * Box's top end, with both driven by one ScrollState; visibleScrollHeight is passed to the
 * scrollbar unchanged.
 */
@Composable
fun VerticallyScrollableListWithScrollbar(
    modifier: Modifier,
    columnModifier: Modifier,
    scrollBarModifier: Modifier,
    visibleScrollHeight: Int,
    itemsList: List<Any>,
) {
    val scrollState = rememberScrollState()

    Box(
        modifier = modifier
    ) {

        Column(
            modifier = columnModifier
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
        ) {
            // Each entry is drawn by a composable chosen by its runtime type. The prize title gets
            // 10 dp of bottom padding and the prize rows get none. An entry of any other type
            // matches no branch and draws nothing.
            itemsList.forEach {
                when (it) {
                    is PrizeDropsPrizeListTitle -> TeltaRaPrizeTitlesItem(
                        modifier = Modifier
                            .wrapContentHeight()
                            .size(width = 220.dp, height = 296.dp)
                            .padding(bottom = 10.dp),
                        title = it.prizesString,
                        value = it.availableString
                    )

                    is AvailablePrizesData -> {
                        TeltaRaPrizeItem(
                            modifier = Modifier
                                .wrapContentHeight()
                                .size(width = 220.dp, height = 296.dp),
                            title = it.title,
                            value = it.value
                        )
                    }

                    is PrizeDropsHowToPlayBody -> {
                        TeltaRaHowToPlayBodyItem(
                            it.text
                        )
                    }

                    is PrizeDropsHowToPlaySteps -> {
                        PrizeDropsHowToPlayListItem(
                            text = it.step,
                            step = it.number.toString(),
                        )
                    }

                    is String -> {
                        RegularWhiteText(
                            text = it,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )
                    }
                }
            }
        }

        // The threshold counts entries, not pixels, so the scrollbar shows only from six entries
        // up. A short list of tall entries can scroll with no scrollbar shown.
        if (itemsList.size > 5) {
            VerticalScrollbar(
                modifier = scrollBarModifier
                    .align(Alignment.TopEnd),
                visibleScrollHeight = visibleScrollHeight,
                scrollState = scrollState,
            )
        }
    }
}


/**
 * One title plus five prize rows makes six entries, one above the threshold, so this preview shows
 * the scrollbar.
 */
@Preview
@Composable
fun VerticallyScrollableListWithScrollbarPreview() {
    VerticallyScrollableListWithScrollbar(
        modifier = Modifier
            .size(width = 260.dp, height = 316.dp),
        columnModifier = Modifier
            .width(239.dp)
            .heightIn(max = 195.dp),
        scrollBarModifier = Modifier
            .height(185.dp),
        visibleScrollHeight = 124,
        itemsList = mutableListOf<Any>().apply {
            addAll(
                listOf(
                    PrizeDropsPrizeListTitle("Prizes", "Available"),
                    AvailablePrizesData("50 Golden Chips", "10"),
                    AvailablePrizesData("50 Golden Chips", "10"),
                    AvailablePrizesData("50 Golden Chips", "10"),
                    AvailablePrizesData("50 Golden Chips", "10"),
                    AvailablePrizesData("50 Golden Chips", "10"),
                )
            )
        }
    )
}
