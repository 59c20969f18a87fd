/*
 * Mutable holder for a dialog's title, message, button label and countdown value, defaulting to
 * empty strings and zero.
 */
package com.calbeza.component.components.germany

data class CrossProductDialogData(
        var title: String = "",
        var message: String = "",
        var buttonText: String = "",
        var countdownTime: Int = 0)
