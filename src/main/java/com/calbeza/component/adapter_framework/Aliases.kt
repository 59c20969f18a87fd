package com.calbeza.component.adapter_framework

/** An adapter row model: one type with [AdapterItem]. */
typealias DisplayableItem = AdapterItem

/** An adapter row model with a display order: one type with [OrderedAdapterItem]. */
typealias Orderable = OrderedAdapterItem
