package unnamed;

import java.util.HashMap;

/**
 * A plain hash map.
 */
public class acr<K, V> extends HashMap<K, V> {
}
