package unnamed;

import android.content.Context;

/**
 * Factory class to create the persistence data store.
 */
public class ServiceFactory {
    private Context context;

    public ServiceFactory(Context context) {
        this.context = context;
    }

    /**
     * Creates a new CourseDataStore on every call; nothing is cached.
     */
    public PersistenceDao createDataStore() {
        CourseDataStore dataStore = new CourseDataStore(context);
        return dataStore;
    }

}
