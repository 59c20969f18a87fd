/*
 * A callback object that performs no action when invoked.
 */
package com.calbeza.component.components.newplayeroffer

object NewPlayerOfferBodyEmptyAction : () -> Unit {
    override fun invoke() {}
}
