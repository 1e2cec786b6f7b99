package unnamed;

/**
 * One stored progress row joined with its course relation: the item id, the item type (a
 * CourseItemType ordinal), the score and the state.
 */
public class ProgressRecord2 {
    private final int itemId;
    private final int type;
    private final int score;
    private final int state;

    public ProgressRecord2(int itemId, int type, int score, int state) {
        this.itemId = itemId;
        this.type = type;
        this.score = score;
        this.state = state;
    }

    /**
     * Same as getItemId().
     */
    public int getId() {
        return itemId;
    }

    public int getItemId() {
        return itemId;
    }

    public int getType() {
        return type;
    }

    /**
     * The state, which is what a lesson's progress is.
     */
    public int getLessonProgress() {
        return state;
    }

    /**
     * The score, which is what a module's progress is.
     */
    public int getModuleProgress() {
        return score;
    }
}
