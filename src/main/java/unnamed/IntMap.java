package unnamed;

import java.util.HashMap;

/**
 * A plain hash map.
 */
public class IntMap<K, V> extends HashMap<K, V> {
}
