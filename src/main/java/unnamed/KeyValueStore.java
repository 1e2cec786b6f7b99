/*
 * Contract for saving, reading and removing string values by string key.
 */
package unnamed;

public interface KeyValueStore {

  void save(String key, String value);

  String get(String key);

  void remove(String key);
}
