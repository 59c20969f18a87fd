package com.calbeza.component.providers

/**
 * Dialog priorities available. Priorities:
 *
 * HIGHEST = 4;
 * HIGH = 3;
 * MEDIUM = 2;
 * LOW = 1;
 * LOWEST = 0;
 *
 * SYSTEM_DEFAULT = 0;
 */
enum class DialogPriorities(var value: Int) {
    HIGHEST(4),
    HIGH(3),
    MEDIUM(2),
    LOW(1),
    LOWEST(0),
    SYSTEM_DEFAULT(0);

    companion object {
        private val VALUES = values()

        /**
         * LOWEST and SYSTEM_DEFAULT share 0, so getByValue(0) returns LOWEST, the first declared;
         * unknown values give null.
         */
        fun getByValue(value: Int) = VALUES.firstOrNull { it.value == value }
    }
}
