package com.calbeza.component.adapter_framework

/**
 * An item with a place in a page: lower orders come first.
 */
interface DisplayOrderable {
    val displayOrder: Int
}
