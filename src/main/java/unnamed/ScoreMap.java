package unnamed;

import java.util.HashMap;

/**
 * A plain hash map.
 */
public class ScoreMap<K, V> extends HashMap<K, V> {
}
