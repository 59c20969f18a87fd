/*
 * Styled text composables for the prize drops views. Most wrap a Text or ResponsiveText with a
 * fixed weight, a color resource and a blurred black shadow, converting Dp sizes to sp through
 * toSp. BasicCountdownTimer turns an epoch expiry into a live days, hours and minutes label,
 * ticking each second and rendering through RegularWhiteText. Once time runs out, it emits a prize
 * drops expired dialog event instead of text. TeltaRaTermsAndConditions unpacks a terms data
 * object into TermsAndConditionsText.
 */
package com.calbeza.component.components.prize_drops.views.customviews

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.teltara.PrizeDropsTermsAndConditionsUiData
import app.uievents3.DialogEventMessage
import androidx.compose.ui.res.colorResource
import units.toSp

import com.calbeza.component.ColorResourceIds
import com.calbeza.component.composables.ResponsiveText
import com.calbeza.component.composables.TermsAndConditionsText
import com.calbeza.component.uiEvents.UIEventMessageType

import kotlinx.coroutines.delay

/**
 * Centered bold label in the fixed green color. The caller must give fontSize and lineHeight as
 * Dp; both are converted with toSp.
 */
@Composable
internal fun BoldGreenText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: Dp,
    lineHeight: Dp,
) {
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(ColorResourceIds.Green28FFBB),
        textAlign = TextAlign.Center,
        style = TextStyle(
            fontSize = fontSize.toSp(),
            fontWeight = FontWeight.Bold,
            lineHeight = lineHeight.toSp(),
            shadow = Shadow(
                color = colorResource(ColorResourceIds.Black00),
                blurRadius = 5f
            ),
        )
    )
}

@Composable
internal fun BoldWhiteText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: Dp,
    lineHeight: Dp,
    commaFontSize: Dp = Dp.Unspecified,
    onTextWidthChanged: (Int) -> Unit = {},
) {
    // No color is set here, so ResponsiveText decides it. Its measured width is reported through
    // onTextWidthChanged, which does nothing by default. commaFontSize stays Dp.Unspecified unless
    // the caller sets it.
    ResponsiveText(
        text = text,
        modifier = modifier,
        textStyle = TextStyle(
            fontSize = fontSize.toSp(),
            fontWeight = FontWeight.Bold,
            lineHeight = lineHeight.toSp(),
            shadow = Shadow(color = colorResource(ColorResourceIds.Black00), blurRadius = 7f),
        ),
        commaFontSize = commaFontSize,
        onTextWidthChanged = onTextWidthChanged,
    )
}

@Composable
internal fun BoldWhiteTextNumbers(text: String) {
    // The fixed 28dp height is taller than the 23dp line height, leaving room around the single
    // line of digits.
    Text(
        modifier = Modifier.height(28.dp),
        text = text,
        color = colorResource(ColorResourceIds.WhiteFF),
        style = TextStyle(
            fontSize = 18.dp.toSp(),
            fontWeight = FontWeight.Bold,
            lineHeight = 23.dp.toSp(),
            shadow = Shadow(color = colorResource(ColorResourceIds.Black00), blurRadius = 4f),
        ),
    )
}

@Composable
internal fun MediumWhiteText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(ColorResourceIds.WhiteFF),
        style = TextStyle(
            fontSize = 10.dp.toSp(),
            fontWeight = FontWeight.Medium,
            lineHeight = 12.dp.toSp(),
            textAlign = TextAlign.Center,
            shadow = Shadow(color = colorResource(ColorResourceIds.Black00), blurRadius = 3f),
        ),
    )
}

@Composable
internal fun RegularWhiteText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: Dp = 10.dp,
    lineHeight: Int = 12,
    fontWeight: FontWeight? = FontWeight.Normal,
    textAlign: TextAlign = TextAlign.Center,
) {
    // lineHeight arrives as a plain Int and is read as dp before toSp, while fontSize is already a
    // Dp. Unlike the other labels, the color is set inside the TextStyle.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            fontSize = fontSize.toSp(),
            fontWeight = fontWeight,
            lineHeight = lineHeight.dp.toSp(),
            textAlign = textAlign,
            color = colorResource(ColorResourceIds.WhiteFF),
            shadow = Shadow(color = colorResource(ColorResourceIds.Black00), blurRadius = 4f),
        ),
    )
}

