package unnamed;

import java.util.HashMap;

/**
 * A plain hash map.
 */
public class IntegerMap<K, V> extends HashMap<K, V> {
}
