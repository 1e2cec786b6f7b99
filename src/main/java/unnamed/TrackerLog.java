package unnamed;

/**
 * Both methods are no-ops, so messages sent here are dropped.
 */
public class TrackerLog {

    public static void warn(String tag, String message) {
    }

    public static void info(String tag, String message) {
    }

}
