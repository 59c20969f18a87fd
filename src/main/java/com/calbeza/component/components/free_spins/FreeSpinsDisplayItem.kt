/*
 * Adapter item ordered by displayOrder, which defaults to 0.
 */
package com.calbeza.component.components.free_spins

import com.calbeza.component.adapter_framework.OrderedAdapterItem

open class FreeSpinsDisplayItem(override val displayOrder: Int = 0) :
    OrderedAdapterItem
