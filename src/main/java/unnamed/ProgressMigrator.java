/*
 * Migrates progress data in an SQLite database during a content upgrade. upgradeContent first
 * copies the unsynced lesson progress IDs of each level into the "migration_progress"
 * SharedPreferences. It then deletes progress rows linked to non-module relations and finally
 * empties three tables. Both queries join on RELATION_ENTITY, so the table wipe has to come last.
 * getSyncedIds and clearSyncedIds later read and reset the saved set for each level.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ef.mobile.persistence.entity.CourseItemType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class ProgressMigrator {
   private final SQLiteDatabase database;
   private final SharedPreferences progressPrefs;
   private final Context context;
   
   public ProgressMigrator( Context context, SQLiteDatabase database ){
      this.context = context;
      this.database = database;
      this.progressPrefs = context.getSharedPreferences( "migration_progress", Context.MODE_PRIVATE );
   }

   public void upgradeContent() {
         System.out.println( ">>> ContentUpdateHelper upgradeContent" );
         migrateLessonProgress();
         removeOrphanProgress();
         deleteObsoleteTables();
   }
   
   private void deleteObsoleteTables(){ 
      String[] tableNames = { "ACTIVITY_TEMPLATE_ENTITY", "COURSE_ITEM_ENTITY", "RELATION_ENTITY" };
      for( String tableName : tableNames ){
         // A null where clause deletes every row but keeps the table itself.
         database.delete( tableName, null, null );
      }
   }
   
   private void removeOrphanProgress(){ 
      // Query arguments are strings, so the enum ordinal is turned into text.
      String[] args = { "" + CourseItemType.MODULE.ordinal() };
      Cursor sqlCursor = database.rawQuery( "SELECT PROGRESS_ID FROM RELATION_ENTITY R, PROGRESS_ENTITY T WHERE R.TYPE != ? AND R.ITEM_ID == T.PROGRESS_ID", args );
      int totalRecords = sqlCursor.getCount();
      List<String> progressIds = new LinkedList<String>();
      if( totalRecords > 0 ){
         sqlCursor.moveToFirst();   
         for( int i = 0; i < totalRecords; i++ ){
            progressIds.add( "" + sqlCursor.getInt( 0 ) );
            sqlCursor.moveToNext();
         }
      }
      sqlCursor.close();
      for( String id: progressIds ){ 
         database.delete( "PROGRESS_ENTITY", " PROGRESS_ID == ? ", new String[]{ id } );
      }
   }
   
   private void migrateLessonProgress(){ 
      SQLiteDatabase database = this.database;
      SharedPreferences prefs = context.getSharedPreferences( "migration_progress", Context.MODE_PRIVATE );
      List<String> levelIds = new LinkedList<String>();
      Cursor cursor = database.rawQuery( "SELECT LEVEL_ID from ENROLLABLE_LEVEL_ENTITY", null );
      int count = cursor.getCount();
      // On an empty result the count is 0, so the loop body never reads the cursor.
      cursor.moveToFirst();
      for( int i = 0; i < count; i++ ){ 
         levelIds.add( "" + cursor.getInt( 0 ) );
         cursor.moveToNext();
      }
      cursor.close();
      for( String levelId : levelIds ){
         List<String> progressIds = new LinkedList<String>();
         // Selects progress IDs tied to lesson relations whose row is unsynced, has STATE of at
         // least 4, and whose CONTAINER_ID equals this level ID.
         String sql = "SELECT PROGRESS_ID FROM RELATION_ENTITY R, PROGRESS_ENTITY T WHERE R.TYPE == ? AND R.ITEM_ID == T.PROGRESS_ID AND T.IS_SYNCED == 0 AND STATE >= 4 AND CONTAINER_ID == ?";
         String[] args = { "" + CourseItemType.LESSON.ordinal(), levelId };
         cursor = database.rawQuery( sql, args );
         count = cursor.getCount();
         cursor.moveToFirst();
         for( int i = 0; i < count; i++ ){ 
            progressIds.add( "" + cursor.getInt( 0 ) );
            cursor.moveToNext();
         }
         cursor.close();
         // A level with no matches writes nothing, so any set already stored for it stays.
         // Example: level "7" with progress IDs 12 and 15 stores {"12","15"} under the key "7".
         if( progressIds.size() > 0 ){
            prefs.edit().putStringSet( levelId, new HashSet<String>( progressIds ) ).commit();
         }
      }
   }
   
   private List<Integer> toIntegerList( Collection<String> keys ){ 
      List<Integer> list = new LinkedList<Integer>();
      for( String s : keys ){ 
         // Throws NumberFormatException for any stored string that is not a decimal int.
         list.add( Integer.valueOf( Integer.valueOf( s ) ) );
      }
      return list;
   }
   
   public List<Integer> getSyncedIds( int levelId ) { 
      // An unknown level yields an empty list, and the list order follows the stored set's
      // iteration order.
      return toIntegerList( progressPrefs.getStringSet( String.valueOf( levelId ), Collections.EMPTY_SET ) );
   }
   
   public void clearSyncedIds( int levelId ) { 
      // Writes an empty set instead of removing the key, so getSyncedIds then returns an empty
      // list.
      progressPrefs.edit().putStringSet( String.valueOf( levelId ), new HashSet<String>() ).commit();
   }


}
