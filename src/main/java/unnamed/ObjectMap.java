package unnamed;

import java.util.HashMap;

/**
 * A plain hash map.
 */
public class ObjectMap<K, V> extends HashMap<K, V> {
}
