/*
 * Maps the integer codes of push messages to named kinds; fromType throws NoSuchElementException
 * for a code with no entry.
 */
package com.calbeza.component.components.websocket.push_message.plugins

enum class DorleVexMessageType(val type: Int) {
    GAMING_BONUS(1),
    SUBSEQUENT_BONUS(2),
    BIG_PRIZE(4),
    PRIZE_DROPS_WIN(5);

    companion object {
        @JvmStatic
        fun fromType(type: Int) = entries.first { it.type == type }
    }
}
