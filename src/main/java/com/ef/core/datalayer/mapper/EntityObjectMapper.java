/*
 * Static conversions between server response DTOs, persistence entities and repository data
 * objects. updateUserEntity writes profile fields and serialized settings into an existing user
 * entity; the other methods build new objects from their input. List conversions keep input order.
 * Course and level names are stored as string forms of the blurb ids that BlurbUtil derives from
 * them. No state is kept between calls.
 */
package com.ef.core.datalayer.mapper;

import android.text.TextUtils;

import com.ef.core.datalayer.repository.data.ActivityTemplateData;
import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.core.datalayer.repository.data.progress.LessonProgress;
import com.ef.core.datalayer.repository.data.progress.ModuleProgress;
import com.ef.efekta.baas.retrofit.model.response.CultureCodeDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentLevelDTO;
import com.ef.efekta.baas.retrofit.model.response.ProfileDTO;
import com.ef.efekta.baas.retrofit.model.response.ProgressNodeLesson;
import com.ef.efekta.baas.retrofit.model.response.ProgressNodeModule;
import com.ef.efekta.baas.retrofit.model.response.SettingsDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyContextDTO;
import com.ef.mobile.persistence.entity.CultureCodeEntity;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntity;
import com.ef.mobile.persistence.entity.UserEntity;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BlurbUtil;
import unnamed.EntityFactory;

public class EntityObjectMapper {
    /**
     * Copies only the username, token and user id; no other user fields are carried over.
     */
    public static AuthenticationInfo authenticationInfoFrom(UserEntity user) {
        return new AuthenticationInfo(user.getUsername(), user.getToken(), user.getUserId());
    }

    public static CultureCodeEntity getDefaultCultureCodeEntity(String dUserLanguage, List<CultureCodeDTO> cultures) {
        // Guava throws IllegalArgumentException when the language is null or empty, or when the
        // culture list is null or empty, so the loops below always have input.
        Preconditions.checkArgument(!TextUtils.isEmpty(dUserLanguage) && cultures != null && !cultures.isEmpty());
        String cultureCode = "";
        String cultureDisplayName = "";
        // First pass: a case-insensitive match of the whole code, e.g. "EN-us" matches "en-US";
        // the first match wins. A DTO with a null code simply fails to match here.
        for (CultureCodeDTO culture : cultures) {
            if (dUserLanguage.equalsIgnoreCase(culture.getCultureCode())) {
                cultureCode = culture.getCultureCode();
                cultureDisplayName = culture.getDisplayName();
                break;
            }
        }

        // Fall back to a culture with the same language part
        if (cultureCode.isEmpty()) {
            for (CultureCodeDTO culture : cultures) {
                // Compares only the text before the first hyphen, so "pt-BR" against cultures
                // ["en", "pt-PT"] picks "pt-PT"; a code with no hyphen is compared whole. Unlike
                // the first pass, a DTO with a null code throws here.
                if (dUserLanguage.split("-")[0].equalsIgnoreCase(culture.getCultureCode().split("-")[0])) {
                    cultureCode = culture.getCultureCode();
                    cultureDisplayName = culture.getDisplayName();
                    break;
                }
            }
        }

        // With no match in either pass, e.g. "ja" against ["en-US", "fr"], the result is the fixed
        // English entry.
        if (cultureCode.isEmpty()) {
            cultureCode = "en";
            cultureDisplayName = "English";
        }

        // The returned entity always has id 1, whichever culture was chosen.
        return new CultureCodeEntity(Long.valueOf(1), cultureCode, cultureDisplayName);
    }

    /**
     * Entities are built with only the code and name set; a null list throws NullPointerException
     * from the loop.
     */
    public static List<CultureCodeEntity> cultureCodeEntitiesFrom(List<CultureCodeDTO> cultureCodeList) {
        List<CultureCodeEntity> cultureCodeEntities = new ArrayList<>();
        for (CultureCodeDTO cultureCodeDTO : cultureCodeList) {
            CultureCodeEntity entity = new CultureCodeEntity();
            entity.setCode(cultureCodeDTO.getCultureCode());
            entity.setName(cultureCodeDTO.getDisplayName());
            cultureCodeEntities.add(entity);
        }
        return cultureCodeEntities;
    }

