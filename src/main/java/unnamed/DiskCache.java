/*
 * Stores ValueSetPair objects in a DiskLruCache, one Java-serialized value per key at index 0.
 * load and save print any I/O error, so the entry is treated as missing or is left unsaved.
 */
package unnamed;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class DiskCache<T> {
   private DiskLruCache cache;
   private int cacheVersion;
   
   public ValueSetPair<T> load( String contentName ){ 
      ObjectInputStream in = null;
      try { 
         DiskLruCache.Snapshot snapshot = cache.get( contentName );
         // A null snapshot means there is no entry under this name, so the caller sees a miss.
         if( snapshot == null ) return null;
         in = new ObjectInputStream( snapshot.getInputStream( 0 ) );
         @SuppressWarnings("unchecked")
         ValueSetPair<T> value = (ValueSetPair<T>) in.readObject();
         return value;
      } catch ( IOException | ClassNotFoundException e ){ 
         e.printStackTrace();
      } finally {
         IoUtils.closeQuietly( in );
      }
      return null;
   }
   
   public void save( String lessonName, ValueSetPair<T> content ){ 
      OutputStream out = null;
      try {
         DiskLruCache.Editor editor = cache.edit( lessonName );
         // DiskLruCache gives no editor while another edit of this key is open, so the save is
         // skipped.
         if( editor == null ) return;
         out = new ObjectOutputStream( editor.newOutputStream( 0 ) );
         ObjectOutputStream oos = (ObjectOutputStream) out;
         oos.writeObject( content );
         oos.flush();
         editor.commit();
      } catch( IOException e ){ 
         e.printStackTrace();
      } finally {
         IoUtils.closeQuietly( out );
      }
   }
   
   public void reopen(){
      try {
         cache.close();
         // A value count of 1 matches the single index used by load and save.
         cache = DiskLruCache.open( cache.getDirectory(), cacheVersion, 1, cache.getMaxSize() );
      } catch( IOException e ){ 
         e.printStackTrace();
      }
   }

}
