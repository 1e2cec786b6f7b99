package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Class reposible for parsing and exposing the config_trackers.json.
 * Looks for config_trackers.json in the assets folder.
 * Reads tracker and tag enabled info.
 */
public class TrackerConfig {
  /**
   * Stays null when the asset is missing or empty, because parseConfig then never runs.
   */
  private TrackerConfigParser parsedConfig;
  /**
   * Stays null unless parsing ran, so getEnabledTools can return null.
   */
  private Set<String> enabledTools;
  /**
   * Stays null unless parsing ran, and isTagEnabled then returns false.
   */
  private Set<String> enabledTags;
  private boolean initialized = true;
  private boolean trackingEnabled = true;
  private HashMap<String, Boolean> tagStates = new HashMap<>();

  // {"EnableTracking": true,
  //  "ToolEnabled": [
  //      {"tool": "GaTracker", "enable": false},
  //      {"tool": "Adjust", "enable": false}
  //  ],
  //  "TagEnabled": [
  //      {"tag": "ga", "enable": false},
  //      {"tag": "google", "enable": false}
  //  ]}
  public TrackerConfig(Context context) {
    InputStream inputStream = null;
    ByteArrayOutputStream outputStream = null;
    try {
      // Throws IOException when the asset is missing; this is caught below and leaves tracking
      // enabled with no tools.
      inputStream = context.getAssets().open("config_trackers.json");
      outputStream = new ByteArrayOutputStream();
      byte buffer[] = new byte[1024];
      int size = 0;
      while ((size = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, size);
        outputStream.flush();
      }
      // Decodes with the platform default charset.
      String configJson = new String(outputStream.toByteArray());
      if (!TextUtils.isEmpty(configJson)) {
        parseConfig(configJson);
      }
    } catch (IOException e) {
      // Read failures are only printed, so construction always succeeds.
      e.printStackTrace();
    } finally {
      try {
        if (inputStream != null) {
          inputStream.close();
        }
        if (outputStream != null) {
          outputStream.close();
        }
      } catch (IOException e) {
      }
    }
  }

  private void parseConfig(String configJson) {
    parsedConfig = new TrackerConfigParser(configJson);
    // Defaults to true when the EnableTracking key is absent.
    trackingEnabled = parsedConfig.trackingEnabled;

    // add tools that are enabled to the enabledTools set
    enabledTools = new HashSet<>();
    // A JSON error inside the parser leaves this map null, so the keySet call below throws
    // NullPointerException.
    HashMap<String, Boolean> toolState = parsedConfig.toolStates;
    Set<String> tools = toolState.keySet();
    for (String tool : tools) {
      // Auto-unboxing throws if a value is null; the parser only stores non-null booleans.
      boolean en = toolState.get(tool);
      if (en) {
        enabledTools.add(tool);
      }
    }
    // copy the entire tag states map
    tagStates = parsedConfig.tagStates;
    enabledTags = new HashSet<>();
    Set<String> tags = tagStates.keySet();
    for (String tag : tags) {
      boolean en = tagStates.get(tag);
      if (en) {
        enabledTags.add(tag);
      }
    }
  }

  public Set<String> getEnabledTools() {
    return enabledTools;
  }

  public boolean getTrackingEnabled() {
    return trackingEnabled;
  }

  /**
   * Only tags listed with "enable": true pass; a tag that is not listed is treated as disabled.
   */
  public boolean isTagEnabled(String tag) {
    return enabledTags != null && enabledTags.contains(tag);
  }

  /**
   * This method overrides anything set in the config file.
   * @param enabled Set to false to disable tracking
   */
  public void setTrackingEnabled(boolean enabled) {
    trackingEnabled = enabled;
  }
}
