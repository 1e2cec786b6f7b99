/*
 * Three-level content cache: an in-memory map first, then an optional DiskCache, then parsing from
 * the ContentSource. getOrLoad tries the levels in that order, and clearAll empties the map and
 * reopens the disk cache.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class LayeredCache<T> {
   private final ConcurrentHashMap<String, ValueSetPair<T>> entries = new ConcurrentHashMap<String, ValueSetPair<T>>();
   private final ContentParser<T> parser;
   private final DiskCache<T> diskCache;
   private final ContentSource source;
   
   public LayeredCache( ContentParser<T> parser, ContentSource source, DiskCache<T> diskCache ){ 
      this.parser = parser;
      this.source = source;
      this.diskCache = diskCache;
   }
   
   /**
    * Because this is synchronized, two threads asking for the same uncached name do not both parse
    * it. A disk hit is returned without being put into entries, so later calls for that name read
    * from disk again.
    */
   synchronized ValueSetPair<T> getOrLoad( final String contentName ){ 
      ValueSetPair<T> cacheEntry = null;
      if( entries.containsKey( contentName ) ){
         cacheEntry = entries.get( contentName );
      }
      if( diskCache != null && cacheEntry == null ){ 
         cacheEntry = diskCache.load( contentName );
      }
      if( cacheEntry == null ){ 
         InputStream in = source.getContent( contentName );
         cacheEntry = parser.parse( in );
         // A null parse result is neither cached nor saved, and null is returned.
         if( cacheEntry != null ){ 
            entries.put( contentName, cacheEntry );
            if( diskCache != null ){ 
               diskCache.save( contentName, cacheEntry );
            }
         }
      }
      return cacheEntry;
   }

   synchronized void clearAll() throws IOException{
      entries.clear();
      if( diskCache != null ){
         diskCache.reopen();
      }
   }

}
