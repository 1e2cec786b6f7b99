/*
 * Static helpers that build persistence entities, widening int IDs to long before passing them to
 * the entity constructors.
 */
package unnamed;

import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntity;

public class EntityFactory {

	public static final long toLong( int value ){ 
		return Long.valueOf( value );
	}

	public static final EnrollableLevelNewEntity createProgressMark(int markId, boolean done, int score, String courseCode,
		String classCode, String name, int levelOrder, int level ){ 
		// markId and level become longs; the other arguments pass through in the given order.
		return new EnrollableLevelNewEntity( toLong( markId ), done, score,
			courseCode, classCode, name, levelOrder, toLong( level ) );
	}

	public static final EnrollableCourseNewEntity createActivity( int id, long levelId, String contentName, String name ){ 
		return new EnrollableCourseNewEntity( toLong( id ), levelId, contentName, name );
	}
   
}
