package unnamed;

import java.util.LinkedHashSet;

/**
 * Logging sink that takes a tag plus either a numeric event id, a message or an ordered set.
 */
public interface TrackerLogger {

  void logEvent(String tag, int id, String msg);

  void logMessage(String tag, String msg);

  void logErrorEvent(String tag, int id, String msg);

  void logSet(String tag, LinkedHashSet<String> set);
}
