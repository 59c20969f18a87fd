/*
 * Names the offer types as plain constants without data or behaviour.
 */
package com.calbeza.component.enums

enum class OfferType {
    POST_LOGIN,
    PREGAME,
    SUBSEQUENT_BONUS
}
