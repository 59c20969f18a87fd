/*
 * Draws a thin pill-shaped spacer with a green ambient shadow under a prize amount. Its width
 * follows prizeWidth, converted from pixels with an extra 18 pixels of padding. Changes in width
 * spring slowly toward the new value instead of jumping. A preview renders it at a fixed width.
 */
package com.calbeza.component.components.prize_drops.views

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import com.calbeza.component.ColorResourceIds

@Composable
internal fun AmountBottomShadow(
  prizeWidth: Int,
  height: Int = 7,
  offset: Int = -16
) {

  val density = LocalDensity.current
  // prizeWidth is in pixels; for example 100 at density 2.0 becomes 118 px, which is 59 dp.
  val dpSpacing = with(density) { (prizeWidth + 18).toDp() }

  // The first composition starts at the target; later width changes spring there slowly with
  // slight overshoot.
  val animatedSize by animateDpAsState(
    targetValue = dpSpacing,
    animationSpec = spring(
      dampingRatio = Spring.DampingRatioLowBouncy,
      stiffness = Spring.StiffnessVeryLow
    )
  )
  Spacer(
    modifier = Modifier
      .offset(y = offset.dp)
      .shadow(
        elevation = 2.dp,
        shape = CircleShape,
        ambientColor = colorResource(id = ColorResourceIds.Green17795C)
      )
      .width(width = animatedSize)
      .height(height = height.dp)
  )
}

@Preview
@Composable
internal fun AmountBottomShadowPreview() {
  // Here the width is 118 px before conversion to dp.
  AmountBottomShadow(
    prizeWidth = 100
  )
}
