/*
 * Shows a dismissible popup made of an anchor image with a rounded text card beneath it. Inside
 * the Popup the anchor Image and the card's Box are siblings that overlap. The card Box is pushed
 * down by the anchor height so the card starts just below the anchor. Both children use the same
 * width resource, so the anchor lines up with the card. A preview at the end renders it with
 * sample text.
 */
package com.calbeza.component.components.session_header

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import com.calbeza.component.R

/**
 * A null alignment falls back to TopStart, both for placing the popup and for aligning the anchor
 * within its image bounds; onDismiss is passed straight to the Popup as its dismiss request
 * handler.
 */
@Composable
fun InfoPopup(
    alignment: Alignment?,
    offset: IntOffset,
    text: String,
    parentViewWidth: Dp,
    onDismiss: () -> Unit,
) {
    Popup(
        alignment = alignment ?: Alignment.TopStart,
        offset = offset,
        onDismissRequest = onDismiss
    ) {
        // The padding comes after width, so it is taken out of info_popup_width and does not add
        // to it. For example, a 100dp parent and a 20dp anchor give 40dp of end padding.
        Image(
            painter = painterResource(id = R.drawable.info_popup_anchor),
            contentDescription = null,
            modifier = Modifier
                .width(dimensionResource(R.dimen.info_popup_width))
                // half of what is left of the parent view width next to the anchor
                .padding(
                    end = (parentViewWidth - dimensionResource(R.dimen.info_popup_anchor_width)) / 2
                ),
            alignment = alignment ?: Alignment.TopStart
        )
        // The top padding equal to the anchor height keeps the card from covering the anchor drawn
        // in the same space.
        Box(
            modifier = Modifier
                .background(color = Color.Transparent, shape = RectangleShape)
                .padding(top = dimensionResource(R.dimen.info_popup_anchor_height))
                .width(dimensionResource(R.dimen.info_popup_width))
        ) {
            // Background is applied before padding, so the colour and rounded corners also fill
            // the 15/23/15/20dp inset around the text.
            Box(
                modifier = Modifier
                    .background(
                        color = colorResource(R.color.WhiteE4),
                        shape = RoundedCornerShape(2.dp)
                    )
                    .padding(
                        start = 15.dp,
                        top = 23.dp,
                        end = 15.dp,
                        bottom = 20.dp
                    )
                    .fillMaxWidth()
            ) {
                Text(
                    text = text,
                    color = colorResource(R.color.Grey54),
                    fontSize = 11.sp,
                    textAlign = TextAlign.Left,
                    lineHeight = 17.sp
                )
            }
        }
    }
}

@Suppress("InvalidPackageDeclaration")
@Preview(showBackground = true)
@Composable
fun ShowPopupPreview() {
    // A null alignment exercises the TopStart fallback, and the integer resource is converted to
    // dp to stand in for the parent width.
    InfoPopup(
        alignment = null,
        offset = IntOffset.Zero,
        text = "Lorem ipsum dolor sit amet, consectetur " +
                "adipiscing elit, sed do eiusmod tempor " +
                "incididunt ut labore et dolore magna aliqua. " +
                "Ut enim ad minim veniam",
        parentViewWidth = integerResource(R.integer.session_header_height_germany).dp,
        onDismiss = {}
    )
}
