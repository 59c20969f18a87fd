/*
 * Enumerates click targets: three ordered items plus an UnknownItem value.
 */
package com.calbeza.component.components.newplayeroffer

enum class ClickedItemType {
    UnknownItem,
    FirstItem,
    SecondItem,
    ThirdItem,
}