    /**
     * Mutates the given entity in place and persists nothing itself; getProfile and getBootstrap
     * must return non-null values or this throws.
     */
    public static void updateUserEntity(UserEntity user, StudyContextDTO contextDTO) {
        ProfileDTO profile = contextDTO.getProfile();
        user.setPartnerCode(profile.getPartnerCode());
        user.setCountryCode(profile.getCountryCode());
        user.setLanguage(user.getLanguage());
        SettingsDTO settings = contextDTO.getBootstrap().getSettings();
        // A null settings object leaves the previously stored settings string untouched rather
        // than clearing it.
        if (settings != null) {
            user.setSettings(new Gson().toJson(settings));
        }
    }

    /**
     * Produces one entity per level, in the enrollment's order, each tagged with the enrollment's
     * course id; a null level list throws.
     */
    public static List<EnrollableLevelNewEntity> enrollableLevelEntityFrom(EnrollmentDTO enrollment) {
        List<EnrollmentLevelDTO> levels = enrollment.getLevels();
        List<EnrollableLevelNewEntity> progressMarks = new ArrayList<>();
        for (EnrollmentLevelDTO level : levels) {
            EnrollableLevelNewEntity progressMark = EntityFactory.createProgressMark(
                    level.getLevelId(),
                    level.isCurrent(),
                    level.getOrderId(),
                    String.valueOf(BlurbUtil.getBlurbId(level.getLevelDisplayName())),
                    level.getImagePath(),
                    level.getState(),
                    level.getUnitId(),
                    enrollment.getCourseId()
            );

            progressMarks.add(progressMark);
        }

        return progressMarks;
    }

    /**
     * Produces one entity per course, in input order, all given the same userId.
     */
    public static List<EnrollableCourseNewEntity> enrollmentEntityFrom(List<EnrollmentDTO> courses, int userId) {
        List<EnrollableCourseNewEntity> activities = new ArrayList<>();
        for (EnrollmentDTO course : courses) {
            EnrollableCourseNewEntity activity = EntityFactory.createActivity(
                    course.getCourseId(),
                    userId,
                    course.getCourseTypeCode(),
                    String.valueOf(BlurbUtil.getBlurbId(course.getCourseName()))
            );
            activities.add(activity);
        }
        return activities;
    }

    public static ActivityTemplateData activityTemplateFrom() {
        return null;
    }

    /**
     * Copies only the module id and score. Null or empty input yields Collections.emptyList(),
     * which is immutable, so callers must not add to the result.
     */
    public static List<ModuleProgress> moduleProgressesFrom(
            List<ProgressNodeModule> moduleResult) {

        List<ModuleProgress> moduleProgresses;
        if (moduleResult != null && moduleResult.size() > 0) {
            moduleProgresses = new ArrayList<>(moduleResult.size());
            for (ProgressNodeModule module : moduleResult) {
                ModuleProgress moduleProgress = new ModuleProgress();
                moduleProgress.setModuleId(module.getModuleId());
                moduleProgress.setScore(module.getScore());
                moduleProgresses.add(moduleProgress);
            }
        } else {
            moduleProgresses = Collections.emptyList();
        }
        return moduleProgresses;
    }

    /**
     * Same shape as moduleProgressesFrom, copying the lesson id and lesson state; null or empty
     * input also yields the immutable empty list.
     */
    public static List<LessonProgress> lessonProgressesFrom(List<ProgressNodeLesson> lessonResult) {
        List<LessonProgress> lessonProgresses;
        if (lessonResult != null && lessonResult.size() > 0) {
            lessonProgresses = new ArrayList<>(lessonResult.size());
            for (ProgressNodeLesson lesson : lessonResult) {
                LessonProgress lessonProgress = new LessonProgress();
                lessonProgress.setLessonId(lesson.getLessonId());
                lessonProgress.setLessonState(lesson.getLessonState());
                lessonProgresses.add(lessonProgress);
            }
        } else {
            lessonProgresses = Collections.emptyList();
        }
        return lessonProgresses;
    }
}
