/*
 * Serves the settings panel by reading on demand from the inherited domainProvider and the
 * application object; nothing is computed at construction. Texts come from blurb translations, the
 * account line from the signed-in user, and the about line from the app label and version. The
 * only state is the cached language list. getLanguageNames refreshes it, while getLanguageByIndex
 * and getCurrentLanguageIndex reuse it, loading it only if it was never read. This way an index
 * shown to the user maps back to the same language.
 */
package com.ef.core.engage.ui.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.model.User;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * View model of the settings panel: account, display languages, about text and the panel's
 * translated labels.
 */
public class SettingsViewModel extends BaseViewModel {

    /**
     * Told when the display language of the app has changed.
     */
    public interface SettingsEventListener {
        void onLanguageChanged();
    }

    /**
     * The languages in the order of the last getLanguageNames call, so an index into those names
     * picks the same language.
     */
    private List<Language> languages;

    public SettingsViewModel() {
        super();
    }

    public String getText(ApplicationBlurbs blurb) {
        Preconditions.checkNotNull(blurb);
        return getStaticBlurbTranslation(blurb);
    }

    /**
     * The app's name and version, e.g. "Courses 1.4.2".
     */
    public String getAboutMessage() {
        Context context = EFDroidApp.get().getContext();
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        String version = EFDroidApp.get().getAppVersion();
        // Without a version, only the label is returned, so no trailing space is left.
        return TextUtils.isEmpty(version) ? label.toString() : label + " " + version;
    }

    /**
     * The signed-in user's email, or the user name when there is no email; empty without a user.
     */
    public String getEmailAddress() {
        User user = domainProvider.getUser();
        if (user == null) {
            return "";
        }
        // An empty email falls back to the user name, and a null user name falls back to an empty
        // string, so the result is never null.
        return !TextUtils.isEmpty(user.getEmail()) ? user.getEmail()
                : (user.getUserName() != null ? user.getUserName() : "");
    }

    /**
     * Display names of the available languages, read afresh from the localization service.
     */
    public List<String> getLanguageNames() {
        // Replaces the cache on every call, so the names and the indexes later resolved against
        // them come from the same list.
        languages = domainProvider.getLocalizationService().getLanguages();
        List<String> names = new ArrayList<>(languages.size());
        for (Language language : languages) {
            names.add(language.getDisplayName());
        }
        return names;
    }

    /**
     * The language at the given position of the names last returned by getLanguageNames.
     */
    public Language getLanguageByIndex(int index) {
        // An index outside the cached list throws IndexOutOfBoundsException, since no range check
        // is made here.
        return getLanguages().get(index);
    }

    /**
     * Position of the current display language among the available languages (matched by culture
     * code), or -1 when it is not among them.
     */
    public int getCurrentLanguageIndex() {
        Language current = domainProvider.getCurrentLanguage();
        if (current == null) {
            return -1;
        }
        List<Language> list = getLanguages();
        for (int i = 0; i < list.size(); i++) {
            // TextUtils.equals is null-safe, so two null culture codes count as a match.
            if (TextUtils.equals(list.get(i).getCultureCode(), current.getCultureCode())) {
                return i;
            }
        }
        return -1;
    }

    private List<Language> getLanguages() {
        if (languages == null) {
            languages = domainProvider.getLocalizationService().getLanguages();
        }
        return languages;
    }
}