@Composable
internal fun BasicCountdownTimer(
    modifier: Modifier = Modifier,
    expiresIn: Long,
    endsInText: String,
    hoursText: String,
    minutesText: String,
    fontSize: Dp = 10.dp,
    lineHeight: Int = 12
) {
    // expiresIn is an epoch time in seconds; the state holds the seconds left
    val timeLeft = remember { mutableStateOf(expiresIn - System.currentTimeMillis() / 1_000) }
    // The key is the remaining seconds, so each decrement changes the key. The running effect is
    // then cancelled and relaunched, and each launch in practice performs one delay-and-decrement
    // tick. timeLeft is remembered once, so a later expiresIn value does not reset it.
    LaunchedEffect(key1 = timeLeft.value) {
        // If the expiry is already past on first composition, the loop never runs and no ticking
        // starts.
        while (timeLeft.value > 0) {
            delay(1_000L)
            timeLeft.value -= 1
        }
    }
    // The days pattern takes days, hours and zero-padded minutes. The other pattern drops the days
    // field.
    val fourDigitsStringDoubleDigit = "%1dd %1d${hoursText} %02d${minutesText}"
    val oneDigitStringDoubleDigit = "%1d${hoursText} %02d${minutesText}"
    // At zero or below, the dialog event is emitted instead of any text.
    if (timeLeft.value <= 0) {
        DialogEventMessage(UIEventMessageType.PRIZE_DROPS_EXPIRED)
    } else {
        // Seconds are reduced to whole minutes, then split using 1,440 minutes per day. For
        // example, 93,780 s gives 1,563 min, which is 1 day with 123 min left, or 2 hours and 3
        // minutes. This formats as "1d 2" + hoursText + " 03" + minutesText.
        var minutesTemp = timeLeft.value / 60
        val days = minutesTemp / 1_440
        minutesTemp %= 1_440
        val hours = minutesTemp / 60
        minutesTemp %= 60
        val dayHourMinuteFormatted = if (days > 0) {
            String.format(fourDigitsStringDoubleDigit, days, hours, minutesTemp)
        } else {
            String.format(oneDigitStringDoubleDigit, hours, minutesTemp)
        }
        // A "{0}" placeholder in endsInText is replaced with the formatted time. Otherwise the
        // time is appended after a colon, so "Ends in" becomes "Ends in: 2h 03m" when the units
        // are "h" and "m".
        val textToShow: String = when {
            endsInText.contains("{0}") -> endsInText.replace(
                oldValue = "{0}",
                newValue = dayHourMinuteFormatted
            )
            else -> "$endsInText: $dayHourMinuteFormatted"
        }
        RegularWhiteText(
            modifier = modifier.fillMaxWidth(),
            text = textToShow,
            fontSize = fontSize,
            lineHeight = lineHeight,
        )
    }
}

@Composable
internal fun TeltaRaTermsAndConditions(
    termsAndConditions: PrizeDropsTermsAndConditionsUiData,
    modifier: Modifier = Modifier,
    fontSize: Int = 10,
    lineHeight: Int = 11,
    fontWeight: FontWeight = FontWeight.Normal,
    textAlign: TextAlign = TextAlign.Center,
    onClickListener: (Int) -> Unit = {}
) {
    // Fields of the terms data are passed straight through along with the styling and click
    // callback. Sizes here are plain Ints, not Dp.
    TermsAndConditionsText(
        termsAndConditionsText = termsAndConditions.text,
        termsAndConditionsLink = termsAndConditions.link,
        termsAndConditionsLinkText = termsAndConditions.linkText,
        modifier = modifier,
        fontSize = fontSize,
        lineHeight = lineHeight,
        fontWeight = fontWeight,
        textAlign = textAlign,
        onClickListener = onClickListener,
    )
}

@Composable
internal fun PrizesAvailable(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: Dp = 10.dp,
    lineHeight: Int = 12
) {
    // Bold, centered white label whose fontSize is a Dp and whose lineHeight is an Int read as dp.
    // It has the lightest shadow blur in this group.
    Text(
        modifier = modifier,
        text = text,
        color = colorResource(ColorResourceIds.WhiteFF),
        style = TextStyle(
            fontSize = fontSize.toSp(),
            fontWeight = FontWeight.Bold,
            lineHeight = lineHeight.dp.toSp(),
            textAlign = TextAlign.Center,
            shadow = Shadow(color = colorResource(ColorResourceIds.Black00), blurRadius = 2f),
        )
    )
}
