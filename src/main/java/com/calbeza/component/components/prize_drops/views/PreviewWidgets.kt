package com.calbeza.component.components.prize_drops.views

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of the prize drops widget on a light and a dark background.
 */
@Preview(name = "Widget light", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Preview(name = "Widget dark", showBackground = true, backgroundColor = 0xFF000000)
annotation class PreviewWidgets
