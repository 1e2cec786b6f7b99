/*
 * Lazily created singleton that pushes user attributes to the TrackerManager singleton. The level,
 * unit, lesson and language setters each update one super property, while setFullProfile passes a
 * complete super property map at once. setUserIdentity and setUserId set the profile and the
 * identifier, and resetProfile overwrites both with placeholder values. flushEvents clears the
 * super properties and the profile.
 */
package unnamed;

import android.content.Context;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.Utils;

import java.util.HashMap;

public class UserProfileTracker {

    private static UserProfileTracker instance;

    /**
     * The instance holds no state; every method forwards to TrackerManager.getInstance().
     */
    public static UserProfileTracker getInstance() {
        if (instance == null) {
            instance = new UserProfileTracker();
        }
        return instance;
    }

    private UserProfileTracker() {
    }

    public void setLevelId(int levelId){
        TrackerManager.getInstance().updateSuperProperty("user.levelid",levelId);
    }

    public void setUnitNumber(int unitNumber) {
        TrackerManager.getInstance().updateSuperProperty("user.unitnumber",unitNumber);
    }

    public void setLessonNumber(int lessonNumber) {
        TrackerManager.getInstance().updateSuperProperty("user.lessonnumber",lessonNumber);
    }

    public void setLanguage(String language) {
        TrackerManager.getInstance().updateSuperProperty("user.language", language);
    }

    /**
     * Business unit and platform name come from string resources and the country from Utils, so a
     * Context is required; the remaining values come from the arguments.
     */
    public void setFullProfile(Context context, String languageCode, String partner, int levelId, int unitNumber, int lessonNumber) {
        HashMap<String, Object> propertyList = new HashMap<>();
        propertyList.put("user.language", languageCode);
        propertyList.put("user.businessunit", context.getString(R.string.app_type));
        propertyList.put("global.platformName", context.getString(R.string.platform_name));
        propertyList.put("user.levelid", levelId);
        propertyList.put("user.unitnumber", unitNumber);
        propertyList.put("user.lessonnumber", lessonNumber);
        propertyList.put("user.country", Utils.getCountry(context));
        propertyList.put("user.partner", partner);
        TrackerManager.getInstance().setSuperProperties(propertyList);
    }

    public void setUserIdentity(long userId, String name, String email) {
        HashMap<String, Object> propertyList = new HashMap<>();
        propertyList.put("user.name", name);
        propertyList.put("user.email", email);
        propertyList.put("user.id", userId);
        TrackerManager.getInstance().setProfile(propertyList);
    }

    public void setUserId(long userId) {
        TrackerManager.getInstance().setIdentifier(String.valueOf(userId));
    }

    /**
     * Writes empty strings for text fields and -1 for numbers rather than removing the properties;
     * flushEvents is the call that clears them.
     */
    public void resetProfile(Context context) {
        setFullProfile(context, "", "", -1, -1, -1);
        setUserIdentity(-1, "", "");
    }

    public void flushEvents(){

        //flush user property
        TrackerManager.getInstance().clearSuperProperties();
        TrackerManager.getInstance().clearProfile();
    }
}
