package unnamed;

import java.util.HashMap;

/**
 * A plain hash map.
 */
public class DataMap<K, V> extends HashMap<K, V> {
}
