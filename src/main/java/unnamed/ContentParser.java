/*
 * Turns an input stream into a ValueSetPair of parsed content.
 */
package unnamed;

import java.io.InputStream;

public interface ContentParser<T> {
   ValueSetPair<T> parse( InputStream content );
}
