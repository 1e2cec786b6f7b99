/*
 * Builds a GetStudyContextResponse from a payload whose context object carries the site version,
 * profile, bootstrap settings, features, enrollments and optional blurb translations. Nested DTOs
 * go through the Gson context. Settings are parsed by hand in parseSetting with a plain Gson,
 * because several of them arrive as strings that themselves contain JSON. A missing required field
 * raises JsonParseException naming it, while a missing context object yields a response whose
 * context is null.
 */
package com.ef.efekta.baas.retrofit.serialization;

import com.ef.efekta.baas.retrofit.model.response.BlurbTranslationDTO;
import com.ef.efekta.baas.retrofit.model.response.BootstrapDTO;
import com.ef.efekta.baas.retrofit.model.response.CultureCodeDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentDTO;
import com.ef.efekta.baas.retrofit.model.response.GetStudyContextResponse;
import com.ef.efekta.baas.retrofit.model.response.MaxCourseVersionDTO;
import com.ef.efekta.baas.retrofit.model.response.ProfileDTO;
import com.ef.efekta.baas.retrofit.model.response.SettingsDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyContextDTO;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

public class StudyContextDeserializer implements JsonDeserializer<GetStudyContextResponse> {
    private static final String CONTEXT = "context";
    private static final String PROFILE = "profile";
    private static final String SETTINGS = "settings";
    private static final String BOOTSTRAP = "bootstrap";
    private static final String ENROLLMENTS = "enrollments";
    private static final String BLURB_TRANSLATIONS = "blurbTranslations";
    private static final String CULTURE_CODES = "cultureCodes";
    private static final String MAX_COURSE_VERSION = "maxCourseVersion";
    private static final String MIN_APP_VERSION = "minAppVersion";
    private static final String NEW_APP_VERSION = "newAppVersion";
    private static final String NEW_APP_URL = "newAppURL";
    private static final String NEW_APP_APK_URL = "newAppApkURL";
    private static final String NEW_APP_APK_MD5 = "newAppApkMD5";
    private static final String ENABLE_UPDATE_APK = "enableUpdateApkInApp";
    private static final String WRITING_SYNC_INTERVAL_MINUTE = "writingSyncIntervalMinute";
    private static final String SITE_VERSION = "siteVersion";
    private static final String FEATURES = "features";

    /**
     * Always throws, so control never continues past a call to it; the message names the absent
     * field, for example profile.
     */
    private void fireParsingException(String fieldName) throws JsonParseException {
        throw new JsonParseException(String.format("Missing field %s when deserializing StudyContext object", fieldName));
    }

    @Override
    public GetStudyContextResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        GetStudyContextResponse contextResponse = new GetStudyContextResponse();

        StudyContextDTO target = null;
        // getAsJsonObject returns null when context is absent, which skips all parsing below and
        // leaves the response's context null.
        JsonObject source = json.getAsJsonObject().getAsJsonObject(CONTEXT);
        if (source != null) {
            target = new StudyContextDTO();

            // Required fields are checked in this order, so when several are missing the error
            // names the first: siteVersion, then profile, bootstrap, settings, features and
            // enrollments.
            if (source.has(SITE_VERSION)) {
                target.setSiteVersion(source.get(SITE_VERSION).getAsString());
            } else {
                fireParsingException(SITE_VERSION);
            }

            if (!source.has(PROFILE)) {
                fireParsingException(PROFILE);
            }
            // Reached only when profile exists, because the check above throws otherwise.
            target.setProfile(context.<ProfileDTO>deserialize(source.getAsJsonObject(PROFILE), ProfileDTO.class));

            if (source.has(BOOTSTRAP)) {
                JsonObject bootstrapObj = source.getAsJsonObject(BOOTSTRAP);
                if (bootstrapObj.has(SETTINGS)) {

                    // Settings is the only part of bootstrap that is read; other bootstrap keys
                    // are ignored.
                    SettingsDTO settings = parseSetting(bootstrapObj.getAsJsonObject(SETTINGS), new Gson());

                    BootstrapDTO bootstrap = new BootstrapDTO();
                    bootstrap.setSettings(settings);
                    target.setBootstrap(bootstrap);
                } else {
                    fireParsingException(SETTINGS);
                }
            } else {
                fireParsingException(BOOTSTRAP);
            }

            if (source.has(FEATURES)) {
                JsonObject featureJson = source.getAsJsonObject(FEATURES);
                // Features are not mapped to a DTO; the whole object is stored as its compact JSON
                // text.
                String featureString = featureJson.toString();
                target.setFeatures(featureString);
            } else {
                fireParsingException(FEATURES);
            }

            if (source.has(ENROLLMENTS)) {
                // The anonymous TypeToken subclass captures the generic List<EnrollmentDTO> type,
                // which a class literal cannot express, so each element is built as an
                // EnrollmentDTO.
                target.setEnrollments(context.<List<EnrollmentDTO>>deserialize(source.getAsJsonArray(ENROLLMENTS), new TypeToken<List<EnrollmentDTO>>() {
                }.getType()));
            } else {
                fireParsingException(ENROLLMENTS);
            }

            // Blurb translations are optional: when they are absent, setBlurbTranslations is never
            // called.
            JsonArray blurbTranslationsJson = source.getAsJsonArray(BLURB_TRANSLATIONS);
            if (blurbTranslationsJson != null) {
                target.setBlurbTranslations(context.<List<BlurbTranslationDTO>>deserialize(blurbTranslationsJson, new TypeToken<List<BlurbTranslationDTO>>() {
                }.getType()));
            }
        }

