package unnamed;

import java.util.HashMap;

/**
 * A plain hash map.
 */
public class CompactMap<K, V> extends HashMap<K, V> {
}
