/*
 * Sends user feedback to the user service and keeps an unsent draft description and image path in
 * a private SharedPreferences file. The mode given at construction selects the category and
 * subcategory ids sent with the feedback and also the preference keys, so drafts for different
 * modes are stored apart. Each sent description is prefixed with a slash-separated line of app,
 * language, device, course progress and network details built by getAppInfo.
 */
package com.ef.core.engage.ui.viewmodels;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.model.UserFeedback;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;
import com.google.common.base.Preconditions;

import java.util.List;

import unnamed.NetworkMonitor;

public class FeedbackViewModel extends BaseViewModel {
    private static final String PREFIX_PREFS_DESCRIPTION = "user_feedback_description.";
    private static final String PREFIX_PREFS_IMAGEPATH = "user_feedback_imagepath.";

    private static final String PREFS_FILE_NAME = "prefs_feedback";

    private AbstractDomainProvider domainProvider;

    /**
     * The default of 1 is always replaced by the constructor's mode.
     */
    private int feedbackMode = 1;

    private SharedPreferences prefs;

    private String prefsDescriptionKey;
    private String prefsImagePathKey;

    public FeedbackViewModel(Context context, int mode) {
        feedbackMode = mode;
        // Mode 1 yields keys ending in ".1", such as user_feedback_description.1, and mode 2 keys
        // ending in ".2".
        prefsDescriptionKey = PREFIX_PREFS_DESCRIPTION + feedbackMode;
        prefsImagePathKey = PREFIX_PREFS_IMAGEPATH + feedbackMode;

        domainProvider = EFDroidApp.get().getDomainProvider();
        prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);

    }

    public void sendFeedback(String description, String imageUri) {
        // Null or empty descriptions are dropped without sending anything.
        if (TextUtils.isEmpty(description)) {
            return;
        }

        // The user is read from the app's domain provider at send time; its division and partner
        // codes go into the feedback.
        User user = EFDroidApp.get().getDomainProvider().getUser();

        domainProvider.getUserService().sendUserFeedback(new UserFeedback(
                getCategoryId(feedbackMode),
                getSubCategoryId(feedbackMode),
                user.getDivisionCode(),
                getAppInfo() + description,
                imageUri,
                user.getPartnerCode()));
    }

    public void cacheDescription(String description) {
        // commit() writes synchronously on the calling thread, and its boolean result is not
        // checked.
        prefs.edit().putString(prefsDescriptionKey, description).commit();
    }

    public void cacheImagePath(String imagePath) {
        prefs.edit().putString(prefsImagePathKey, imagePath).commit();
    }

    public String getCachedDescription() {
        // Returns an empty string when no draft was cached for this mode.
        return prefs.getString(prefsDescriptionKey, "");
    }

    public String getCachedImagePath() {
        return prefs.getString(prefsImagePathKey, "");
    }

    private int getCategoryId(int feedbackType) {
        // Mode 1 maps to 201 and every other mode to 113; getSubCategoryId makes the same split
        // with 2170 and 857.
        return (feedbackType == 1) ? 201 : 113;
    }

    private int getSubCategoryId(int feedbackType) {
        return (feedbackType == 1) ? 2170 : 857;
    }

    private String getAppInfo() {
        String packageName = EFDroidApp.get().getPackageName();
        String versionString = EFDroidApp.get().getAppVersion();

        String culture = domainProvider.getCurrentLanguage().getCultureCode();
        String deviceVersion = Build.VERSION.RELEASE;
        String deviceModel = "Device Model(" + Build.MODEL + ")(Android)";
        String currentProgress = "";
        EnrollableLevel level = domainProvider.getEnrolledLevel();
        if (level != null) {
            // With order id 2, level id 15, unit id 40 and active-level unit ids [30, 35, 40],
            // indexOf gives 2 and progress becomes Level2(15)-Unit3(40).
            String levelInfo = "Level" + level.getOrderId()
                    + "(" + level.getLevelId() + ")";
            String unitInfo = levelInfo + "-Unit";
            List<Integer> indexes = domainProvider.getActiveLevel().getUnitIds();
            if (indexes != null) {
                // A unit id missing from the list gives indexOf -1, so the text shows Unit0. With
                // a null list no unit number is written, as in Level2(15)-Unit(40).
                int unitIndex = indexes.indexOf(level.getUnitId());
                unitInfo += (unitIndex + 1);
            }
            unitInfo += "(" + level.getUnitId() + ")";

            currentProgress = unitInfo;

        }

        String network = NetworkMonitor.getInstance(EFDroidApp.get().getContext())
                .getNetworkType().toString();

        StringBuilder sb = new StringBuilder();
        // Fields are joined with slashes and end with a newline, so the description starts on its
        // own line. Progress is empty when no level is enrolled, which leaves two adjacent
        // slashes.
        sb.append(packageName).append("/")
                .append(versionString).append("/")
                .append(culture).append("/")
                .append(deviceVersion).append("/")
                .append(deviceModel).append("/")
                .append(currentProgress).append("/")
                .append(network)
                .append("\n");
        return sb.toString();
    }

    /**
     * Rejects a null blurb type before looking up the translation.
     */
    public String getStaticTranslation(ApplicationBlurbs applicationBlurbsBlurbType) {
        Preconditions.checkNotNull(applicationBlurbsBlurbType);
        return getStaticBlurbTranslation(applicationBlurbsBlurbType);
    }
}
