package com.calbeza.component.components.newplayeroffer

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calbeza.component.ColorResourceIds
import units.toSp

//Offer text with a shadow and shared default styling
@Composable
fun NewPlayerOfferText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: Dp = 10.dp,
    lineHeight: Dp = 12.dp,
    fontWeight: FontWeight = FontWeight.Bold,
    textAlign: TextAlign = TextAlign.Center,
    colorRes: Int = ColorResourceIds.WhiteFF,
    blurRadius: Float = 13f
) {
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            color = colorResource(id = colorRes),
            fontSize = fontSize.toSp(),
            fontWeight = fontWeight,
            shadow = Shadow(
                color = colorResource(id = ColorResourceIds.Black00),
                blurRadius = blurRadius
            ),
            textAlign = textAlign,
            lineHeight = lineHeight.toSp(),
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    )
}

/**
 * Draws nothing unless both values are non-empty. The style is the same as NewPlayerOfferText, so
 * change both together.
 */
@Composable
fun NewPlayerOfferNextToGo(
    text: String,
    nextToGoValue: String,
    claimByValue: String,
    modifier: Modifier = Modifier,
    fontSize: Dp = 10.dp,
    lineHeight: Dp = 12.dp,
    fontWeight: FontWeight = FontWeight.Bold,
    textAlign: TextAlign = TextAlign.Center,
    colorRes: Int = ColorResourceIds.WhiteFF,
    blurRadius: Float = 13f
) {
    if (nextToGoValue.isNotEmpty() && claimByValue.isNotEmpty()) {
        Text(
            text = getNextToGoText(text, nextToGoValue, claimByValue),
            modifier = modifier,
            style = TextStyle(
                color = colorResource(id = colorRes),
                fontSize = fontSize.toSp(),
                fontWeight = fontWeight,
                shadow = Shadow(
                    color = colorResource(id = ColorResourceIds.Black00),
                    blurRadius = blurRadius
                ),
                textAlign = textAlign,
                lineHeight = lineHeight.toSp(),
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }

}

//Generate Next to Go text.
//
//Replace placeholders with the parts before and after the first space of each value.
//{2}{3} - claim by
//{0}{1} - next to go
private fun getNextToGoText(text: String, nextToGoValue: String, claimByValue: String): String {
    // The check is repeated so the function can be called on its own. If either value is empty,
    // the text comes back unchanged.
    return if (nextToGoValue.isNotEmpty() && claimByValue.isNotEmpty()) {
        // Each value is split at its first space. A value without a space fills the first placeholder
        // whole and leaves the second empty. For example, "2 hrs left" fills {0} with
        // "2" and {1} with "hrs left". Matching is case-sensitive and replaces every occurrence. A
        // placeholder that appears inside an earlier replacement is replaced too.
        text.replace(
            "{0}",
            nextToGoValue.substringBefore(' '), false
        )
            .replace(
                "{1}",
                nextToGoValue.substringAfter(' ', ""), false
            )
            .replace("{2}", claimByValue.substringBefore(' '), false)
            .replace(
                "{3}",
                claimByValue.substringAfter(' ', ""), false
            )
    } else text
}
