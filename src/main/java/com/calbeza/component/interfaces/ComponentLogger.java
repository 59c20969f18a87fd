/*
 * Logging contract that takes a level, which must not be null, plus an identifier, a throwable and
 * a map of string parameters.
 */
package com.calbeza.component.interfaces;

import com.calbeza.component.enums.LogLevel;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface ComponentLogger {
    void log(@NotNull LogLevel logLevel, String identifier, Throwable throwable, Map<String, String> params);
}
