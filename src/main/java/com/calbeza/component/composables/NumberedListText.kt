/*
 * Lays out one list entry as a row, with the step label first and the item text after it, 8 dp
 * apart. Both texts share one colour, which defaults to the WhiteFF colour resource, but each has
 * its own style, so the label can differ in size or weight from the body.
 */
package com.calbeza.component.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.calbeza.component.ColorResourceIds

@Composable
fun NumberedListText(
    text: String,
    stepText: String,
    modifier: Modifier = Modifier,
    color: Color = colorResource(id = ColorResourceIds.WhiteFF),
    textStyle: TextStyle,
    numberSpanStyle: TextStyle
){
    Row(
        modifier = modifier
    ) {
        Text(
            text = stepText,
            modifier = Modifier.padding(end = 8.dp),
            color = color,
            style = numberSpanStyle
        )
        // Only the item text is centred vertically; the label keeps the row's default top
        // alignment.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = color,
            style = textStyle
        )
    }

}
