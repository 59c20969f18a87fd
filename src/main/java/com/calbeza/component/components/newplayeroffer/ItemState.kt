/*
 * Two press states for an item: Pressed or Idle.
 */
package com.calbeza.component.components.newplayeroffer

enum class ItemState {
    Pressed,
    Idle
}
