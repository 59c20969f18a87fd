/*
 * Shared Compose sizes for dialogs, where both side paddings resolve to the one horizontal padding
 * value.
 */
package com.calbeza.component.components.germany

import androidx.compose.ui.unit.dp

class DialogDimensions {

  companion object {
      val MIN_WIDTH = 45.dp
      val MAX_WIDTH = 130.dp
      val MIN_HEIGHT = 25.dp
      val PADDING_HORIZONTAL = 7.dp
      val PADDING_LEFT = PADDING_HORIZONTAL
      /**
       * Chains through PADDING_LEFT, so changing PADDING_HORIZONTAL moves both sides together.
       */
      val PADDING_RIGHT = PADDING_LEFT
  }
}
