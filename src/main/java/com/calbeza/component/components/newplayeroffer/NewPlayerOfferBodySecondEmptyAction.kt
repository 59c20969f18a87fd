/*
 * A no-op callback object; invoking it changes nothing.
 */
package com.calbeza.component.components.newplayeroffer

object NewPlayerOfferBodySecondEmptyAction : () -> Unit {
    override fun invoke() {}
}
