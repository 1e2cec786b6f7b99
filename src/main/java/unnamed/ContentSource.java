/*
 * Opens the raw input stream for a named piece of content.
 */
package unnamed;

import java.io.InputStream;

public interface ContentSource {
   InputStream getContent( String contentName );
}
