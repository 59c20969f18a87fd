/*
 * Draws a string as one annotated text in which each character gets its own span, so commas can
 * take a font size apart from the rest. The body size starts at targetTextSizeHeight and is held
 * in remembered state. Each layout pass runs the current size through adjustLineEllipsized and
 * writes the result back. If that returns a different value, the state change recomposes the text
 * and rebuilds the spans with the new size. After every layout the laid-out pixel width goes to
 * onTextWidthChanged.
 */
package com.calbeza.component.composables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

import com.calbeza.component.ColorResourceIds
import com.calbeza.component.components.prize_drops.adjustLineEllipsized

import units.toSp

@Composable
fun ResponsiveText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = colorResource(id = ColorResourceIds.WhiteFF),
    textAlign: TextAlign = TextAlign.Center,
    textStyle: TextStyle,
    targetTextSizeHeight: TextUnit = textStyle.fontSize,
    maxLines: Int = 1,
    commaFontSize: Dp,
    onTextWidthChanged: (Int) -> Unit
){
    // Remembered without keys, so once set, a later change to targetTextSizeHeight or textStyle
    // does not reset the size.
    var textSize by remember { mutableStateOf(targetTextSizeHeight) }
    var commaTextSize by remember { mutableStateOf(TextUnit.Unspecified) }
    val span = AnnotatedString.Builder()
    // Reassigned on every composition, so the Unspecified start value is replaced before any span
    // reads it.
    commaTextSize = commaFontSize.toSp()
    // One paragraph style wraps every character, so the whole string keeps textStyle's line height
    // while span sizes vary.
    span.withStyle(ParagraphStyle(lineHeight = textStyle.lineHeight)) {
        for (char in text) {
            // Commas get their own size when a comma font size is given
            if (char == ',' && commaFontSize != Dp.Unspecified) {
                withStyle(SpanStyle(fontSize = commaTextSize)) {
                    append(char)
                }
            } else {
                withStyle(SpanStyle(fontSize = textSize)) {
                    append(char)
                }
            }
        }
    }
    val spanAnnotatedString = span.toAnnotatedString()
    Text(
        text = spanAnnotatedString,
        modifier = modifier,
        color = color,
        fontStyle = textStyle.fontStyle,
        fontWeight = textStyle.fontWeight,
        textAlign = textAlign,
        lineHeight = textStyle.lineHeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = { layoutResult ->
            // Adjusts the size for ellipsized lines and reports the laid-out width
            textSize = layoutResult.adjustLineEllipsized(textSize)
            onTextWidthChanged(layoutResult.size.width)
        }

    )

}
