package com.calbeza.component.components.regulatory_toasts

/**
 * View types of the regulatory toast list; every row is a basic detail/value row.
 */
object RegulatoryToastType {
    const val BASIC = 0
}
