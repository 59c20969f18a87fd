/*
 * Ranks log severities with integers rising from DEBUG at 0 to FATAL at 3.
 */
package com.calbeza.component.enums

enum class LogLevel(val intRepresentation: Int) {
    DEBUG(0),
    WARN(1),
    ERROR(2),
    FATAL(3)
}
