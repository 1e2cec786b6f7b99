/*
 * Maps a string key to a content value of type T.
 */
package unnamed;

public interface ContentLookup<T> {
   T lookupValue( final String key );
}
