/*
 * Singleton that interns objects: get returns the first stored object equal to the key, or stores
 * the key itself and returns it. Entries are weak, so instances nobody else references can be
 * collected. For example, two calls with equal but distinct strings return the first one's
 * instance.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class WeakCache {

    private static WeakCache mInstance;
    private WeakHashMap<Object, Object> weakHashMap = new WeakHashMap<Object, Object>() {
        @Override
        public Object get(Object key) {
            Object value = null;
            WeakReference weakValue = (WeakReference) super.get(key);
            if (weakValue != null) {
                value = weakValue.get();
            }

            if (value == null) {
                value = key;
                // The value is wrapped in a WeakReference so the entry doesn't strongly hold its
                // own key, which would stop WeakHashMap from ever dropping it.
                put(value, new WeakReference<>(key));
            }
            return value;
        }
    };

    private WeakCache() {
    }

    public synchronized Object get(Object key) {
        return weakHashMap.get(key);
    }

    public static synchronized WeakCache getInstance() {
        if (mInstance == null) {
            mInstance = new WeakCache();
        }
        return mInstance;
    }
}
