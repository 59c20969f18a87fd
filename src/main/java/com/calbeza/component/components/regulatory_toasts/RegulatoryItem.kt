/*
 * Holds one regulatory toast row: a label plus an optional value.
 */
package com.calbeza.component.components.regulatory_toasts

import com.calbeza.component.adapter_framework.AdapterItem

class RegulatoryItem(val detail: String, val detailValue: String?) : AdapterItem {
}
