/*
 * Identifiers for the sort list entries, with Default first.
 */
package com.calbeza.component.components.casino.prefs

enum class SortListIdentifier {
    Default,
    Recommended,
    AZ,
    New,
    Recent
}
