/*
 * Collects a parser and a source through chained setters. build then passes the current fields,
 * including diskCache, null or not, into a new ContentStore.
 */
package unnamed;

public class ContentStoreBuilder<T> {
   private ContentParser<T> parser;
   private ContentSource source;
   private DiskCache<T> diskCache;
   
   public ContentStoreBuilder<T> setParser( ContentParser<T> parser ){ 
      this.parser = parser;
      return this;
   }
   
   public ContentStoreBuilder<T> setSource( ContentSource source ){ 
      this.source = source;
      return this;
   }
   
   public ContentStore<T> build(){
      if( parser == null ){}
      if( source == null ){}
      return new ContentStore<T>( parser, source, diskCache );
   }

}
