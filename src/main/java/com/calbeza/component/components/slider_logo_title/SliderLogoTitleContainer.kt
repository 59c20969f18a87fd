/*
 * Renders a promotional slider section in Compose: a logo loaded from a URL, a tappable terms
 * link, an optional subtitle, then a row of game pods. The screen orientation picks the layout: in
 * portrait the link sits under the logo, and in landscape it sits over the logo's right edge. The
 * item's doubleSlider flag picks a single-row or multi-row slider. Both callbacks pass straight
 * through to the link and the sliders, and no state is held here.
 */
package com.calbeza.component.components.slider_logo_title

import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.calbeza.component.components.gamepod.TileSize
import com.calbeza.component.components.slider.SliderItem
import com.calbeza.component.composables.GamePodMultiRowSlider
import com.calbeza.component.composables.GamePodSlider
import com.calbeza.component.feeds.HelpLinksDictionary

@Composable
fun SliderLogoTitleContainer(
    sliderLogoTitleDisplayableItem: SliderItem,
    onGamePodTapped: (Bundle?) -> Unit,
    onTCLinkSelected: () -> Unit,
) {
    // Read from LocalConfiguration, so rotating the device recomposes this container and switches
    // layouts.
    val isPortrait = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
    // Without a help link the link composable is still emitted with empty text, so both layouts
    // keep the same structure.
    val helpText = sliderLogoTitleDisplayableItem.helpLink?.text ?: ""
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 15.dp, bottom = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Portrait puts the T&C link under the logo; landscape places it inside the logo's box.
        if (isPortrait) {
            SliderLogoTitleImage(sliderLogoTitleDisplayableItem.fullImageUrl)
            // Alignment.End inside the Column pushes the link box to the right under the
            // full-width logo.
            Box(modifier = Modifier.align(Alignment.End).padding(bottom =  15.dp), contentAlignment = Alignment.Center) {
                SliderLogoTitleTCLink(modifier = Modifier.padding(end =  5.dp), helpText, onTCLinkSelected)
            }
        } else {
            Box(modifier = Modifier.fillMaxWidth().padding(bottom =  15.dp), contentAlignment = Alignment.Center) {
                SliderLogoTitleImage(sliderLogoTitleDisplayableItem.fullImageUrl)
                // Box stacks its children in order, so the link is drawn on top of the full-width
                // image and pinned to its vertical centre at the right edge.
                SliderLogoTitleTCLink(modifier = Modifier.align(Alignment.CenterEnd).padding(end =  5.dp), helpText, onTCLinkSelected)
            }
        }
        // With no subtitle, nothing is emitted and the slider follows the logo directly.
        sliderLogoTitleDisplayableItem.subTitle?.let {
            SliderLogoTitlePromotionText(it)
        }
        (sliderLogoTitleDisplayableItem.gameDictionariesForCategory as? List<com.calbeza.component.components.gamepod.GameDictionary>)?.let { gameDictionaries ->
            if (gameDictionaries.isNotEmpty()) {
                // Reached only for a non-empty list; doubleSlider is nullable, so both null and
                // false choose the single-row slider.
                if (sliderLogoTitleDisplayableItem.doubleSlider == true) {
                    GamePodMultiRowSlider(
                        gamesSliderList = gameDictionaries,
                        onGamePodTapped = onGamePodTapped
                    )
                } else {
                    GamePodSlider(
                        gameDictionaries,
                        onGamePodTapped
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun SliderLogoTitleContainerPreview() {
    // Both callbacks are no-ops, so taps in the preview do nothing.
    SliderLogoTitleContainer(
        SliderItem(
            TileSize.Small,
            "Looking for something different? Simple and familiar games you'll love.",
            (0..9).map { "TUTANKHAMUN" },
            1,
            fullImageUrl = "/Sliders/OriginalXpress-Icon@3x.png",
            helpLink = HelpLinksDictionary("T&C", "/apppromotions/{lng}/free-spins", 4)
        ),
        {},
        {}
    )
}

@Composable
fun SliderLogoTitleImage(
    imageUrl: String?
) {
    // The height is fixed at 40dp whatever the image's aspect ratio, and the null content
    // description marks the logo as decorative for accessibility.
    AsyncImage(
        modifier = Modifier.Companion.fillMaxWidth().height(40.dp),
        contentDescription = null,
        model = imageUrl
    )
}

@Composable
fun SliderLogoTitlePromotionText(
    text: String
) {
    // Side padding keeps long subtitles off the screen edges, and the bottom padding separates the
    // text from the slider below.
    Text(
        text = text,
        modifier = Modifier.Companion.fillMaxWidth()
            .padding(
                start =  5.dp,
                end = 5.dp,
                bottom = 15.dp
        ),
        color = Color(0xFFCCCCCC),
        fontSize = 11.sp,
        textAlign = TextAlign.Companion.Center
    )
}

@Composable
fun SliderLogoTitleTCLink(
    modifier: Modifier,
    text: String,
    onTCLinkSelected: () -> Unit
) {
    Text(
        text = text,
        modifier = modifier.clickable { onTCLinkSelected.invoke() },
        color = Color(0xFF28FFBB)
    )
}
