package com.jalsafen.util;

import android.support.annotation.NonNull;
import android.util.Log;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

@Keep
@KeepName
@KeepPublicClassMemberNames
@KeepPublicClassMembers
public class PerkLogger {

    /**
     * Levels rise from ERROR 0 to ASSERTION 4; a message is printed when its level is at or below
     * this value.
     */
    private static LogLevel logLevel = LogLevel.ERROR; // default log level

    @NonNull
    private static String prefixTag(@NonNull String tag) {
        // The "Perk_" prefix groups all library log lines under one tag family.
        return "Perk_" + tag;
    }

    /**
     * Log an error message. At the ASSERTION log level it throws instead,
     * which crashes the application, so use it with caution.
     *
     * @param tag The tag name of the log.
     * @param msg The message to log.
     */
    public static void logError(@NonNull final String tag, final String msg) {
        logError(tag, msg, null);
    }

    /**
     * Log an error message. At the ASSERTION log level it throws instead,
     * which crashes the application, so use it with caution.
     *
     * @param tag       The tag name of the log.
     * @param msg       The message to log.
     * @param throwable An exception to log.
     */
    public static void logError(@NonNull final String tag,
                                final String msg, final Throwable throwable) {

        // ASSERTION turns every logError into a crash, so errors stop execution during testing
        // instead of only being logged.
        if (LogLevel.ASSERTION == logLevel) {
            throw new RuntimeException(msg, throwable);
        }
        Log.e(prefixTag(tag), msg, throwable);
    }

    /**
     * Print the debug statement.
     *
     * @param tag The log tag name.
     * @param msg The message to log.
     */
    public static void d(@NonNull final String tag, final String msg) {
        d(tag, msg, null);
    }

    /**
     * Print the debug statement.
     *
     * @param tag       The log tag name.
     * @param msg       The message to log.
     * @param throwable An exception to log.
     */
    public static void d(@NonNull final String tag, final String msg, final Throwable throwable) {
        // DEGUG is the spelling of the enum constant. Debug output needs level 3 or higher, so it
        // also prints at ASSERTION.
        if (LogLevel.DEGUG.level > logLevel.level) {
            return;
        }
        Log.d(prefixTag(tag), msg, throwable);
    }

    /**
     * Print the error statement.
     *
     * @param tag The log tag name.
     * @param msg The message to log.
     */
    public static void e(@NonNull final String tag, final String msg) {
        e(tag, msg, null);
    }

    /**
     * Print the error statement.
     *
     * @param tag       The log tag name.
     * @param msg       The message to log.
     * @param throwable An exception to log.
     */
    public static void e(@NonNull final String tag, final String msg, final Throwable throwable) {
        // e always logs, at every level, and never throws, unlike logError.
        Log.e(prefixTag(tag), msg, throwable);
    }

    /**
     * Print the error statement (the short name the rewards-redemption classes call).
     *
     * @param tag The log tag name.
     * @param msg The message to log.
     */
    public static void a(@NonNull final String tag, final String msg) {
        e(tag, msg);
    }

    /**
     * Get the Log levels.
     *
     * @return The instance of the {@link LogLevel}
     */
    public static LogLevel getLogLevel() {
        return logLevel;
    }

    /**
     * Print the information.
     *
     * @param tag The log tag name.
     * @param msg The message to log.
     */
    public static void i(@NonNull final String tag, final String msg) {
        i(tag, msg, null);
    }

    /**
     * Print the information.
     *
     * @param tag       The log tag name.
     * @param msg       The message to log.
     * @param throwable An exception to log.
     */
    public static void i(@NonNull final String tag, final String msg, final Throwable throwable) {
        if (LogLevel.INFO.level > logLevel.level) {
            return;
        }
        Log.i(prefixTag(tag), msg, throwable);
    }

    /**
     * Set the log level. The default is error.
     *
     * @param level The log level.
     */
    public static void setLogLevel(LogLevel level) {
        PerkLogger.logLevel = level;
    }

    /**
     * Print the warning.
     *
     * @param tag The log tag name.
     * @param msg The message to log.
     */
    public static void w(@NonNull final String tag, final String msg) {
        w(tag, msg, null);
    }

    /**
     * Print the warning.
     *
     * @param tag       The log tag name.
     * @param msg       The message to log.
     * @param throwable An exception to log.
     */
    public static void w(@NonNull final String tag, final String msg, final Throwable throwable) {
        if (LogLevel.WARNING.level > logLevel.level) {
            return;
        }
        Log.w(prefixTag(tag), msg, throwable);
    }

    @Keep
    @KeepName
    public enum LogLevel {
        /**
         * The numbers order the levels: each level also lets through every message whose level is
         * lower.
         */
        ERROR(0), WARNING(1), INFO(2), DEGUG(3), ASSERTION(4);

        /**
         * The field is public and not final, so code can change it and shift the filtering of
         * every call.
         */
        public int level;

        /**
         * Instantiates a new log level enumeration.
         *
         * @param priority The increasing priority of the Log Level.
         */
        LogLevel(int priority) {
            this.level = priority;
        }
    }

}
