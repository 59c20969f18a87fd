/*
 * Maps the integer states 1 and 2 to DENIED and ALLOWED.
 */
package com.calbeza.location.xpoint.check

enum class CheckAPIState(var state: Int) {
    DENIED(1),
    ALLOWED(2);

    companion object {
        fun parse(value: Int): CheckAPIState {
            // first throws NoSuchElementException when no state matches, e.g. 3.
            return CheckAPIState.values().first { it.state == value }
        }
    }

}
