/*
 * Builds a terms-and-conditions line in which one green segment carries the link text, either in
 * place of a {…} placeholder or added at the end. The rest is white with a blurred black shadow. A
 * tap first reports the character offset to the caller. If the link text looks like an http, https
 * or ftp URL, the app opens it externally. Otherwise it builds an offers-page URL from the link
 * and sends a show-page event.
 */
package com.calbeza.component.composables

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import androidx.compose.ui.res.colorResource

import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.components.gameinfo.UIEventMessage
import com.calbeza.component.uiEvents.ShowPageEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

import units.toSp

/**
 * fontSize and lineHeight are given as dp values and turned into sp. onClickListener receives the
 * character offset within the built string.
 */
@Composable
fun TermsAndConditionsText(
    termsAndConditionsText: String,
    termsAndConditionsLink: String,
    termsAndConditionsLinkText: String,
    modifier: Modifier = Modifier,
    fontSize: Int = 10,
    lineHeight: Int = 11,
    fontWeight: FontWeight = FontWeight.SemiBold,
    textAlign: TextAlign = TextAlign.Center,
    maxLines: Int = Int.MAX_VALUE,
    onClickListener: (Int) -> Unit = {},
) {

    // The part between the curly braces is replaced by the highlighted link text.
    val annotatedString = if (termsAndConditionsText.contains("{") &&
        termsAndConditionsText.contains("}")
    ) {
        // Only the first "{" and the first "}" count, so "Read {terms} now" gives "Read " + link
        // text + " now", and the word inside the braces is dropped.
        val startIndex = termsAndConditionsText.indexOf("{")
        val endIndex = termsAndConditionsText.indexOf("}")
        val beforeCurlyBraces = termsAndConditionsText.substring(0, startIndex)
        val afterCurlyBraces = termsAndConditionsText.substring(endIndex + 1)

        buildAnnotatedString {
            append(beforeCurlyBraces)
            val styleIndex = pushStyle(
                SpanStyle(
                    color = colorResource(ColorResourceIds.Green28FFBB),
                ),
            )
            try {
                append(termsAndConditionsLinkText)
            } finally {
                // Popping in finally ends the green span, so afterCurlyBraces falls back to the
                // white base style.
                pop(styleIndex)
            }
            append(afterCurlyBraces)
        }
    } else {
        // Without braces the link text follows the whole text directly, with no space added
        // between them.
        buildAnnotatedString {
            append(termsAndConditionsText)
            val styleIndex = pushStyle(
                SpanStyle(
                    color = colorResource(ColorResourceIds.Green28FFBB),
                ),
            )
            try {
                append(termsAndConditionsLinkText)
            } finally {
                pop(styleIndex)
            }
        }
    }

    val textStyle =
        TextStyle(
            color = colorResource(ColorResourceIds.WhiteFF),
            fontSize = fontSize.dp.toSp(),
            fontWeight = fontWeight,
            shadow =
                Shadow(
                    color = colorResource(ColorResourceIds.Black00),
                    blurRadius = 4.0f,
                ),
            textAlign = textAlign,
            lineHeight = lineHeight.dp.toSp(),
        )
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = textStyle,
        maxLines = maxLines,
        onClick = { offset ->
            val isWebLink = termsAndConditionsLinkText.matches(Regex("^(https?|ftp)://[A-Za-z0-9.-]+(:[0-9]+)?(/.*)?\$"))
            onClickListener(offset)
            // Web links open externally, anything else opens the offers page.
            if (isWebLink) {
                UIEventMessage(UIEventMessageType.GAME_INFO_GAME_CLOSE)
                AppDepComponent.componentDep.utilityInterface.openExternalUrl(termsAndConditionsLinkText)
            } else {
                // If "apppromotions" is absent, substringAfter returns the whole link.
                // "x/apppromotions/42" gives "/42", which is then added to the base product URL.
                val termsAndConditionsId = termsAndConditionsLink.substringAfter("apppromotions")
                UIEventMessage(UIEventMessageType.GAME_INFO_GAME_CLOSE)
                ShowPageEventMessage(
                    UIEventMessageType.BOTTOM_NAVBAR_SHOW_OFFERS_PAGE,
                    "${AppDepComponent.componentDep.clientConstantsInterface.baseWebProductURL}$termsAndConditionsId",
                )
            }
        },
    )
}
