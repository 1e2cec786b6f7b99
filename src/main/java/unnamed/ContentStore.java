/*
 * Wraps a LayeredCache and exposes it through two views: a ContentLookup that returns each entry's
 * value and a DependencyResolver that returns each entry's tags. Both views call getOrLoad, so the
 * first request for a name loads and caches it for later calls through either view.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Preconditions;

public class ContentStore<T> {
   final LayeredCache<T> cache;
   private final ContentLookup<T> lookup;
   private final DependencyResolver resolver;
   
   ContentStore( ContentParser<T> parser, ContentSource source, DiskCache<T> diskCache ){ 
      cache = new LayeredCache<T>( parser, source, diskCache );
      lookup = new ContentLookup<T>(){
         @Override
         public T lookupValue( final String key ) {
            return cache.getOrLoad( key ).getValue();
         }
      };
      resolver = new DependencyResolver(){
         public Iterable<String> resolve( final String contentName ){ 
            return cache.getOrLoad( contentName ).getTags();
         }
         @Override
         public Iterable<String> resolveAll( final List<String> names ) {
            List<String> result = new ArrayList<String>();
            for( final String s: names ){
               for( final String tag: resolve( s ) ){ 
                  result.add( tag );
               }
            }
            return result;
         }
      };
   }

   public ContentLookup<T> getLookup(){
      return lookup;
   }

   public DependencyResolver getResolver(){
      return resolver;
   }
   
   /**
    * The cache is checked for null before clearAll empties it.
    */
   public void refresh() throws IOException{ 
      Preconditions.checkNotNull( cache );
      cache.clearAll();
   }

}
