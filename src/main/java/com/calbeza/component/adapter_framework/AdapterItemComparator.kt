package com.calbeza.component.adapter_framework

/**
 * Orders adapter items by display order. Items without one go after those with one.
 */
class AdapterItemComparator : Comparator<AdapterItem> {
    override fun compare(first: AdapterItem, second: AdapterItem): Int =
        orderOf(first).compareTo(orderOf(second))

    private fun orderOf(item: AdapterItem): Int = (item as? DisplayOrderable)?.displayOrder ?: Int.MAX_VALUE
}
