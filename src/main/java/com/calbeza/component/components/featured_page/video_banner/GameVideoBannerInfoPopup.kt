/*
 * Shows a game's details in a dropdown popup whose visibility is driven entirely by the caller's
 * expanded flag and onDismissRequest. Each section reads one nullable field of the GameDictionary
 * and is left out when that field is null, except the game name, which falls back to an empty
 * string. Both tappable elements, the play pill and the explanation link, run their own callback
 * first and then onDismissRequest, so every action also closes the popup. The nested MaterialTheme
 * wraps only the DropdownMenu, so its colour and shape overrides reach nothing outside this popup.
 */
package com.calbeza.component.components.featured_page.video_banner

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calbeza.component.R
import com.calbeza.component.components.gameinfo.VolatilityValue
import com.calbeza.component.components.gamepod.GameDictionary
import units.toSp

/**
 * FlowRow, used for the feature chips, is declared under ExperimentalLayoutApi, so this opt-in is
 * needed for the function to compile.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GameVideoBannerInfoPopup(
    expanded: Boolean,
    dictionary: GameDictionary,
    onDismissRequest: () -> Unit,
    playButtonText: String,
    onPlayButtonClicked: () -> Unit = {},
    onRtpLinkClicked: () -> Unit = {}
) {
    // The dropdown takes its background from the theme's surface colour and medium shape.
    MaterialTheme(
        colors = MaterialTheme.colors.copy(
            surface = colorResource(R.color.Grey55).copy(alpha = 0.95f),
        ),
        shapes = MaterialTheme.shapes.copy(
            medium = RoundedCornerShape(12.dp),
        )
    ) {
        // The fixed 200dp width bounds every row inside, which is what makes the FlowRow of
        // features wrap instead of widening the menu.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismissRequest,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .width(200.dp)
        ) {
            // Sections stack in a fixed order: name, lines with the play pill, reels with RTP,
            // volatility gauge, feature chips, divider, then the explanation link.
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceEvenly) {

                // A null name still produces an empty Text, so the first row and its spacing
                // remain even when no name is known.
                Text(
                    text = dictionary.gameName ?: "",
                    fontSize = 12.dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    color = colorResource(R.color.defaultTextColorWhite)
                )

                // With SpaceEvenly, a null lines value leaves the play pill as the only child, and
                // it then sits centred in the row.
                Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    dictionary.lines?.let {
                        Column {
                            Text(
                                text = stringResource(R.string.lines),
                                fontSize = 10.dp.toSp(),
                                color = colorResource(R.color.GreyBB)
                            )
                            Text(
                                text = it,
                                fontSize = 12.dp.toSp(),
                                fontWeight = FontWeight.Bold,
                                color = colorResource(R.color.defaultTextColorWhite),
                            )
                        }
                    }

                    // The pill has a minimum size but grows with a longer playButtonText. Because
                    // it calls onDismissRequest itself after onPlayButtonClicked, the caller does
                    // not need to collapse the menu in its play handler.
                    Box(
                        Modifier
                            .background(colorResource(R.color.Green28FFBB), shape = RoundedCornerShape(20.dp))
                            .widthIn(min = 50.dp)
                            .heightIn(min = 25.dp)
                            .padding(horizontal = 4.dp)
                            .clickable { onPlayButtonClicked(); onDismissRequest() },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = playButtonText,
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = 12.dp.toSp(),
                            color = colorResource(R.color.Grey33),
                        )
                    }
                }

                // spacedBy puts a fixed 30dp gap between reels and RTP. If one of them is null,
                // the other sits at the start with no gap, and if both are null the row keeps only
                // its vertical padding.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(30.dp)
                ) {
                    dictionary.reels?.let {
                        Column {
                            Text(
                                text = stringResource(R.string.reels),
                                fontSize = 10.dp.toSp(),
                                color = colorResource(R.color.GreyBB)
                            )
                            Text(
                                text = it,
                                fontSize = 12.dp.toSp(),
                                fontWeight = FontWeight.Bold,
                                color = colorResource(R.color.defaultTextColorWhite),
                            )
                        }
                    }

                    dictionary.returnToPlayer?.let {
                        Column {
                            Text(
                                text = stringResource(R.string.RTP),
                                fontSize = 10.dp.toSp(),
                                color = colorResource(R.color.GreyBB)
                            )
                            Text(
                                text = it,
                                fontSize = 12.dp.toSp(),
                                fontWeight = FontWeight.Bold,
                                color = colorResource(R.color.defaultTextColorWhite),
                            )
                        }
                    }
                }

                // The whole volatility block is skipped when the raw string is null or when
                // getByValue returns null for it, so an unrecognised string hides the gauge
                // instead of failing.
                dictionary.volatilityValue?.let { volatilityValue ->
                    VolatilityValue.getByValue(volatilityValue)?.let { volatility ->
                        val volResource = when (volatility) {
                            VolatilityValue.Low -> R.drawable.volatility_12_5
                            VolatilityValue.Medium -> R.drawable.volatility_37_5
                            VolatilityValue.High -> R.drawable.volatility_62_5
                            VolatilityValue.VeryHigh -> R.drawable.volatility_87_5
                        }
                        val painter = painterResource(volResource)

                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The Box overlays the label on the bottom centre of the gauge image.
                            // The label's size comes from an integer resource, read as a dp count
                            // and passed through toSp like the literal sizes elsewhere.
                            Box {
                                // The raw volatility string doubles as the image's accessibility
                                // description, so screen readers hear the same text shown beneath
                                // the gauge.
                                Image(
                                    painter = painter,
                                    contentDescription = volatilityValue
                                )
                                Text(
                                    text = stringResource(R.string.volatility),
                                    modifier = Modifier.align(Alignment.BottomCenter),
                                    fontSize = integerResource(R.integer.game_video_banner_info_volatility_font_size).dp.toSp(),
                                    color = colorResource(R.color.GreyBB)
                                )
                            }

                            Text(
                                text = volatilityValue,
                                fontSize = 12.dp.toSp(),
                                fontWeight = FontWeight.Bold,
                                color = colorResource(R.color.defaultTextColorWhite),
                            )
                        }
                    }
                }

                FlowRow(
                    Modifier
                        .padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    dictionary.features?.forEach {
                        Card(
                            shape = RoundedCornerShape(12.dp),
                            border = BorderStroke(1.dp, colorResource(R.color.GreyB5))
                        ) {
                            Text(
                                text = it,
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
                                fontSize = 11.dp.toSp(),
                                color = colorResource(R.color.GreyBB),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }

                // The divider is drawn whatever the dictionary contains, so the link below is
                // always visually separated from the details.
                Divider(modifier = Modifier.padding(vertical = 8.dp), color = colorResource(R.color.Grey33).copy(alpha = 0.2f), thickness = 1.dp)

                // Like the play pill, the link calls onRtpLinkClicked and then closes the menu.
                // With the default empty lambda, a tap only dismisses the popup.
                Text(
                    text = stringResource(R.string.rtp_and_volatility_explained),
                    modifier = Modifier.clickable { onRtpLinkClicked(); onDismissRequest() },
                    fontSize = 12.dp.toSp(),
                    color = colorResource(R.color.Green28FFBB),
                )

            }
        }
    }
}
