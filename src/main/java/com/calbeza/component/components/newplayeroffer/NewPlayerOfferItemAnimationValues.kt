/*
 * Holds the mutable alpha, rotation and scale values for animating one offer item.
 */
package com.calbeza.component.components.newplayeroffer

data class NewPlayerOfferItemAnimationValues(
    var alpha: Float,
    var rotation: Float,
    var scale: Float
)
