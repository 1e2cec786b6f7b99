/*
 * Static front over android.util.Log that logs everything under one tag. log, d, debug and
 * logFormatted all log at debug level, while info and warn log at their own levels. The three
 * error methods log at error level, the last two with the throwable's stack trace.
 */
package unnamed;

import android.util.Log;

/**
 * App-wide logger over android.util.Log. A message is formatted with String.format only when
 * arguments are given, so a message without arguments may contain '%'.
 */
public final class AppLogger {

    private static final String TAG = "AppLogger";

    private AppLogger() {
    }

    public static void log(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void warn(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void logFormatted(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    /**
     * Neither this method nor the throwable variants format the message, so the text is logged
     * exactly as given, '%' included.
     */
    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logException(Throwable throwable, String message) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    public static void logError(Throwable throwable, String message) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    /**
     * A null message logs as "null". With arguments, info("%d files", 3) logs "3 files", but a
     * specifier that does not fit its argument, such as "%d" with a String, makes String.format
     * throw to the caller.
     */
    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        return String.format(message, args);
    }
}