        contextResponse.setContext(target);
        return contextResponse;
    }

    /**
     * Absent string settings become empty strings, while a malformed or negative sync interval
     * raises JsonParseException.
     */
    private SettingsDTO parseSetting(final JsonObject settingsObj, final Gson gson) {
        final SettingsDTO setting = new SettingsDTO();

        // These settings arrive as escaped JSON strings
        if (settingsObj.has(CULTURE_CODES)) {
            // Every backslash is stripped before the text is parsed as a JSON array, turning
            // escaped quotes such as \" into plain quotes.
            String sCultureCodes = settingsObj.get(CULTURE_CODES).getAsString().replace("\\", "");
            CultureCodeDTO[] cultureCodeList = gson.fromJson(sCultureCodes, CultureCodeDTO[].class);
            setting.setCultureCodes(Arrays.asList(cultureCodeList));
        }

        if (settingsObj.has(MAX_COURSE_VERSION)) {
            // Uses the same unescaping as culture codes, then parses the text as an array of max
            // course versions.
            String sMaxCourseVersions = settingsObj.get(MAX_COURSE_VERSION).getAsString().replace("\\", "");
            MaxCourseVersionDTO[] maxCourseVersionList = gson.fromJson(sMaxCourseVersions, MaxCourseVersionDTO[].class);
            setting.setMaxCourseVersions(Arrays.asList(maxCourseVersionList));
        }

        setting.setMinAppVersion(getStringValue(settingsObj, MIN_APP_VERSION, ""));
        setting.setNewAppVersion(getStringValue(settingsObj, NEW_APP_VERSION, ""));
        setting.setNewAppURL(getStringValue(settingsObj, NEW_APP_URL, ""));
        setting.setNewAppApkURL(getStringValue(settingsObj, NEW_APP_APK_URL, ""));
        setting.setNewAppApkMD5(getStringValue(settingsObj, NEW_APP_APK_MD5, ""));
        // Update-in-app is enabled when the key is absent, through the True default, or equals
        // exactly True; any other value, including lowercase true, leaves the setter uncalled.
        if (getStringValue(settingsObj, ENABLE_UPDATE_APK, "True").equals("True")) {
            setting.setEnableUpdateApkInApp(true);
        }
        String syncIntervalString = getStringValue(settingsObj, WRITING_SYNC_INTERVAL_MINUTE, "");
        // An absent or empty interval leaves the setting untouched; otherwise 15 is stored as 15,
        // -1 raises the negative-value error and abc raises a parse error.
        if (!syncIntervalString.isEmpty()) {
            int syncInterval;
            try {
                syncInterval = Integer.parseInt(syncIntervalString);
                if (syncInterval < 0) {
                    throw new JsonParseException(String.format("%s shouldn't be negative.", WRITING_SYNC_INTERVAL_MINUTE));
                }
            } catch (NumberFormatException e) {
                // NumberFormatException is rethrown as JsonParseException, so callers see one
                // failure type for bad settings.
                throw new JsonParseException(e.getMessage());
            }

            setting.setWritingSyncIntervalMinute(syncInterval);
        }

        return setting;
    }

    /**
     * Falls back to the default only when the key is absent; a present key is read with
     * getAsString, so a number such as 30 comes back as the text 30.
     */
    private static String getStringValue(JsonObject jsonObject, String name, String defaultValue) {
        return jsonObject.has(name) ? jsonObject.get(name).getAsString() : defaultValue;
    }
}
