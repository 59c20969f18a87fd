/*
 * Names the sources offer data can come from, with no behaviour.
 */
package com.calbeza.component.enums

enum class OfferDataSource {
    MY_OFFERS,
    UNCLAIMED,
    SUBSEQUENT_BONUS
}
