/*
 * Wraps a single Logger2 built from the given data source. The log overloads pass level, message,
 * throwable and optional extra map through to it. Uncaught exceptions are written raw at FATAL.
 * init() sets two options on the Logger2: whether to also log to the console, taken from a feature
 * flag, and the minimum level sent over the network.
 */
package com.calbeza.orchestrator.logging;

import app.logging.LogEntry;
import app.logging.Logger2;

import com.calbeza.component.enums.Environment;
import com.calbeza.logging.LogLevel;
import com.calbeza.orchestrator.utilities.logcat.LogcatProvider;

import java.util.HashMap;
import java.util.Map;

import logsource.LogDataSource;

/**
 * Thin wrapper that owns one Logger2 built from the given data source and forwards every call to
 * it.
 */
public final
class Logger
{
	private Logger2 loggerLib;
	
	public
	Logger
			(
					final LogDataSource logDataSource
			)
	{
		this.loggerLib = new Logger2(logDataSource);
	}
	
	public Logger2
	getLoggerLib
			()
	{
		return this.loggerLib;
	}
	
	public 
	void 
	log
			(
					final LogLevel logLevel,
					final String message,
					final Throwable throwable
			)
	{
		// A null map means the entry carries no extra key/value parameters.
		this.log(logLevel,message,throwable,null);
	}
	
	public
	void
	logUncaughtException
		    (
	                final LogEntry logEntry
		    )
	{
		// Always logs at FATAL and hands over the prepared entry unchanged, without building a new
		// message.
		this.getLoggerLib().logRaw(LogLevel.FATAL,logEntry);
	}
	
	public 
	void 
	log
			(
					final LogLevel logLevel,
					final String message,
					final Throwable throwable,
					final Map<String,String> extraArgs
			)
	{
		this.getLoggerLib().log(logLevel,message,throwable,extraArgs);
	}
	
	/**
	 * Builds a one-entry map for the extraArgs overload of log. For example, (url, "x") gives
	 * {"url" -> "x"}. A new HashMap is returned on each call, so callers can add more entries.
	 */
	public static
	Map<String,String>
	createExtraParam
			(
					final ExtraParam key,
					final String value
			)
	{
		final Map<String,String> extraParams = new HashMap<>();
		
		// The key is the enum constant's exact name, so renaming a constant changes the key that
		// is sent.
		extraParams.put(key.name(),value);
		
		return extraParams;
	}
	
	public
	void
	init
			(
			)
	{
		// Must run after construction. Until init() is called, the Logger2 keeps whatever defaults
		// it was built with.
		this.getLoggerLib().setLogAlsoToConsole(LogcatProvider.Features.SplunkLogcatLogger.isEnabled());
		// The Live environment sends only WARN and above over the network. Every other environment
		// sends from DEBUG up.
		this.getLoggerLib().setMinNetworkLogLevel(Environment.Live.isCurrentEnvironment() ? LogLevel.WARN : LogLevel.DEBUG);
	}
	

	public
	enum ExtraParam
	{
		className,
		url,
		gameToken,
		source,
		promotionName,
		reason,
		responseCode,
		errorCode,
		description,
		glideException
	}
}
