package unnamed;

import java.util.HashMap;

/**
 * A plain hash map.
 */
public class KeyValueMap<K, V> extends HashMap<K, V> {
}
