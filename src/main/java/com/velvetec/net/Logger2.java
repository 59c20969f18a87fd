package com.velvetec.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvetec.client.VelveTecClientLogListener;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Logger2 {

    private static String defaultLogName;

    private static boolean fileLogging;

    private static volatile Logger2 instance;

    private WeakReference<VelveTecClientLogListener> listener = null;

    private List<String> entries = new LinkedList<>();

    private Logger2() {
    }

    public static synchronized Logger2 getInstance() {
        Logger2 logger2;
        synchronized (Logger2.class) {
            if (instance == null) {
                instance = new Logger2();
            }
            logger2 = instance;
        }
        return logger2;
    }

    public static synchronized String getLog() {
        String stringBuilder;
        synchronized (Logger2.class) {
            StringBuilder stringBuilder2 = new StringBuilder();

            for (String string : getInstance().entries) {
                stringBuilder2.append(string);
                stringBuilder2.append('\n');
            }

            stringBuilder = stringBuilder2.toString();
        }

        return stringBuilder;
    }

    public static synchronized void clear() {
        synchronized (Logger2.class) {
            List<String> missingEntries = getInstance().entries;
            if (missingEntries != null) {
                try {
                    missingEntries.clear();
                } catch (Exception e) {
                }
            }

            defaultLogName = null;
            fileLogging = false;
        }
    }

    public static String valueOrEmpty(String value) {
        String result;
        if (TextUtils.isEmpty(value)) {
            result = "EMPTY";
        } else {
            result = value;
        }

        return result;
    }

    public static void info(String message) {
        getInstance().appendEntry((String) null, Logger2.LogType.INFO, true, message, (Object[]) null);
    }

    public static synchronized void setListener(VelveTecClientLogListener velveTecClientLogListener) {
        synchronized (Logger2.class) {
            if (velveTecClientLogListener != null) {
                getInstance().listener = new WeakReference<>(velveTecClientLogListener);
            }
        }
    }

    public static void error(String message) {
        getInstance().appendEntry((String) null, Logger2.LogType.ERROR, true, message, (Object[]) null);
    }

    public static void exception(String message) {
        getInstance().appendEntry((String) null, Logger2.LogType.EXCEPTION, true, message, (Object[]) null);
    }

    public static void info(String message, Object... args) {
        getInstance().appendEntry((String) null, Logger2.LogType.INFO, true, message, args);
    }

    public static void warning(String message, Object... args) {
        getInstance().appendEntry((String) null, Logger2.LogType.WARNING, true, message, args);
    }

    @SuppressLint({"NewApi"})
    private synchronized void logEntry(Logger2.LogType type, boolean logListener, String message, Object... args) {
        this.appendEntry((String) null, type, logListener, message, args);
    }

    public static void error(String message, Object... args) {
        getInstance().appendEntry((String) null, Logger2.LogType.ERROR, true, message, args);
    }

    public static void exception(String message, Object... args) {
        getInstance().appendEntry((String) null, Logger2.LogType.EXCEPTION, true, message, args);
    }

    public static void critical(String message) {
        getInstance().appendEntry((String) null, Logger2.LogType.CRITICAL, true, message, (Object[]) null);
    }

    public static void setFileLogging(boolean enable, String fileName) {
        if (enable) {
            fileLogging = true;
            defaultLogName = fileName;
        } else if (defaultLogName == null || fileName.equals(defaultLogName)) {
            fileLogging = false;
        }

    }

    @SuppressLint({"NewApi"})
    private synchronized void appendEntry(String fileName, LogType logType, boolean logListener, String messageLog, Object... messageArguments) {
        if (messageArguments != null) {
            try {
                messageLog = MessageFormat.format(messageLog, messageArguments);
            } catch (Exception e) {
                messageLog = "";
            }
        }

        if (messageLog == null) {
            messageLog = "";
        }

        String prefix = "";
        VelveTecClientLogListener.LogLevel level = VelveTecClientLogListener.LogLevel.INFO;

        // Determine log prefix and log level based on logType
        switch (logType) {
            case INFO:
                prefix = "INFO";
                break;
            case WARNING:
                prefix = "WARN";
                level = VelveTecClientLogListener.LogLevel.WARNING;
                break;
            case ERROR:
                prefix = "ERRO";
                level = VelveTecClientLogListener.LogLevel.ERROR;
                break;
            case EXCEPTION:
                level = VelveTecClientLogListener.LogLevel.ERROR;
                break;
            case CRITICAL:
                prefix = "CRIT";
                level = VelveTecClientLogListener.LogLevel.ERROR;
                break;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Construct the timestamped log message
        String timestampedMessage = "[" + dateFormat.format(Long.valueOf(System.currentTimeMillis())) + "] " + MessageFormat.format("{0}|{1}", prefix, messageLog);

        // Add the message to in-memory log entries
        this.entries.add(timestampedMessage);

        // Notify the listener if needed
        if (logListener && this.listener != null && this.listener.get() != null) {
            ((VelveTecClientLogListener) this.listener.get()).onLogUpdated(level, timestampedMessage);
        }

        // Handle file logging if enabled
        if (fileLogging) {
            Context context = AppContext.getContext();
            if (context != null) {
                String logFileName = "geocomplylog_" + (fileName == null ? defaultLogName : fileName);
                FileStorage.writeLinesBuffered(context, logFileName, new String[]{timestampedMessage});
            }
        }
    }
    public enum LogType {INFO, WARNING, ERROR, EXCEPTION, CRITICAL}

    public static void infoTagged(String fileName, String messageLog) {
        getInstance().appendEntry(fileName, Logger2.LogType.INFO, true, messageLog, (Object[]) null);
    }

    public static void critical(String message, Object... args) {
        getInstance().appendEntry((String) null, Logger2.LogType.CRITICAL, true, message, args);
    }

    public static void logException(Throwable throwable, String message, Object... args) {
        logException(throwable, true, message, args);
    }

    public static void logException(Throwable throwable, boolean logListener, String message, Object... args) {
        getInstance().logEntry(Logger2.LogType.EXCEPTION, logListener, message, args);
        getInstance().logEntry(Logger2.LogType.EXCEPTION, logListener, "Exception: {0} - {1}", new Object[]{throwable.getClass().getName(), throwable.getMessage()});
    }

    public static void info(boolean logListener, String message) {
        getInstance().logEntry(Logger2.LogType.INFO, logListener, message, (Object[]) null);
    }

    public static void warning(String message) {
        getInstance().appendEntry((String) null, Logger2.LogType.WARNING, true, message, (Object[]) null);
    }
}
