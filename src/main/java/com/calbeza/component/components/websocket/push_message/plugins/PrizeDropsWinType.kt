/*
 * Names the kinds of prize drops win; getByValue throws for a code with no entry.
 */
package com.calbeza.component.components.websocket.push_message.plugins

enum class PrizeDropsWinType(val type: Int) {
    None(0),
    FreeSpins(1),
    GoldenChips(2),
    Cash(3);

    companion object {
        fun getByValue(value: Int) = values().first { it.type == value }
    }
}
