/*
 * Builds ProgressEntity objects whose key is the card code followed by the level order.
 */
package unnamed;

import com.ef.mobile.persistence.entity.ProgressEntity;

public final class LevelFactory {

    public static final String buildKey(String courseCode, int levelId) {
        // Plain string concatenation, e.g. "AB" and 3 give "AB3".
        return courseCode + levelId;
    }

    public static ProgressEntity createLevel(String card, int levelOrder,int status,
            long sequence, long sortOrder,int score, boolean isSynced, long refPoint) {
        String key = buildKey(card, levelOrder);
        return new ProgressEntity(card, levelOrder,key, status, sequence,
                sortOrder, score,isSynced, refPoint);
    }

}
