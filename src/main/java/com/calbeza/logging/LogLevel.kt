package com.calbeza.logging

enum class LogLevel private constructor(
        /**
         * Int representation of a severity level
         */
        val intRepresentation: Int,

        /**
         * String representation of a severity level
         */
        val textRepresentation: String) {
    DEBUG(0, "Debug"),
    WARN(1, "Warn"),
    ERROR(2, "Error"),
    FATAL(3, "Fatal");

    companion object {

        @JvmStatic
        fun getBy(value: Int): LogLevel {
            // Unknown values fall back to DEBUG instead of throwing, so getBy(7) returns DEBUG.
            return values().firstOrNull { it.intRepresentation == value } ?: DEBUG
        }
    }
}
