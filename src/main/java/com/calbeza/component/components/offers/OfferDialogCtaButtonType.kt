/*
 * Gives each dialog call-to-action button type an Int code; getByValue throws when no entry has
 * the code.
 */
package com.calbeza.component.components.offers

enum class OfferDialogCtaButtonType(val type: Int) {
    UNDETERMINED(0),
    NOT_INTERESTED(1),
    CONTINUE(2),
    CLAIM(3),
    ACKNOWLEDGE(4);

    companion object {
        @JvmStatic
        fun getByValue(value: Int) = values().first { it.type == value }
    }

}
