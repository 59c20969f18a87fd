/*
 * Renders a featured-page game banner in Compose: an HLS video layered over a background image,
 * with the game title, a play button and media and info controls on top. GameVideoBanner owns an
 * ExoPlayer and three remembered flags. The lambdas handed to M3U8VideoView write the playing and
 * loaded flags, and those flags pick the visible layer and the play or pause artwork. The info
 * icon toggles a flag that GameVideoBannerInfoPopup reads, and the popup can clear it through its
 * dismiss callback. The private GameVideoBannerButton is the styled play button that forwards
 * clicks to the caller's onPlayClick.
 */
package com.calbeza.component.components.featured_page.video_banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import coil.compose.AsyncImage
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.DrawableResources
import com.calbeza.component.IntegerResources
import com.calbeza.component.composables.M3U8VideoView
import com.calbeza.component.components.gamepod.GameDictionary
import units.toSp

@Composable
fun GameVideoBanner(
    gameVideoBannerData: GameVideoBannerData,
    gameDictionary: GameDictionary,
    onPlayClick: () -> Unit,
    onRtpLinkClick: () -> Unit
) {
    // The banner data is kept across recompositions and refreshed when the caller passes new data
    val bannerData = remember(gameVideoBannerData) { gameVideoBannerData }
    val context = LocalContext.current
    // The player is keyed on the context, so a new player is built only when the context changes;
    // otherwise the same instance survives recomposition.
    val exoPlayer = remember(context) {
        ExoPlayer.Builder(context).build()
    }
    exoPlayer.prepare()
    // isVideoPlaying picks the play or pause artwork, isVideoLoaded swaps the image and video
    // layers, and isGameInfoOpened drives both the info icon and the popup. All three start false,
    // so the first frame shows the background image and the play artwork.
    var isVideoPlaying by remember { mutableStateOf(false) }
    var isVideoLoaded by remember { mutableStateOf(false) }
    var isGameInfoOpened by remember { mutableStateOf(false) }

    // Height is clamped between the two dimension resources. The bottom padding comes after that
    // constraint in the chain, so it is taken out of the clamped height rather than added below
    // it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeightIn(
                min = dimensionResource(IntegerResources.game_video_banner_height),
                max = dimensionResource(IntegerResources.game_video_banner_height_max)
            )
            .padding(
                bottom = dimensionResource(IntegerResources.game_video_banner_bottom_margin)
            )
    ) {
        // Background image layer
        AsyncImage(
            model = bannerData.backgroundImageUrl,
            contentDescription = "",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop,
            alpha = if (isVideoLoaded) 0f else 1f
        )

        // Video layer
        Box(
            modifier = Modifier
                .matchParentSize()
                .alpha(if (isVideoLoaded) 1f else 0f)
        ) {
            // A missing video URL is passed as an empty string. Both alpha switches are
            // all-or-nothing: once the loaded flag turns true, the image is fully hidden and the
            // video fully shown, with no partial fade.
            M3U8VideoView(
                bannerData.backgroundVideoUrl ?: "",
                exoPlayer,
                {
                    // This flag is written only here, so the switcher artwork follows what the
                    // video view reports, not the click itself.
                    isVideoPlaying = it
                },
                {
                    isVideoLoaded = it
                }
            )
        }

        // Declared after the video box, so the title and play button are drawn over both media
        // layers, anchored to the bottom-start corner.
        Column(
            modifier = Modifier.wrapContentSize().align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // A null game name renders as empty text rather than hiding the Text.
            Text(
                text = gameDictionary.gameName ?: "",
                modifier = Modifier
                    .padding(
                        bottom = dimensionResource(IntegerResources.game_video_banner_title_bottom_margin)
                    ),
                color = colorResource(ColorResourceIds.defaultTextColorWhite),
                fontSize = dimensionResource(IntegerResources.game_video_banner_title_font_size).toSp(),
                fontWeight = FontWeight.Bold,
                lineHeight = dimensionResource(IntegerResources.game_video_banner_title_line_height).toSp()
            )

            GameVideoBannerButton(
                playButtonText = bannerData.buttonText ?: "",
                onPlayButtonClicked = onPlayClick
            )
        }

        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(end = 8.dp, bottom = 8.dp)
                .align(Alignment.BottomEnd),
            horizontalAlignment = Alignment.End
        ) {
            // The click only calls pause or play on the shared player and never sets
            // isVideoPlaying. The image changes once the video view's callback reports the new
            // state.
            AsyncImage(
                model = if (isVideoPlaying)
                    bannerData.videoPauseImage
                else
                    bannerData.videoPlayImage,
                contentDescription = "",
                modifier = Modifier
                    .width(dimensionResource(IntegerResources.game_video_banner_video_switcher_width))
                    .clickable {
                        if(isVideoPlaying) {
                            exoPlayer.pause()
                        }else {
                            exoPlayer.play()
                        }
                    }
            )

            // The same flag chooses the icon: the cross while the popup is open, the info icon
            // while it is closed.
            Image(
                painter = painterResource(
                    id = if (isGameInfoOpened)
                        DrawableResources.game_info_cross
                    else
                        DrawableResources.casino_game_info_icon
                ),
                contentDescription = "",
                modifier = Modifier
                    .width(dimensionResource(IntegerResources.game_video_banner_info_switcher_width))
                    .height(dimensionResource(IntegerResources.game_video_banner_info_switcher_height))
                    .clickable {
                        isGameInfoOpened = !isGameInfoOpened
                    },
                contentScale = ContentScale.Fit
            )

            // The popup gets the same button text and play callback as the banner's own button,
            // plus the RTP link callback. Its dismiss lambda always forces the flag to false,
            // while the icon above toggles it.
            GameVideoBannerInfoPopup(
                isGameInfoOpened,
                gameDictionary,
                {
                    isGameInfoOpened = false
                },
                bannerData.buttonText ?: "",
                onPlayClick,
                onRtpLinkClick
            )
        }
    }
}

/**
 * Material button with a minimum width and bottom margin from dimension resources and a fixed
 * green background. Clicks go straight to onPlayButtonClicked, which defaults to doing nothing,
 * though the banner always passes its onPlayClick.
 */
@Composable
private fun GameVideoBannerButton(
    playButtonText: String,
    onPlayButtonClicked: () -> Unit = {}
) {
    Button(
        onClick = onPlayButtonClicked,
        modifier = Modifier
            .requiredWidthIn(
                min = dimensionResource(IntegerResources.game_video_banner_play_button_min_width)
            )
            .padding(
                bottom = dimensionResource(IntegerResources.game_video_banner_play_button_bottom_margin)
            ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(ColorResourceIds.Green28FFBB)
        )
    ) {
        // The label size is given as 14 dp and converted with toSp, the same conversion the title
        // uses for its resource-based sizes.
        Text(
            text = playButtonText,
            color = colorResource(ColorResourceIds.Grey33),
            fontSize = 14.dp.toSp(),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
