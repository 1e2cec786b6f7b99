/*
 * Declares the storage operations that callers use for users, course items, levels, relations,
 * activity templates, progress records and content versions. Only saveCourses, listCourseItems and
 * loadItemsByIds declare the checked PersistenceException, so the other methods can report
 * failures only through unchecked exceptions.
 */
package unnamed;

import com.ef.mobile.persistence.entity.ActivityTemplateEntity;
import com.ef.mobile.persistence.entity.BlurbEntity;
import com.ef.mobile.persistence.entity.CourseItemEntity;
import com.ef.mobile.persistence.entity.CultureCodeEntity;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntity;
import com.ef.mobile.persistence.entity.ProgressEntity;
import com.ef.mobile.persistence.entity.RelationEntity;
import com.ef.mobile.persistence.entity.UserEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Persistence contract for courses, levels, relations, activities and progress; it also carries
 * ConfigStore's cookie string.
 */
public interface PersistenceDao extends ConfigStore { 
    public void purgeStale();
    
    void releaseDatabase();
    
    /**
     * startBatch and commitBatch take no arguments and return nothing, so any batch state lives in
     * the implementation.
     */
    void startBatch(); 
    
    void commitBatch();
    
    UserEntity getCurrentProgress();

    void deleteProgress( UserEntity progress );

    void saveIds( String key, List<Integer> ids );

    List<Integer> listProgressIds( int unitId );
    
    void saveMarks( List<EnrollableLevelNewEntity> progressMarks );

    void saveActivityContent(Iterable<ActivityTemplateEntity> templates);
    
    /**
     * Progress IDs are passed as a Set of strings, keyed by an int level ID; saveSyncedProgressIds
     * takes the same shape.
     */
    Set<String> getSyncedProgressIds(int levelId);
    
    void saveSyncedProgressIds(int levelId, Set<String> progressIds);

    long countItemsByIds(int itemId, int resId);

    void deleteCourseById(int key);

    void deleteCourseByName(String parentName);

    BlurbEntity getItemByIds(int ownerId, int itemId);

	void deleteActivity( long activityId );

    /**
     * One of three methods that declare PersistenceException, so callers must catch it or pass it
     * on.
     */
    void saveCourses( List<CultureCodeEntity> cultureCodeEntityList ) throws PersistenceException;

    CourseItemEntity findCourseItem(int courseId, String name);
    
    List<CourseItemEntity> listCourseItems(int parentId, String ownerType) throws PersistenceException;
    
    void saveCourseItems(List<CourseItemEntity> courseItemEntityList);

    void saveProgress( UserEntity progress );

    void deleteProgressMarks( List<EnrollableLevelNewEntity> progressMarks );
    
    List<ProgressRecord2> listProgressRecords( String parentName, int levelId );

    List<CultureCodeEntity> listCourses();

    void saveLevels( List<ProgressEntity> levelEntities );

	List<ProgressEntity> listLevelsByContainer( String parentId );

	RelationEntity findRelation(int itemId, String parentName);
	
	String resolveContentPath( String itemName );

	/**
	 * Takes any Iterable, unlike saveRelationsFor, which takes a List together with an owner name.
	 */
	void saveRelations( Iterable<RelationEntity> relations );

	List<RelationEntity> listRelations( int id, String name );

	void saveActivityTemplates( List<EnrollableCourseNewEntity> activityTemplates );

	void saveRelationsFor( List<RelationEntity> relations, String ownerName );

	void deleteRelationsFor( String owner, String ownerType );
	
	CultureCodeEntity findCourse( int id );

	/**
	 * Returns a map nested two levels deep by Integer keys with ProgressRecord2 values;
	 * listProgressRecords takes the same two arguments and returns a flat list instead.
	 */
	HashMap<Integer, HashMap<Integer, ProgressRecord2>> mapProgressByUnit( String parentName, int levelId );

	List<ProgressEntity> listLevelsByName( String cardCode );

	List<EnrollableCourseNewEntity> listActivityTemplates( long levelId );
	
	int countByName( String key );

	List<ProgressEntity> listEnrollableLevels( List<Integer> levelIds, String parentName );
	
	List<BlurbEntity> loadItemsByIds( List<Integer> levelIds, int courseId ) throws PersistenceException;
	
	void saveItems( List<BlurbEntity> itemEntities );
	
	ProgressEntity findEnrollableLevel( String itemName, int status );
	
	ActivityTemplateEntity findActivityById( int activityId );
	
	boolean hasActivity( int activityId );

	String getUnitName( int unitId, String type );

	List<ActivityTemplateEntity> listActivities( List<Integer> ids );

	void clearCourse( String key );

	/**
	 * Together with updateContentVersion, this reads and writes a string value stored under a
	 * string key.
	 */
	String getContentVersion( String key );

	void updateContentVersion( String key, String value );

}
