package unnamed;

import java.util.HashMap;

/**
 * A plain hash map.
 */
public class IntHashMap<K, V> extends HashMap<K, V> {
}
